// Stand-in for Transitions-Everywhere 1.x Recolor (served 1.8.1 needs the support library): animates a TextView's
// text colour and a plain colour background between the two scenes.
package com.transitionseverywhere;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.transition.TransitionValues;

public class Recolor extends Transition {
    private static final String PROPNAME_BACKGROUND = "android:recolor:background";
    private static final String PROPNAME_TEXT_COLOR = "android:recolor:textColor";

    @Override
    protected androidx.transition.Transition createTransition() {
        return new Impl();
    }

    static final class Impl extends androidx.transition.Transition {
        private void captureValues(TransitionValues values) {
            values.values.put(PROPNAME_BACKGROUND, values.view.getBackground());
            if (values.view instanceof TextView) {
                values.values.put(PROPNAME_TEXT_COLOR, ((TextView) values.view).getCurrentTextColor());
            }
        }

        @Override
        public void captureStartValues(@NonNull TransitionValues transitionValues) {
            captureValues(transitionValues);
        }

        @Override
        public void captureEndValues(@NonNull TransitionValues transitionValues) {
            captureValues(transitionValues);
        }

        @Override
        public Animator createAnimator(@NonNull ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
            if (startValues == null || endValues == null) return null;
            Drawable startBackground = (Drawable) startValues.values.get(PROPNAME_BACKGROUND);
            Drawable endBackground = (Drawable) endValues.values.get(PROPNAME_BACKGROUND);
            if (startBackground instanceof ColorDrawable && endBackground instanceof ColorDrawable) {
                ColorDrawable start = (ColorDrawable) startBackground;
                ColorDrawable end = (ColorDrawable) endBackground;
                if (start.getColor() != end.getColor()) {
                    int endColor = end.getColor();
                    end.setColor(start.getColor());
                    return ObjectAnimator.ofObject(end, "color", new ArgbEvaluator(), start.getColor(), endColor);
                }
            }
            if (endValues.view instanceof TextView) {
                final TextView textView = (TextView) endValues.view;
                Integer start = (Integer) startValues.values.get(PROPNAME_TEXT_COLOR);
                Integer end = (Integer) endValues.values.get(PROPNAME_TEXT_COLOR);
                if (start != null && end != null && !start.equals(end)) {
                    textView.setTextColor(start);
                    ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), start, end);
                    animator.addUpdateListener(a -> textView.setTextColor((Integer) a.getAnimatedValue()));
                    return animator;
                }
            }
            return null;
        }
    }
}
