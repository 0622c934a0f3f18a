/*
 * Draws a user avatar with an optional head-frame image centered on top of it. The avatar fills
 * the view, and the frame is scaled larger than the view by the inverse of the ratio. updateAvatar
 * loads or clears the frame from the user's VIP data. When attached, the view turns off clipping
 * on its parent and grandparent, so the frame's overflow stays visible.
 */
package com.ixrivex.android.module.common.view.image

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixrivex.android.model.http.user.bean.PersonInfo
import app.util.ImageLoader
import app.util2.ViewUtils
import kotlin.math.roundToInt

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var avatarImageView = AvatarImageView(context, attrs)
    // Size of the avatar relative to the head frame drawn around it.
    private val ratio = 2.5f / 3
    private var headFrameView = ImageView(context)

    init {
        // The two -1 arguments mean MATCH_PARENT, so the avatar fills the whole view.
        addView(avatarImageView, -1, -1)
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        // The frame is added second, so it draws above the avatar.
        addView(headFrameView, layoutParams)
    }

    fun updateAvatar(info: PersonInfo?) {
        avatarImageView.setPersonInfo(info)
        // A null info or a null VIP gives a null frame, which is handled like an empty one.
        val headFrame = info?.userVip?.headFrame

        if (headFrame.isNullOrEmpty()) {
            ImageLoader.clearImage(headFrameView)
            // Both the loader and the drawable are cleared, so no earlier user's frame stays on
            // screen.
            headFrameView.setImageDrawable(null)
        } else {
            ImageLoader.loadPlainString(headFrameView, headFrame)
        }
    }

    // The head frame is larger than this view, so parent and grandparent must not clip it.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var parent = parent
        if (parent is ViewGroup) {
            disableClip(parent)
            // Clipping is turned off on at most two ancestor levels.
            if (parent.getParent() is ViewGroup) {
                parent = parent.getParent() as ViewGroup
                disableClip(parent)
            }

        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The frame is resized only when the size actually changes. For a 100×100 view, 100 /
        // (2.5/3) = 120, so the frame is set to 120×120.
        if (w != oldw || h != oldh){
            ViewUtils.setLayoutSize(headFrameView, (w / ratio).roundToInt(), (h / ratio).roundToInt())
        }
    }

    private fun disableClip(viewGroup: ViewGroup) {
        // Both flags are turned off, because either one alone would still cut the frame at the
        // ancestor's bounds or padding.
        viewGroup.clipToPadding = false
        viewGroup.clipChildren = false
    }
}
