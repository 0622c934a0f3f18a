/*
 * Tells a finished animation apart from a cancelled one and calls onCompleted only when no cancel
 * happened.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public abstract class CancelableAnimatorListener extends AnimatorListenerAdapter {

    private boolean cancelled = false;

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationCancel before onAnimationEnd, so a cancelled run skips
        // onCompleted.
        if (!cancelled)
            onCompleted(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Reset on every start, so a reused listener works again after a cancelled run.
        cancelled = false;
    }

    // Called when the animation ends without having been cancelled.
    public void onCompleted(Animator animator) {
    }
}
