/*
 * Debounced handler for the keep button that hands control to the dialog's private minimize flow
 * through a static accessor.
 */
package com.ixrivex.android.module.room.dialog;

import android.os.SystemClock;
import android.view.View;

import app.argument.ViewClickKt;

public final class RoomExitDialog$MinimizeClickListener implements View.OnClickListener {
    final long delayMillis;
    final RoomExitDialog dialog;
    final View targetView;

    public RoomExitDialog$MinimizeClickListener(View view, long delayMillis, RoomExitDialog roomExitDialog) {
        this.targetView = view;
        this.delayMillis = delayMillis;
        this.dialog = roomExitDialog;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that follow the previous one within delayMillis
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // As with the other exit dialog listeners, a click counts only if more than delayMillis
        // have passed since the last accepted click on this view; the stamp is set before the
        // minimize flow runs.
        if (elapsedRealtime - ViewClickKt.getLastClickTime(this.targetView) > this.delayMillis) {
            ViewClickKt.setLastClickTime(this.targetView, elapsedRealtime);
            RoomExitDialog.performClickMinimize(this.dialog);
        }
    }
}
