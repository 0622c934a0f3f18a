/*
 * Scroller whose duration field, 600 by default, sets a floor on how long each scroll started
 * through it lasts.
 */
package com.ixrivex.android.module.common.view.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ViewPagerScroller extends Scroller {
    public int duration = 600;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public int getScrollDuration() {
        return duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form goes through the five-argument one, so the floor applies to it
        // too.
        this.startScroll(startX, startY, dx, dy, duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Longer requests win: with duration 600, a request for 250 runs 600 and a request for 900
        // runs 900.
        super.startScroll(startX, startY, dx, dy, Math.max(this.duration, duration));
    }

}
