/*
 * Ignores any click that comes within intervalMs of the last accepted click on the target view.
 * For an accepted click, it only stores the new click time against that view.
 */
package com.ixrivex.android.module.room.view;

import android.os.SystemClock;
import android.view.View;

import app.argument.ViewClickKt;

public final class DebouncedClickListener implements View.OnClickListener {
    final View target;
    final long intervalMs;

    public DebouncedClickListener(View view, long interval) {
        this.target = view;
        this.intervalMs = interval;
    }

    @Override
    public final void onClick(View view) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The gap has to be strictly greater than the interval. With 500 and a last click at 10000
        // ms, a click at 10500 ms is dropped and one at 10501 ms is accepted.
        if (elapsedRealtime - ViewClickKt.getLastClickTime(target) > this.intervalMs) {
            // Only the click time is recorded; the click triggers no further action.
            ViewClickKt.setLastClickTime(target, elapsedRealtime);
        }
    }
}
