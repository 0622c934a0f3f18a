/*
 * Keeps a pager from swiping when scrolling is switched off, and keeps it from failing on
 * pointer-index errors. Both touch handlers first check canScroll, and return false while it is
 * off so that no drag is started. Otherwise they pass the event to ViewPager and turn any
 * IllegalArgumentException it throws into "not handled".
 */
package com.ixrivex.common.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can be kept from scrolling and that swallows the pointer-index errors zoomable
 * children cause.
 */
public class HackyViewPager extends ViewPager {
    /**
     * Starts true, so a new pager swipes until setCanScroll(false) is called.
     */
    private boolean canScroll = true;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves the whole gesture to the child views.
        if (!canScroll) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
