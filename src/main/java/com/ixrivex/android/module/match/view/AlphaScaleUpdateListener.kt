/*
 * Fades and scales a view together from an animator's Float value: 1 gives full size, while 0
 * gives alpha 0 at 40% scale.
 */
package com.ixrivex.android.module.match.view

import android.animation.ValueAnimator
import android.view.View

internal class AlphaScaleUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        animation.run {
            val ratio = animatedValue as Float
            view.alpha = ratio
            view.scaleX = ratio * 0.6f + 0.4f
            view.scaleY = view.scaleX
        }
    }
}
