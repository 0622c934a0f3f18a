/*
 * Debounces clicks on the target view and forwards each accepted click to the tool view's
 * RoomActionListener as onSeatTaken. The listener is looked up at click time, so one set on the
 * tool view after this object is built still receives the call.
 */
package com.ixrivex.android.module.room.view;

import android.os.SystemClock;
import android.view.View;

import app.argument.ViewClickKt;
import app.room.listener.RoomActionListener;

public final class GiftClickListener implements View.OnClickListener {
    final View target;
    final long intervalMs;
    final RoomToolView toolView;

    public GiftClickListener(View view, long interval, RoomToolView roomToolView) {
        this.target = view;
        this.intervalMs = interval;
        this.toolView = roomToolView;
    }

    @Override
    public final void onClick(View view) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Rejected clicks leave the stored time unchanged, so a burst of taps is measured from the
        // first accepted one.
        if (elapsedRealtime - ViewClickKt.getLastClickTime(target) > this.intervalMs) {
            ViewClickKt.setLastClickTime(target, elapsedRealtime);
            RoomActionListener listener = this.toolView.getListener();
            // With no listener set, the click only updates the stored click time.
            if (listener != null) {
                listener.onSeatTaken();
            }
        }
    }
}
