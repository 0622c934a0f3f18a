/*
 * Hides and reveals the attached child view in response to vertical nested scrolling inside a
 * CoordinatorLayout. onStartNestedScroll accepts only vertical scrolls, onNestedScroll chooses
 * show or hide from the scroll deltas, and show and hide hand the animation to AnimationUtils2. A
 * shared animating flag is set and cleared by the hide animation's listener, and it stops a second
 * hide from starting while one is still running.
 */
package com.ixrivex.android.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import app.util2.AnimationUtils2;

public class ToTopBehavior extends CoordinatorLayout.Behavior<View> {

    public ToTopBehavior() {
    }

    public ToTopBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes,
                                       int type) {
        // Returning true only when axes equals the vertical flag alone means horizontal or
        // combined-axis scrolls never reach onNestedScroll for this child.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                               @NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        // A negative consumed delta with nothing left over shows the child. A positive consumed
        // delta, or an unconsumed delta of either sign with nothing consumed, hides it. For
        // example dyConsumed = -12 with dyUnconsumed = 0 shows, while dyConsumed = 0 with
        // dyUnconsumed = -5 hides. When both deltas are nonzero, nothing changes.
        if (dyConsumed < 0 && dyUnconsumed == 0) {
            show(child);
        } else if ((dyConsumed > 0 && dyUnconsumed == 0)
                || (dyConsumed == 0 && dyUnconsumed > 0)
                || (dyConsumed == 0 && dyUnconsumed < 0)) {
            hide(child);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    /**
     * 当前是否在动画中
     */
    private boolean animating = false;
    /**
     * Only hide passes this listener, so the flag tracks hide animations alone. When the animation
     * ends, the child is made INVISIBLE, which is the state that show and hide check. A cancelled
     * hide clears the flag but leaves visibility as it was.
     */
    private ViewPropertyAnimatorListener animationListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(View view) {
            animating = false;
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(View view) {
            animating = false;
        }
    };

    /**
     * 按钮不可见时以动画显示
     */
    public void show(View child) {
        // Runs only when the child is not already VISIBLE. No listener is passed, so the animating
        // flag stays false for the whole show animation.
        if (child == null || child.getVisibility() == View.VISIBLE) {
            return;
        }
        AnimationUtils2.show(child, null);
    }

    /**
     * 按钮未隐藏且不在动画中时以动画隐藏
     */
    public void hide(View child) {
        // Skips a child that is already INVISIBLE or mid-hide. A GONE child is not equal to
        // INVISIBLE, so it would still be animated.
        if (child == null || child.getVisibility() == View.INVISIBLE || animating) {
            return;
        }
        AnimationUtils2.hide(child, animationListener);
    }
}
