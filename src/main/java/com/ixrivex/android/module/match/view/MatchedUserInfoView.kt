/*
 * Shows a matched user's avatar, match score, constellation and voice nickname, then loops a
 * staged reveal of three info views. setData must run first: it stores the match message and
 * person info that startAnimate reads, fills the score text and picks the gender-based background
 * and text colours. startAnimate builds one AnimatorSet that slides and fades each info view in
 * turn, then fades all three out. The set restarts itself from its end listener while playing
 * stays true, and cancelAnimate clears that flag and stops the set.
 */
package com.ixrivex.android.module.match.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.ixrivex.android.im.message.match.BaseMatchResultMsg
import com.ixrivex.android.model.http.user.bean.PersonInfo
import com.ixrivex.android.module.common.view.image.AvatarImageView
import com.ixrivex.awoo.R
import com.ixrivex.common.widget.span.SpanBuilder

import app.util2.AnimationUtils2
import app.util2.DimensionUtils
import app.util2.ResourceUtils

import kotlin.jvm.JvmOverloads
import kotlin.math.min

class MatchedUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The distance each info view starts below its resting place when revealed.
     */
    private val translateY = DimensionUtils.dpToPx(context, 30f)
    private val triggerRatio = 1f
    private val alphaStart = 0.5f
    /**
     * Alpha rises by this much during a reveal: with triggerRatio 1 it is 0.5, so alpha runs from
     * 0.5 to 1.
     */
    private val alphaEnd = (1 - alphaStart) / triggerRatio
    private val scaleStart = 0.7f
    /**
     * In the same way, scale rises by 0.3, running from 0.7 to full size.
     */
    private val scaleEnd = (1 - scaleStart) / triggerRatio

    @BindView(R.id.iv_avatar)
    lateinit var ivAvatar: AvatarImageView

    @BindView(R.id.v_avatar_bg)
    lateinit var vAvatarBg: View

    @BindView(R.id.v_match_degree_heart)
    lateinit var vMatchDegreeHeart: LinearLayout

    @BindView(R.id.tv_match_degree)
    lateinit var tvMatchDegree: TextView

    @BindView(R.id.tv_voice_nick)
    lateinit var tvVoiceNick: TextView

    @BindView(R.id.tv_constellation)
    lateinit var tvConstellation: TextView

    private var animatorSet: AnimatorSet? = null
    private lateinit var matchResult: BaseMatchResultMsg
    private lateinit var personInfo: PersonInfo

    init {
        inflate(context, R.layout.view_matched_user_info, this)
        ButterKnife.bind(this)

        // These views start invisible so that the first reveal brings them in.
        vMatchDegreeHeart.alpha = 0f
        tvConstellation.alpha = 0f
        tvVoiceNick.alpha = 0f
    }

    private var playing = true
    private var showingConstellation = true

    fun cancelAnimate() {
        // The flag is cleared before cancel() because cancelling an AnimatorSet also calls
        // onAnimationEnd, which would otherwise start a new cycle.
        playing = false
        animatorSet?.cancel()
    }

    /**
     * Needs setData first, since matchResult and personInfo are lateinit. Each call rebuilds the
     * texts from the stored data and replaces animatorSet with a new set.
     */
    fun startAnimate() {
        // A non-empty xid from the match message takes priority over the profile constellation.
        val constellation = if (TextUtils.isEmpty(matchResult.xid)) {
            personInfo.constellation
        } else {
            matchResult.xid
        }
        tvConstellation.text = constellation

        // Falls back from the match message to the profile, then to the unidentified string when
        // both are null or empty.
        val voiceNick = if (!matchResult.pitchid.isNullOrEmpty()) {
            matchResult.pitchid
        } else if (!personInfo.pitchid.isNullOrEmpty()) {
            personInfo.pitchid
        } else {
            ResourceUtils.getString2(R.string.unidentified)
        }
        tvVoiceNick.text = voiceNick

        showingConstellation = !showingConstellation

        animatorSet = AnimatorSet().also {
            val translateDistance = 0
            // Each view is revealed in turn over 1500 ms, with createFloatAnimator(300) steps
            // between them that have no update listener attached here. The three views then fade
            // out one after another, followed by a createFloatAnimator(200) tail before the loop
            // restarts.
            it.playSequentially(
                showAnimate(vMatchDegreeHeart, translateDistance, translateY),
                AnimationUtils2.createFloatAnimator(300),
                showAnimate(tvConstellation, translateDistance, translateY),
                AnimationUtils2.createFloatAnimator(300),
                showAnimate(tvVoiceNick, translateDistance, translateY),
                AnimationUtils2.createFloatAnimator(300),
                hidAnimate(vMatchDegreeHeart),
                hidAnimate(tvConstellation),
                hidAnimate(tvVoiceNick),
                AnimationUtils2.createFloatAnimator(200)
            )
            it.addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    // Loop the animation until cancelAnimate() is called
                    if (playing)
                        startAnimate()
                }
            })
            it.start()
        }
    }

    fun setData(matchResult: BaseMatchResultMsg, personInfo: PersonInfo) {
        this.matchResult = matchResult
        this.personInfo = personInfo

        // Shows the score followed by a smaller 12 sp percent sign, so a score of 87 reads as 87%.
        tvMatchDegree.text = SpanBuilder(matchResult.score.toString())
            .appendWithSpan("%", AbsoluteSizeSpan(DimensionUtils.spToPx(12f)))

        var background: Drawable? = ResourceUtils.getDrawable(
            if (personInfo.isMale)
                R.drawable.avatar_male_rect_bg else R.drawable.avatar_female_rect_bg
        )

        // mutate() gives this view its own drawable state, so setting the shape and 12 dp corners
        // does not change the same resource drawn elsewhere.
        if (background is GradientDrawable) {
            background = background.mutate() as GradientDrawable
            background.run {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = DimensionUtils.dpToPx(12f).toFloat()
            }
        }

        vAvatarBg.background = background

        ivAvatar.setPersonInfo(personInfo)

        // The same gender check as the background picks the text colour for both info lines.
        val color = ResourceUtils.getColor(
            if (personInfo.isMale) R.color.tag_male_color
            else R.color.tag_female_color
        )

        tvConstellation.setTextColor(color)
        tvVoiceNick.setTextColor(color)
    }

    /**
     * Drives translation, alpha and scale from one 0→1 value. At ratio 0.5 the view sits at half
     * the offset, with alpha 0.75 and scale 0.85, and min caps both at 1.
     */
    private fun showAnimate(view: View, transX: Int, transY: Int): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 1f).also {
            it.addUpdateListener { animation ->
                val ratio = animation.animatedValue as Float
                view.translationX = (transX * (1 - ratio))
                view.translationY = (transY * (1 - ratio))

                view.alpha = min(alphaStart + alphaEnd * ratio, 1f)
                view.scaleX = min(scaleStart + scaleEnd * ratio, 1f)
                view.scaleY = view.scaleX
            }
            it.duration = 1500
        }
    }

    /**
     * Fades the view out over 1000 ms, ending at alpha 0 and 40% scale.
     */
    private fun hidAnimate(view: View): ValueAnimator {
        return ValueAnimator.ofFloat(1f, 0f)
            .also {
                it.addUpdateListener(AlphaScaleUpdateListener(view))
                it.duration = 1000
            }
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Creates the map on first use. A null lookup result is stored but counts as a miss, so an id
     * that is not found is queried again on every call.
     */
    fun findCachedViewById(id: Int): View? {
        var view: View?
        if (viewCache == null) {
            viewCache = HashMap()
            view = findViewById(id)
            viewCache!![id] = view
        } else {
            view = viewCache!![id]
            if (view == null) {
                view = findViewById(id)
                viewCache!![id] = view
            }
        }

        return view
    }

    /**
     * Only empties the map; later lookups refill it from findViewById.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
