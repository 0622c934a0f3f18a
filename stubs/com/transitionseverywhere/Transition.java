// Stand-in for Transitions-Everywhere 1.x Transition (served 1.8.1 needs the support library): describes a
// transition; TransitionManager runs it through androidx.transition.
package com.transitionseverywhere;

import android.animation.TimeInterpolator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub only stores duration, start delay, interpolator and targets and passes them to an
 * androidx transition, while the library's Transition captures values and builds its own
 * animators.
 */
public abstract class Transition {
    private long mDuration = -1;
    private long mStartDelay = -1;
    private TimeInterpolator mInterpolator;
    private final List<View> mTargets = new ArrayList<>();

    public Transition setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public long getDuration() {
        return mDuration;
    }

    public Transition setStartDelay(long startDelay) {
        mStartDelay = startDelay;
        return this;
    }

    public long getStartDelay() {
        return mStartDelay;
    }

    public Transition setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    public Transition addTarget(View target) {
        mTargets.add(target);
        return this;
    }

    /** The androidx transition this one runs as. */
    protected abstract androidx.transition.Transition createTransition();

    final androidx.transition.Transition toAndroidx() {
        androidx.transition.Transition transition = createTransition();
        if (mDuration >= 0) transition.setDuration(mDuration);
        if (mStartDelay >= 0) transition.setStartDelay(mStartDelay);
        if (mInterpolator != null) transition.setInterpolator(mInterpolator);
        for (View target : mTargets) transition.addTarget(target);
        return transition;
    }
}
