/*
 * ViewPager that turns taps on its left or right padding strip into a one-page move backward or
 * forward. onInterceptTouchEvent claims touches that land in an edge strip with a page beyond it,
 * so the gesture reaches the pager's own touch listener, which feeds a GestureDetectorCompat; its
 * TagGestureListener repeats the same edge test on single tap up and calls changeCurrent.
 * changeCurrent drops repeated calls inside a short window before shifting the page.
 */
package com.ixrivex.android.module.common.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.ixrivex.common.widget.viewpager.HackyViewPager;

import app.annotation.timed.Timeout;
import app.util2.Logger;
import app.util2.ViewUtils;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClickableViewPager extends HackyViewPager {
    /**
     * Built in the constructor with a TagGestureListener and fed every event by the pager's touch
     * listener.
     */
    private final GestureDetectorCompat gestureDetector;
    private final String TAG = "ClickableViewPager";

    @Timeout(800)
    private final void changeCurrent(int count) {
        // Returns early when ViewUtils.isFastClickByTargetLong reports a repeat for this target
        // and argument, using the same 800 as @Timeout.
        if (ViewUtils.isFastClickByTargetLong(new Object[]{count}, this, 69, 800))
            return;
        // Callers pass -1 or 1 only after checking a page exists on that side, so the new index
        // stays in range.
        this.setCurrentItem(this.getCurrentItem() + count);
    }

    @Override
    public boolean onInterceptTouchEvent(@NotNull MotionEvent e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        Logger.logTextWithTag(this.TAG, "action " + e.getAction());
        boolean hasAction = false;
        // Edge test: with width 1080 and paddings of 120, x ≤ 120 is the left strip and x ≥ 960
        // the right strip.
        if (e.getX() <= (float)this.getPaddingLeft()) {
            if (this.getCurrentItem() > 0) {
                hasAction = true;
                Logger.logTextWithTag(this.TAG, "paddingLeft");
            }
        } else if (e.getX() >= (float)(this.getWidth() - this.getPaddingRight())) {
            PagerAdapter adapter = this.getAdapter();
            // A missing adapter counts as zero pages, so currentItem < -1 fails and the right
            // strip is not claimed.
            int count = adapter != null ? adapter.getCount() : 0;
            if (this.getCurrentItem() < count - 1) {
                hasAction = true;
                Logger.logTextWithTag(this.TAG, "paddingRight");
            }
        }
        boolean intercepted;
        if (hasAction) {
            intercepted = true;
        } else {
            // An IllegalArgumentException from the base intercept is treated as not intercepting
            // instead of breaking touch dispatch.
            try {
                intercepted = super.onInterceptTouchEvent(e);
            } catch (IllegalArgumentException ignored) {
                intercepted = false;
            }
        }

        return intercepted;
    }

    public ClickableViewPager(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask marks attrs as omitted and replaces it with null.
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    @JvmOverloads
    public ClickableViewPager(@NotNull Context context) {
        this(context, (AttributeSet)null, 2, (DefaultConstructorMarker)null);
    }

    private HashMap viewCache;

    public final class TagGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(@NotNull MotionEvent e) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            Logger.logTextWithTag(ClickableViewPager.this.TAG, "onSingleTapUp " + e.getAction() + "  x-" + e.getX());
            int count = 0;
            PagerAdapter adapter = ClickableViewPager.this.getAdapter();
            if (adapter != null) {
                count = adapter.getCount();
            }

            // Returning false lets the pager's own onTouchEvent handle the event.
            if (count > 0) {
                if (e.getX() <= (float)ClickableViewPager.this.getPaddingLeft()) {
                    if (ClickableViewPager.this.getCurrentItem() > 0) {
                        ClickableViewPager.changeCurrentFromGesture(ClickableViewPager.this,-1);
                        return true;
                    }
                } else if (e.getX() >= (float)(ClickableViewPager.this.getWidth() - ClickableViewPager.this.getPaddingRight()) && ClickableViewPager.this.getCurrentItem() < count - 1) {
                    ClickableViewPager.changeCurrentFromGesture(ClickableViewPager.this,1);
                    return true;
                }
            }

            return false;
        }
    }

    // Looks up a view by id once and caches it
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public void clearCachedViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * These static helpers expose the private TAG, detector and changeCurrent to the touch and tap
     * listeners.
     */
    public static final String getPagerTag(ClickableViewPager pager) {
        return pager.TAG;
    }

    public static final GestureDetectorCompat getGestureDetector(ClickableViewPager pager) {
        return pager.gestureDetector;
    }

    public static final void changeCurrentFromGesture(ClickableViewPager pager, int count) {
        pager.changeCurrent(count);
    }

    @JvmOverloads
    public ClickableViewPager(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.gestureDetector = new GestureDetectorCompat(context, new ClickableViewPager.TagGestureListener());
        // When the detector reports an event handled, the listener returns true and ViewPager's
        // own onTouchEvent is skipped for it; otherwise normal swiping continues.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                Logger.logTextWithTag(ClickableViewPager.getPagerTag(ClickableViewPager.this), "onTouchEvent");
                return ClickableViewPager.getGestureDetector(ClickableViewPager.this).onTouchEvent(event);
            }
        });
    }
}
