/*
 * Shows the user's voice-call matching state on one button and lets the user toggle it. Sticky
 * MatchInfo events arrive through EventBus, applyMatchInfo turns them into a MatchStatus, and
 * applyMatchStatus swaps the title, the looping Lottie animation, the SVGA animation and the
 * partner avatar to match. Clicks are routed by that status to turn matching on or off on the
 * server, reopen the active call screen, or show the recharge dialog. IM events that remove the
 * matched partner clear the shared talkDetail and re-derive the state. The host must call
 * onVisible and onInvisible to drive SVGA playback and destroy to drop pending callbacks, while
 * EventBus registration follows attach and detach.
 */
package com.ixrivex.android.module.match.view

import app.util2.ToastUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.ixrivex.android.model.bean.MatchInfo
import com.ixrivex.android.model.http.talk.bean.TalkDetail
import com.ixrivex.android.module.chat.activity.CallNewActivity
import com.ixrivex.android.module.common.view.image.AnimateImageView
import com.ixrivex.android.module.common.view.image.AvatarImageView
import com.ixrivex.android.module.match.constant.MatchStatus
import com.ixrivex.android.module.recharge.dialog.RechargeDialog
import com.ixrivex.awoo.R

import app.annotation.timed.Timeout
import app.init.Internal
import app.call.CallManager
import com.ixrivex.android.call.event.CallNotEnoughCoinEvent
import com.ixrivex.android.im.event.BaseIMEvent
import com.ixrivex.android.im.event.BeFriendEvent
import com.ixrivex.android.im.event.BlockPersonEvent
import com.ixrivex.android.im.event.DeleteFriendEvent
import com.ixrivex.android.im.event.FastChatUnreadChangeEvent
import com.ixrivex.android.im.event.FlashChatRemoveEvent
import app.session.TalkSessionManager
import app.session.UserManager
import app.article.feed.LoginUtils
import app.manager.ActivityManager2
import app.net.observer.ResultObserver
import app.network.ServiceLocator
import app.util2.RxUtils
import app.util2.ViewUtils

import app.common.base.activity.BaseActivity

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The attrs parameter is non-null, so the view is built from XML; the constructor inflates and
 * binds every child before any event can arrive.
 */
class CallMatchButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    @BindView(R.id.btn_match_fast_chat)
    internal lateinit var btnMatchFastChat: FrameLayout
    @BindView(R.id.iv_avatar_fast_chat)
    internal lateinit var ivAvatarFastChat: AvatarImageView
    @BindView(R.id.lottie_match)
    internal lateinit var lottieMatch: LottieAnimationView
    @BindView(R.id.svga_chatting)
    internal lateinit var svgaChatting: AnimateImageView
    @BindView(R.id.tv_fast_match_title)
    internal lateinit var tvFastMatchTitle: TextView

    /**
     * Posts only the delayed checkAnimateTask; destroy and onVisible remove it.
     */
    private val myHandler: Handler = Handler(Looper.getMainLooper())
    private var matchInfo: MatchInfo? = null
    /**
     * Starts as LOCK, so the first applyMatchStatus call in init shows the idle Lottie state.
     */
    private var matchStatus: MatchStatus = MatchStatus.LOCK
    /**
     * Frame the Lottie loop restarts from after its first full pass; resetMatchAnimate puts the
     * start back to 0.
     */
    private val minFrame: Int = 30
    /**
     * Set to 0 whenever the status is anything other than MATCHED.
     */
    private var lastUnreadMessageCount = 0
    /**
     * Left unset in edit mode, so any click or network path that touches it must not run in a
     * layout preview.
     */
    private lateinit var activity: BaseActivity

    private var talkDetail: TalkDetail? = null
    /**
     * Driven by onVisible and onInvisible, not by the view's own visibility, and gates every SVGA
     * start.
     */
    private var isVisible = false

    init {
        if (!isInEditMode) {
            // The cast requires the hosting activity to be a BaseActivity, otherwise construction
            // throws.
            activity = ViewUtils.findActivity(context) as BaseActivity
        }
        // Runs in edit mode too, so the preview shows the LOCK state.
        initView()
    }

    private fun applyMatchStatus() {
        if (matchStatus !== MatchStatus.MATCHED) {
            lastUnreadMessageCount = 0
        }
        // Each branch decides the title and which of the Lottie animation, the SVGA animation and
        // the avatar is shown.
        when (matchStatus) {
            MatchStatus.LOCK -> {
                tvFastMatchTitle.setText(R.string.heartbeat_call_match)
                resetMatchAnimate()
                lottieMatch.visibility = View.VISIBLE
                svgaChatting.visibility = View.GONE
                svgaChatting.stopAnimation()
                ivAvatarFastChat.visibility = View.GONE
            }
            MatchStatus.UNOPENED -> {
                tvFastMatchTitle.setText(R.string.heartbeat_call_match)
                svgaChatting.visibility = View.GONE
                svgaChatting.stopAnimation()
                ivAvatarFastChat.visibility = View.GONE
                resetMatchAnimate()
                lottieMatch.visibility = View.VISIBLE
            }
            MatchStatus.MATCHING -> {
                tvFastMatchTitle.setText(R.string.call_matching)
                svgaChatting.visibility = View.GONE
                svgaChatting.stopAnimation()
                ivAvatarFastChat.visibility = View.GONE
                // Restarts only when idle, so repeated MatchInfo events while matching do not
                // rewind the loop to frame 0.
                if (!lottieMatch.isAnimating) {
                    resetMatchAnimate()
                    lottieMatch.visibility = View.VISIBLE
                    lottieMatch.playAnimation()
                }
            }
            MatchStatus.MATCHED -> {
                tvFastMatchTitle.setText(R.string.call_match_chatting)
                // Playback starts here only when isVisible is true; otherwise the parse callback
                // or checkAnimate starts it later.
                startSvgaAnimation(svgaChatting)
                ivAvatarFastChat.visibility = View.VISIBLE
                applyChatUnreadCount()
                // The avatar is updated only when talkDetail carries buinfo; otherwise the
                // previous picture stays.
                talkDetail?.let {
                    it.buinfo?.let { info ->
                        ivAvatarFastChat.setPersonInfo(info)
                    }
                }
                resetMatchAnimate()
                lottieMatch.visibility = View.GONE
            }
            else -> {

            }
        }
    }

    private fun applyChatUnreadCount() {
    }

    private fun callMatchOff() {
        // On success the local flag is flipped instead of reloading MatchInfo from the server.
        ServiceLocator.getTalkApi()
                .turnOffVoiceCall()
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(object : ResultObserver<Void>() {
                    override fun onSubscribe(d: Disposable) {
                        // The disposable is tied to the activity, and the loading dialog shown
                        // here is closed in onFinish on both success and failure.
                        activity.addDisposable(d)
                        activity.showLoading()
                    }

                    override fun onSuccess(t: Void?) {
                        switchToMatchOff()
                        ToastUtils.showToast(R.string.already_close_call_match)
                    }

                    override fun onFinish() {
                        activity.dismissDialog()
                    }
                })
    }

    private fun callMatchOn() {
        ServiceLocator.getTalkApi()
                .turnOnVoiceCall()
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(object : ResultObserver<Void>() {
                    override fun onSubscribe(d: Disposable) {
                        activity.addDisposable(d)
                        activity.showLoading()
                    }

                    override fun onSuccess(t: Void?) {
                        // The state changes only after the server confirms, so a failed request
                        // leaves the button as it was.
                        switchToMatching()
                        ToastUtils.showToast(R.string.already_open_call_match)
                    }

                    override fun onFinish() {
                        activity.dismissDialog()
                    }
                })
    }

    /**
     * Kept in a field so removeCallbacks can find the same instance that was posted.
     */
    private val checkAnimateTask: Runnable = Runnable { checkAnimate() }

    /**
     * When visible, starts SVGA only if it is shown and not already playing; when hidden, always
     * stops it.
     */
    private fun checkAnimate() {
        if (isVisible) {
            if (svgaChatting.visibility == View.VISIBLE) {
                if (!svgaChatting.isAnimating) {
                    svgaChatting.startAnimation()
                }
            }
        } else {
            svgaChatting.stopAnimation()
        }
    }

    private fun clickMatchFastChat() {
        when (matchStatus) {
            MatchStatus.LOCK -> {
                // With no MatchInfo yet, the current talk is dismissed; with data but matching
                // closed, the user gets a hint toast instead.
                if (matchInfo == null) {
                    TalkSessionManager.getInstance().dismissCurrentTalk()
                } else {
                    ToastUtils.showToast(R.string.people_come_back_on_time_easy_to_matched)
                }
            }
            MatchStatus.UNOPENED -> {
                val userInfo = UserManager.getUserOrEmpty()
                // For example, a male user with 9 gold gets the recharge dialog, while one with 10
                // gold goes on to turn matching on.
                if (userInfo.isMale && UserManager.getGoldNum() < 10) {
                    RechargeDialog(activity).setShowGoldNotEnough(true).show()
                } else {
                    // The long-press vibration fires even when haptics are disabled in system
                    // settings.
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                    callMatchOn()
                }
            }
            MatchStatus.MATCHING -> {
                callMatchOff()
            }
            MatchStatus.MATCHED -> {
                talkDetail?.let {
                    // Reopens the call screen only when the active call is with this partner and
                    // the call state is neither 0 nor 1; otherwise the talk is dismissed. Nothing
                    // happens if talkDetail is null.
                    if (CallManager.getInstance().isTarget(it.targetId) && CallManager.getInstance().callState != 0 && CallManager.getInstance().callState != 1) {
                        ActivityUtils.startActivity(activity, CallNewActivity::class.java, R.anim.fade_in, 0)
                    } else {
                        TalkSessionManager.getInstance().dismissCurrentTalk()
                    }
                }
            }
            else -> {

            }
        }
    }

    private fun initAnimate() {
        // Registers the shared listener that does nothing on each frame update.
        lottieMatch.addAnimatorUpdateListener(NoOpAnimatorUpdateListener.INSTANCE)
        lottieMatch.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator?) {
                // after the first pass, loop only from minFrame on
                if (lottieMatch.minFrame != minFrame.toFloat()) {
                    lottieMatch.setMinFrame(minFrame)
                }
            }
        })
    }

    private fun initListener() {
        btnMatchFastChat.setOnClickListener(this)
        // Parsing completes asynchronously, so playback is checked again against isVisible and the
        // view's visibility at that moment.
        svgaChatting.setParserListener(object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (isVisible && svgaChatting.visibility == View.VISIBLE) {
                    svgaChatting.startAnimation()
                }
            }

            override fun onError() {

            }
        })
    }

    private fun initView() {
        // Inflation and binding must come before the listeners and the first status apply, which
        // use the bound views.
        inflate(context, R.layout.view_call_match_button, this)
        ButterKnife.bind(this)
        initListener()
        initAnimate()
        applyMatchStatus()
    }

    /**
     * Cancels playback, restores the start frame to 0 so the next play includes the intro frames,
     * and rewinds to the first frame.
     */
    private fun resetMatchAnimate() {
        if (lottieMatch.isAnimating) {
            lottieMatch.cancelAnimation()
        }
        if (lottieMatch.minFrame != 0f) {
            lottieMatch.setMinFrame(0)
        }
        lottieMatch.progress = 0f
    }

    private fun switchToMatchOff() {
        // Changes the shared MatchInfo in place and re-derives; with no MatchInfo the result is
        // LOCK.
        matchInfo?.let {
            it.isUserOpen = false
        }
        applyMatchInfo()
    }

    private fun switchToMatching() {
        // Starts Lottie first; the MATCHING branch then finds it already animating and leaves it
        // running.
        resetMatchAnimate()
        lottieMatch.visibility = View.VISIBLE
        lottieMatch.playAnimation()
        matchInfo?.let {
            it.isUserOpen = true
        }
        applyMatchInfo()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with onDetachedFromWindow; the sticky MatchInfo is delivered
        // right after registering.
        EventBus.getDefault().register(this)
    }

    @Timeout
    @Internal
    override fun onClick(view: View?) {
        // ignore repeated clicks within 300 ms
        if (ViewUtils.isFastClickByTargetLong(arrayOf<Any?>(view), this, 139, 300L)) {
            return
        }
        // Clicks stop here unless the login or permission check passes.
        if (!LoginUtils.checkAndPromptPermission()) {
            return
        }
        when (view?.id) {
            R.id.btn_match_fast_chat -> clickMatchFastChat()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MatchInfo) {
        updateMatchInfo(event)
    }

    private fun startSvgaAnimation(view: AnimateImageView) {
        view.visibility = View.VISIBLE
        if (isVisible) {
            view.startAnimation()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FlashChatRemoveEvent) {
        userRemove(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BlockPersonEvent) {
        userRemove(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteFriendEvent) {
        userRemove(event)
    }

    private fun updateMatchInfo(info: MatchInfo) {
        matchInfo = info
        // Kept separately so userRemove and the click handler can read the partner without going
        // through matchInfo.
        talkDetail = info.talkDetail
        applyMatchInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BeFriendEvent) {
        userRemove(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: CallNotEnoughCoinEvent) {
        // Uses whichever activity is currently visible rather than the host, and shows no dialog
        // if there is none.
        val activity = ActivityManager2.getInstance().visibleActivity
        if (activity != null) {
            RechargeDialog(activity).setShowGoldNotEnough(true).show()
        }
        // Matching is turned off only if it is currently running.
        if (matchStatus == MatchStatus.MATCHING) {
            callMatchOff()
        }
    }

    private fun userRemove(event: BaseIMEvent) {
        talkDetail?.let {
            // Both the target id and the conversation type must match the event before the partner
            // is dropped.
            if (it.targetId == event.targetId && it.conversationType == event.conversationType) {
                // Both copies are cleared; otherwise applyMatchInfo would still see a talkDetail
                // and return to MATCHED.
                matchInfo?.let { m ->
                    m.talkDetail = null
                }
                talkDetail = null
                applyMatchInfo()
                TalkSessionManager.getInstance().dismissCurrentTalk()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FastChatUnreadChangeEvent) {
        talkDetail?.let {
            // The count is stored on the shared talkDetail before the unread display is refreshed.
            it.unreadMessageCount = event.count
        }
        applyChatUnreadCount()
    }

    /**
     * Precedence is a present talkDetail (MATCHED, even if matchOpen is false), then matchOpen
     * false (LOCK), then isUserOpen (MATCHING), else UNOPENED. For example, matchOpen true,
     * isUserOpen false and no talkDetail gives UNOPENED.
     */
    private fun applyMatchInfo() {
        val m = matchInfo
        if (m == null) {
            matchStatus = MatchStatus.LOCK
            applyMatchStatus()
            return
        }

        matchStatus = when {
            m.talkDetail != null -> {
                MatchStatus.MATCHED
            }
            !m.matchOpen -> {
                MatchStatus.LOCK
            }
            m.isUserOpen -> {
                MatchStatus.MATCHING
            }
            else -> {
                MatchStatus.UNOPENED
            }
        }

        applyMatchStatus()
    }

    fun destroy() {
        // Clears every pending handler task; EventBus registration is still handled by detach.
        myHandler.removeCallbacksAndMessages(null)
    }

    fun onInvisible() {
        isVisible = false
        myHandler.removeCallbacks(checkAnimateTask)
        // The stop runs 2000 ms later, so an onVisible call within that window removes the task
        // and playback continues without a break.
        myHandler.postDelayed(checkAnimateTask, 2000)
    }

    fun onVisible() {
        isVisible = true
        // Matches the LOCK click path when no MatchInfo has arrived.
        if (matchInfo == null && matchStatus == MatchStatus.LOCK) {
            TalkSessionManager.getInstance().dismissCurrentTalk()
        }
        myHandler.removeCallbacks(checkAnimateTask)
        // Runs at once, so a shown SVGA resumes without waiting.
        checkAnimate()
    }

}
