/*
 * Debounced click handler that dismisses the exit dialog; the dialog attaches it to its root view
 * with a 500 ms window.
 */
package com.ixrivex.android.module.room.dialog;

import android.os.SystemClock;
import android.view.View;

import app.argument.ViewClickKt;

public final class RoomExitDialog$DismissClickListener implements View.OnClickListener {
    final long delayMillis;
    final RoomExitDialog dialog;
    final View targetView;

    public RoomExitDialog$DismissClickListener(View view, long delayMillis, RoomExitDialog roomExitDialog) {
        this.targetView = view;
        this.delayMillis = delayMillis;
        this.dialog = roomExitDialog;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that follow the previous one within delayMillis
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The gap is measured from the last accepted click, because rejected clicks never update
        // the stamp: if the last click was at 10,000 ms, a click at 10,400 (gap 400) is dropped
        // and one at 10,600 is accepted.
        if (elapsedRealtime - ViewClickKt.getLastClickTime(this.targetView) > this.delayMillis) {
            ViewClickKt.setLastClickTime(this.targetView, elapsedRealtime);
            this.dialog.dismiss();
        }
    }
}
