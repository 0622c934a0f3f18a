/*
 * Debounced click handler for the exit button: an accepted click closes the dialog, finishes the
 * hosting activity and releases the room manager, so the room is left entirely.
 */
package com.ixrivex.android.module.room.dialog;

import android.os.SystemClock;
import android.view.View;

import app.argument.ViewClickKt;
import app.room.chat.handlers.RoomManager;

public final class RoomExitDialog$ExitClickListener implements View.OnClickListener {
    final long delayMillis;
    final RoomExitDialog dialog;
    final View targetView;

    public RoomExitDialog$ExitClickListener(View view, long delayMillis, RoomExitDialog roomExitDialog) {
        this.targetView = view;
        this.delayMillis = delayMillis;
        this.dialog = roomExitDialog;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that follow the previous one within delayMillis
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - ViewClickKt.getLastClickTime(this.targetView) > this.delayMillis) {
            ViewClickKt.setLastClickTime(this.targetView, elapsedRealtime);
            // The dialog is dismissed before the activity is finished so it is not still showing
            // when the activity goes away; the room manager is released last, after the screen has
            // been closed.
            this.dialog.dismiss();
            RoomExitDialog.getActivity(this.dialog).finish();
            RoomManager.INSTANCE.release();
        }
    }
}
