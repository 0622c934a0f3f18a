/*
 * Flies a copy of one image view's drawable along a curve toward another view, inside a given
 * overlay layout, then removes the copy and reports the end. startFlyAnimation converts the window
 * positions of all three views into the layout's coordinates and builds a quadratic path. A 700 ms
 * linear ValueAnimator runs over the path's length. Each frame looks up the point at that distance
 * and moves the copy there with translations. The end callback removes the copy before calling the
 * optional listener.
 */
package com.ixrivex.android.module.call.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class FlyAnimationHelper {

    /**
     * Returns without animating or notifying when the activity or any view is null; only the
     * listener may be null.
     */
    public static void startFlyAnimation(Activity activity, ImageView gimageView, View gotoView, final ViewGroup animationLayout, final AnimationEndListener listener) {
        if (activity == null || gimageView == null || gotoView == null || animationLayout == null) {
            return;
        }

        final ImageView flyImg = new ImageView(activity);
        flyImg.setPadding(1, 1, 1, 1);
        flyImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        flyImg.setImageDrawable(gimageView.getDrawable());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(100, 100);
        animationLayout.addView(flyImg, lp);

        int[] loc = new int[2];
        animationLayout.getLocationInWindow(loc);

        int[] startloc = new int[2];
        gimageView.getLocationInWindow(startloc);

        int[] endloc = new int[2];
        gotoView.getLocationInWindow(endloc);

        // Subtracting the layout's window position puts points in the layout's coordinates.
        // Example: with the layout at (0, 100) and an 80 by 60 source at (300, 800), the start is
        // (340, 730).
        final float startX = startloc[0] - loc[0] + gimageView.getWidth() / 2;
        final float startY = startloc[1] - loc[1] + gimageView.getHeight() / 2;
        final float endX = endloc[0] - loc[0] + gotoView.getWidth() / 5;
        final float endY = endloc[1] - loc[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point lies halfway across at the start height, so the curve leaves
        // horizontally; with an end of (70, 50) the control point is (205, 730).
        path.quadTo((startX + endX) / 2, startY, endX, endY);

        final PathMeasure mPathMeasure = new PathMeasure(path, false);

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(700);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength)，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                // mCurrentPosition此时就是中间先运动的点的坐标
                float[] mCurrentPosition = new float[2];
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // The copy's top-left corner, not its centre, is what follows the curve.
                flyImg.setTranslationX(mCurrentPosition[0]);
                flyImg.setTranslationY(mCurrentPosition[1]);

            }
        });
        valueAnimator.start();

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Android also delivers onAnimationEnd after a cancel, so the copy is removed in
                // that case too.
                animationLayout.removeView(flyImg);
                if (listener != null) {
                    listener.onAnimationEnd(animator);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

    }

    public interface AnimationEndListener {
        void onAnimationEnd(Animator animator);
    }

}
