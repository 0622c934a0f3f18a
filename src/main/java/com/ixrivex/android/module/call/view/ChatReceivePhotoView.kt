/*
 * Shows a received photo over a mask, scales it in on entry, opens a full-screen preview when the
 * photo is tapped, and flies it toward endView along a curve when the mask is tapped, after which
 * the view removes itself. updateUrl supplies the image and the preview URL, and startEnterAnimate
 * records the time that exit taps are measured against. The exit animator is built once and
 * reused, and exitView resets the photo's translation and alpha before detaching this view from
 * its parent.
 */
package com.ixrivex.android.module.call.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Bundle
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.argument.ViewClickKt
import app.ui.animation.CancelableAnimatorListener
import app.util.ImageLoader
import app.util2.ViewUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.ixrivex.awoo.R
import com.ixrivex.common.widget.ninegridview.ImageInfo
import com.ixrivex.common.widget.ninegridview.preview.ImagePreviewActivity

class ChatReceivePhotoView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    style: Int = 0
) : FrameLayout(context, attr, style) {

    /**
     * Set by startEnterAnimate; checkAndStartExitAnimate ignores exit requests within 300 ms of
     * it.
     */
    private var lastStartTime = 0L
    private var url: String? = null
    private var exitAnimate: Animator? = null
    /**
     * Target the photo flies toward on exit; when null, the view is removed with no animation.
     */
    var endView: View? = null
    private var pathMeasure = PathMeasure()
    private val path = Path()
    /**
     * Receives the x and y that getPosTan reports for each animation frame.
     */
    private val exitPosition = FloatArray(2)

    init {
        inflate(context, R.layout.view_receive_photo_view, this)

        val maskView = findViewById<View>(R.id.mask_view)
        maskView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val now = SystemClock.elapsedRealtime()
                // A 500 ms debounce per view; the last click time is stored through ViewClickKt.
                if (now - ViewClickKt.getLastClickTime(maskView) > 500) {
                    ViewClickKt.setLastClickTime(maskView, now)
                    checkAndStartExitAnimate()
                }
            }
        })
        val imageView = findViewById<RoundedImageView>(R.id.iv_image)
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val now = SystemClock.elapsedRealtime()
                if (now - ViewClickKt.getLastClickTime(imageView) > 500) {
                    ViewClickKt.setLastClickTime(imageView, now)

                    // The preview opens only after updateUrl has set a non-empty URL.
                    if (!url.isNullOrEmpty()) {
                        toImgPreview(url)
                    }
                }
            }
        })
    }

    private fun checkAndStartExitAnimate() {
        // If startEnterAnimate was never called, lastStartTime stays 0, so this check passes.
        if (SystemClock.elapsedRealtime() - lastStartTime > 300) {
            startExitAnimate()
        }
    }

    private fun startExitAnimate() {
        if (endView == null) {
            exitView()
            return
        }
        val ppvView = findViewById<ImageView>(R.id.iv_image)
        val location1 = IntArray(2)
        val location2 = IntArray(2)

        findViewById<RoundedImageView>(R.id.iv_image).apply {
            getLocationInWindow(location1)
        }
        endView!!.apply {
            getLocationInWindow(location2)
        }
        // Adds the difference in window positions to the half-size difference so the photo's
        // centre lands on endView's centre; e.g. photo at x=100 width 200 and endView at x=500
        // width 40 give 500-100+20-100 = 320.
        val targetX = (location2[0] - location1[0] + endView!!.width / 2f - ppvView.width / 2f)
        val targetY = (location2[1] - location1[1] + endView!!.height / 2f - ppvView.height / 2f)

        path.reset()
        path.moveTo(0f, 0f)
        // The control point at (targetX/4, 0) makes the path leave horizontally before bending
        // toward the target.
        path.quadTo(targetX / 4, 0f, targetX, targetY)

        pathMeasure.setPath(path, false)
        // The AnimatorSet is built on the first exit only, and later calls reuse it.
        if (exitAnimate == null) {
            exitAnimate = AnimatorSet().apply {

                //平移动画
                val translation = ValueAnimator.ofFloat(0f, pathMeasure.length).apply {
                    addUpdateListener {
                        // Maps the animated distance along the curve to a point on it.
                        pathMeasure.getPosTan(it.animatedValue as Float, exitPosition, null)
                        val image = findViewById<ImageView>(R.id.iv_image)
                        image.translationX = exitPosition[0]
                        image.translationY = exitPosition[1]
                        val value = it.animatedFraction
                        // Over the first 70% of the fraction, scale falls linearly from 1 to 0.09
                        // and the mask fades from 1 to 0; at 0.35 the scale is 1 - 0.5*0.91 =
                        // 0.545 and the alpha is 0.5. Both are clamped after 0.7.
                        var angle = 1f - value / 0.7f * (1f - 0.09f)
                        var alpha = 1f - value / 0.7f
                        if (value > 0.7f) {
                            angle = 0.09f
                            alpha = 0f
                        }
                        image.scaleX = angle
                        image.scaleY = angle

                        findViewById<View>(R.id.mask_view).alpha = alpha
                    }
                    duration = 800
                }
                val alpha = ObjectAnimator.ofFloat(ppvView, View.ALPHA, 1f, 0f).apply {
                    duration = 500
                }
                // The photo moves for 800 ms and then fades over 500 ms.
                playSequentially(translation, alpha)
                addListener(object : CancelableAnimatorListener() {
                    // Removes the view once the set ends.
                    override fun onAnimationEnd(animation: Animator?) {
                        exitView()
                    }

                    override fun onCompleted(animation: Animator?) {
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }
                })
            }
        }
        // Skips the start while the set is already running, so repeated taps don't restart it.
        if (exitAnimate != null && !exitAnimate!!.isStarted) {
            exitAnimate!!.start()
        }
    }

    /**
     * Clears translation and alpha on the photo; its scale is left as the animation set it.
     */
    private fun exitView() {
        val ppvView = findViewById<ImageView>(R.id.iv_image)
        ppvView.translationX = 0f
        ppvView.translationY = 0f
        ppvView.alpha = 1f
        ViewUtils.removeFromParent(this)
    }

    /**
     * 停止退出动画
     */
    private fun stopExitAnimate() {
        // Cancels only a set that has started.
        if (exitAnimate != null && exitAnimate!!.isStarted) {
            exitAnimate!!.cancel()
        }
    }

    /**
     * Passes the preview a one-item list at position 0, with the photo as the source view; nothing
     * happens if no Activity is found from the context.
     */
    private fun toImgPreview(url: String?) {
        ViewUtils.findActivity(context)?.apply {
            val imageInfo = ImageInfo().apply {
                bigImageUrl = url
            }
            val imageInfoList = arrayListOf(imageInfo)
            val curPos = 0
            imageInfo.setSourceView(this@ChatReceivePhotoView.findViewById<RoundedImageView>(R.id.iv_image))
            val intent = Intent(context, ImagePreviewActivity::class.java)
            val bundle = Bundle().apply {
                putSerializable("IMAGE_INFO", imageInfoList)
                putInt("CURRENT_ITEM", curPos)
            }
            intent.putExtras(bundle)
            startActivity(intent)
            // 关闭Activity切换的动画
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Keeps the URL for the preview tap and loads it into the photo.
     */
    fun updateUrl(url: String?) {
        this.url = url
        ImageLoader.loadWithSizeTag(findViewById<ImageView>(R.id.iv_image), url)
    }

    /**
     * The mask fades in over DURATION - 100 = 350 ms while the photo grows from 0.2 to full size
     * over 450 ms.
     */
    fun startEnterAnimate() {
        findViewById<View>(R.id.mask_view).alpha = 0f
        findViewById<View>(R.id.mask_view).animate()
            .alpha(1f)
            .setDuration(DURATION - 100)
            .start()
        findViewById<ImageView>(R.id.iv_image).scaleX = 0.2f
        findViewById<ImageView>(R.id.iv_image).scaleY = 0.2f
        findViewById<RoundedImageView>(R.id.iv_image).animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(DURATION)

            .start()
        lastStartTime = SystemClock.elapsedRealtime()
    }

}

/**
 * Length of the enter animation in milliseconds.
 */
const val DURATION = 450L
