/*
 * Rate-limits clicks on the room view: it compares the elapsed-realtime clock with a timestamp
 * kept on the watched view through ViewClickKt, and when the gap is large enough it stores the new
 * time and runs UserRoomView's click handler.
 */
package com.ixrivex.android.module.user.view;

import android.os.SystemClock;
import android.view.View;

import app.argument.ViewClickKt;

// Ignores clicks that come within the delay of the last accepted one
public final class DebounceClickListener implements View.OnClickListener {
    final View view;
    final long delay;
    final UserRoomView roomView;

    public DebounceClickListener(View view, long delay, UserRoomView roomView) {
        this.view = view;
        this.delay = delay;
        this.roomView = roomView;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        View view = this.view;
        // The check is strictly greater, so with delay 500 a click exactly 500 ms after the last
        // accepted one is ignored.
        if (now - ViewClickKt.getLastClickTime(view) > this.delay) {
            ViewClickKt.setLastClickTime(view, now);
            UserRoomView.performClickRoomView(roomView);
        }
    }
}
