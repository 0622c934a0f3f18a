/*
 * Stateless animator update listener that ignores every frame update, shared through one instance.
 */
package com.ixrivex.android.module.match.view

import android.animation.ValueAnimator

internal class NoOpAnimatorUpdateListener private constructor() : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {}

    companion object {
        val INSTANCE = NoOpAnimatorUpdateListener()
    }
}
