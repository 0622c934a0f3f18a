/*
 * Builds and runs view animations: scale-and-fade show and hide, background color flashes, a
 * vertical bounce, a horizontal slide and an overshooting scale-in. Color changes go through
 * ArgbEvaluator, and flashBackground shares one lazily created instance. hide, show and translateX
 * cancel the view's running property animation first, so a new call replaces the old one instead
 * of competing with it. resetDurationScale changes ValueAnimator's global duration scale by
 * reflection.
 */
package app.util2;

import com.ixrivex.awoo.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;


import java.lang.reflect.Field;

public class AnimationUtils2 {
    /**
     * Created on first use by getEvaluator and reused by every flashBackground update frame.
     */
    private static ArgbEvaluator evaluator;

    /**
     * Returns an unstarted animator running 0 to 1 over period milliseconds, so the caller can
     * attach listeners before starting it.
     */
    public static ValueAnimator createFloatAnimator(final int period) {
        return ValueAnimator.ofFloat(0f, 1f).setDuration(period);
    }

    public static void hide(final View view, ViewPropertyAnimatorListener animatorListener) {
        // Visibility is left unchanged, so a hidden view still takes up layout space at scale and
        // alpha zero unless the listener changes it.
        ViewCompat.animate(view).cancel();
        ViewPropertyAnimatorCompat vpa = ViewCompat.animate(view).scaleX(0.0f).scaleY(0.0f).alpha(0).setDuration(500);
        vpa.setListener(animatorListener);
        vpa.start();
    }

    public static void show(final View view, ViewPropertyAnimatorListener animatorListener) {
        ViewCompat.animate(view).cancel();
        // The view is made visible before the animation so that scale and alpha can grow back from
        // the zeros left by hide.
        view.setVisibility(View.VISIBLE);
        ViewPropertyAnimatorCompat vpa = ViewCompat.animate(view).scaleX(1).scaleY(1).alpha(1).setDuration(500);
        vpa.setListener(animatorListener);
        vpa.start();
    }

    public static void flashBackground(View view, int startColor, int endColor) {
        // A view without a background is left untouched and gets no animation.
        if (view.getBackground() == null) {
            return;
        }
        // The three keyframes sit at fractions 0, 0.5 and 1, so the value stays 0 for the first
        // half and rises to 1 in the second half; over 2000 ms the view holds startColor for about
        // 1000 ms and then fades to endColor.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 0, 1).setDuration(2000);
        animator.addUpdateListener(animation -> {
            float v = (float) animation.getAnimatedValue();
            int color = (int) getEvaluator().evaluate(v, startColor, endColor);
            ViewUtils.setBackgroundFill(view, color);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                ViewUtils.setBackgroundFill(view, endColor);
            }
        });
        animator.start();
    }

    public static ArgbEvaluator getEvaluator() {
        if (evaluator == null) {
            evaluator = new ArgbEvaluator();
        }
        return evaluator;
    }

    public static void highlight(View view) {
        int color = ResourceUtils.getColor(R.color.highlight_color);
        // The "backgroundColor" property is set by name through the view's setBackgroundColor. The
        // ArgbEvaluator is needed because ofInt alone would interpolate the packed color int as a
        // plain number and produce wrong colors.
        ObjectAnimator animator =
                ObjectAnimator.ofInt(view, "backgroundColor",
                                ColorUtils2.withAlpha(1f, color),
                                ColorUtils2.withAlpha(0f, color))
                        .setDuration(1200);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    /**
     * Forces the global animator duration scale back to 1 via reflection.
     */
    public static void resetDurationScale() {
        // The static field is written only when it differs from 1. Any exception, such as the
        // field not existing, is printed and ignored, leaving the scale as it was.
        try {
            Field field = ValueAnimator.class.getDeclaredField("sDurationScale");
            field.setAccessible(true);
            float f = field.getFloat(null);
            if (f != 1f) {
                field.setFloat(null, 1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Animation createScaleInAnimation() {
        // The relative type 1 is Animation.RELATIVE_TO_SELF, so the pivot is the view's center.
        // The view grows from half size to full size, and tension 4 overshoots past full size
        // before settling.
        ScaleAnimation scaleInAnim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, 1,
                0.5f, 1, 0.5f);
        scaleInAnim.setDuration(500);
        scaleInAnim.setInterpolator(new OvershootInterpolator(4f));
        return scaleInAnim;
    }

    public static void cancelAnimations(View view) {
        if (view != null) {
            // Both the legacy Animation and the ViewPropertyAnimator are stopped. Clearing the
            // listener keeps an old listener from firing on the next animate() call on this view,
            // because the same ViewPropertyAnimator is reused. A null view is ignored.
            view.clearAnimation();
            view.animate().cancel();
            view.animate().setListener(null);
        }
    }

    public static AnimatorSet createBounceAnimator(View tipView) {
        AnimatorSet result = new AnimatorSet();
        int height = DimensionUtils.dpToPx(tipView.getContext(), 8);
        // The view rises 8 dp over 800 ms and comes back over another 800 ms. The trailing 10 ms
        // animator changes nothing on the view and only lengthens the set to 1610 ms.
        ObjectAnimator up = ObjectAnimator.ofFloat(tipView, View.TRANSLATION_Y, 0, -height).setDuration(800);
        up.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator down = ObjectAnimator.ofFloat(tipView, View.TRANSLATION_Y, -height, 0).setDuration(800);
        down.setInterpolator(new DecelerateInterpolator());

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(10);
        result.playSequentially(up, down, valueAnimator);
        return result;
    }

    public static void translateX(View view, long duration, float offset, Animator.AnimatorListener listener) {
        if (view != null) {
            // cancelAnimations clears any earlier listener, so with a null listener no callback
            // fires. The offset is an absolute translationX, not an amount added to the current
            // one.
            cancelAnimations(view);
            ViewPropertyAnimator objectAnimator = view.animate().setDuration(duration).translationX(offset);
            if (listener != null) {
                objectAnimator.setListener(listener);
            }
            objectAnimator.start();
        }
    }
}
