/*
 * Pauses and resumes a group of ValueAnimators. pause saves each animator's current play time and
 * cancels it, and resume seeks each one back to its saved time and starts it. reset zeroes the
 * saved times and cancels every animator, so the next resume starts from the beginning. A resume
 * with no earlier pause also starts from time 0.
 */
package app.widget.animation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

public class AnimatorGroup {

    private ValueAnimator[] animators;
    private AnimatorSet animatorSet;
    private long[] playTimes;

    public AnimatorGroup(ValueAnimator... animators) {
        // A null varargs array becomes empty, so every loop below does nothing.
        this.animators = animators == null ? new ValueAnimator[0] : animators;
        this.playTimes = new long[this.animators.length];
    }

    public AnimatorGroup(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
        // Every child animation must be a ValueAnimator; any other Animator type makes toArray
        // throw ArrayStoreException. The set itself is only stored and is never started here.
        this.animators = this.animatorSet.getChildAnimations().toArray(new ValueAnimator[0]);
        this.playTimes = new long[this.animators.length];
    }

    public void reset() {
        for (int i = 0; i < animators.length; i++) {
            playTimes[i] = 0;
            animators[i].cancel();
        }
    }

    public void pause() {
        for (int i = 0; i < animators.length; i++) {
            // The position is read before cancel so that resume can seek back to it.
            playTimes[i] = animators[i].getCurrentPlayTime();
            animators[i].cancel();
        }
    }

    public void resume() {
        for (int i = 0; i < animators.length; i++) {
            animators[i].setCurrentPlayTime(playTimes[i]);
            animators[i].start();
        }
    }
}
