/*
 * Restarts an animator from its end callback until repeatLimit extra runs have happened or a
 * cancel stops it.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RepeatAnimatorListener extends AnimatorListenerAdapter {

    private boolean cancelled = false;
    private int repeatCount;
    private int repeatLimit;

    /**
     * Required before reusing the listener, since nothing else clears cancelled or the count.
     */
    public void reset() {
        cancelled = false;
        repeatCount = 0;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            // With repeatLimit 2, the animator runs three times: the count goes 0 to 1, then 1 to
            // 2, then stops. The no-argument constructor leaves the limit at 0, so it never
            // restarts.
            if (repeatCount < repeatLimit) {
                repeatCount++;
                animation.start();
            }
        }
    }

    public RepeatAnimatorListener() {

    }

    public RepeatAnimatorListener(int repeatLimit) {
        this.repeatLimit = repeatLimit;
    }
}
