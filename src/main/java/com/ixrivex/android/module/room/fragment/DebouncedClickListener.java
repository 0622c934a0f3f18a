/*
 * Opens the image picker from the custom-theme add tile while skipping repeated taps. The last
 * accepted click time is stored against targetView and shared through ViewClickKt.
 */
package com.ixrivex.android.module.room.fragment;

import android.os.SystemClock;
import android.view.View;

import app.session.UiHelper;
import app.argument.ViewClickKt;

public final class DebouncedClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // Only a gap strictly longer than intervalMs passes. With 500 and a last click at 10000, a
        // tap at 10400 is ignored and one at 10600 is accepted.
        if (now - ViewClickKt.getLastClickTime(targetView) > intervalMs) {
            ViewClickKt.setLastClickTime(targetView, now);
            RoomThemeFragment receiver = this.fragment;
            UiHelper.requestPermissionThenPick(RoomThemeFragment.getActivity(receiver), receiver, 1);
        }
    }
    final View targetView;
    final long intervalMs;
    final RoomThemeFragment fragment;
    public DebouncedClickListener(View targetView, long intervalMs, RoomThemeFragment fragment) {
        this.targetView = targetView;
        this.intervalMs = intervalMs;
        this.fragment = fragment;
    }
}
