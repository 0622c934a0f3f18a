package com.ixrivex.android.module.common.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose callback may refuse a page the user swiped to (the pager goes back; code can
 * move there later with setCurrentItem). Positions may be given as "fake" loop positions, which
 * are taken modulo the page count.
 */
public class FixUltraViewPager extends ViewPager {

    /** Asked before a swipe lands on position; true keeps the pager where it was. */
    public interface Callback {
        boolean intercept(int position);
    }

    private Callback callback;
    private boolean enableLoop;
    private boolean settingByCode;
    private int lastPosition;

    public FixUltraViewPager(Context context) {
        this(context, null);
    }

    public FixUltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!settingByCode && callback != null && position != lastPosition && callback.intercept(position)) {
                    setCurrentItem(lastPosition, false);
                    return;
                }
                lastPosition = position;
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setEnableLoop(boolean enableLoop) {
        this.enableLoop = enableLoop;
    }

    @Override
    public void setCurrentItem(int item) {
        settingByCode = true;
        try {
            super.setCurrentItem(item);
        } finally {
            settingByCode = false;
        }
        lastPosition = getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        settingByCode = true;
        try {
            super.setCurrentItem(item, smoothScroll);
        } finally {
            settingByCode = false;
        }
        lastPosition = getCurrentItem();
    }

    public int getCurrentItemFake() {
        return getCurrentItem();
    }

    public void setCurrentItemFake(int fakePosition, boolean smoothScroll) {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        setCurrentItem(count > 0 ? fakePosition % count : fakePosition, smoothScroll);
    }
}
