/*
 * Drives the full-screen voice call page, mirroring the live state held by the CallManager
 * singleton and relaying button presses back to it. Startup closes the page when no TalkDetail is
 * present; otherwise it registers a call listener and a playlist listener and renders the current
 * call state, so the page is correct even when opened in the middle of a call. Later call
 * callbacks re-run changeStatus, which swaps the bottom toolbar buttons and the subtitle, and
 * update the timer, photo badge and balance counters. The side read from isVoiceCall sees an
 * animated gold balance fed by GoldChangedEvent, and the other side sees diamonds taken from
 * coinsCost. A hang-up closes the page at once unless a call summary dialog is showing, in which
 * case the dialog's continue action closes it; onDestroy removes every registration made at
 * startup.
 */
package com.ixrivex.android.module.chat.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import android.provider.Settings
import app.call.CallListenerAdapter
import android.text.format.DateUtils
import com.ixrivex.android.im.message.gift.GiftMessage
import io.rong.imlib.model.Message
import app.call.CallManager
import com.ixrivex.android.im.event.BeFriendEvent
import app.core.data.model.event.GoldChangedEvent
import com.ixrivex.android.model.http.gift.bean.GiftInfo
import com.ixrivex.android.model.http.playlist.bean.PlayItem
import com.ixrivex.android.model.http.talk.bean.TalkDetail
import com.ixrivex.android.module.call.activity.SharedPhotoActivity
import com.ixrivex.android.module.call.dialog.CallSummaryDialog
import com.ixrivex.android.module.call.dialog.MusicPlayListDialogFragment
import com.ixrivex.android.module.call.view.ChatReceivePhotoView
import com.ixrivex.android.module.chat.contract.ChatFollowContract
import com.ixrivex.android.module.chat.contract.ChatGiftContract
import com.ixrivex.android.module.chat.presenter.ChatGiftPresenter
import com.ixrivex.android.module.chat.view.VoiceCallTopView
import com.ixrivex.android.module.common.activity.BaseUIActivity
import com.ixrivex.android.module.common.view.image.AnimateImageView
import com.ixrivex.android.module.gold.dialog.GiveGiftDialog
import app.player.listener.PlaylistListener
import com.ixrivex.android.module.call.manager.PlayListManager
import app.match.widget.CallPriceHelper
import com.ixrivex.android.module.recharge.dialog.RechargeDialog
import app.core.base.module.pendant.format.PriceFormatter
import app.session.UserManager
import app.util.GuideHelper
import app.locale.CountryFlagResolver
import com.ixrivex.android.widget.dialog.SimpleDialog
import com.ixrivex.awoo.R
import com.ixrivex.common.base.presenter.Presenter
import com.ixrivex.common.widget.rtl.RtlLinearLayout
import app.common.interfaces.Consumer
import app.common.interfaces.VarargsConsumer
import app.util2.StatusBarUtils
import app.util2.ActivityStackUtils
import app.util2.PermissionUtils2
import app.util2.ViewUtils
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 通话页面（新）
 */
class CallNewActivity<T : Presenter> : BaseUIActivity<T>(), ChatFollowContract.View, ChatGiftContract.View {
    // 总背景
    @BindView(R.id.root_view)
    internal lateinit var rootView: RelativeLayout

    // 顶部
    @BindView(R.id.voice_call_top_view)
    internal lateinit var topView: VoiceCallTopView

    // 计时器
    @BindView(R.id.chronometer)
    internal lateinit var chronometer: Chronometer

    // 昵称
    @BindView(R.id.tv_nickname)
    internal lateinit var tvNickname: TextView
    // 通话费用
    @BindView(R.id.tv_call_price)
    internal lateinit var tvCallPrice: TextView
    // 副标题
    @BindView(R.id.tv_subtitle)
    internal lateinit var tvSubtitle: TextView

    // 礼物
    @BindView(R.id.tv_gift)
    internal lateinit var tvGift: TextView
    // 共享照片
    @BindView(R.id.container_share_photo)
    internal lateinit var containerSharePhoto: View
    @BindView(R.id.tv_photo_unread_count)
    internal lateinit var tvPhotoUnreadCount: TextView

    // 音乐
    @BindView(R.id.container_music)
    internal lateinit var containerMusic: View
    @BindView(R.id.svga_music)
    internal lateinit var svgaMusic: AnimateImageView
    // 金币数量
    @BindView(R.id.container_gold_num)
    internal lateinit var containerGoldNum: ViewGroup
    @BindView(R.id.tv_gold_num)
    internal lateinit var tvGoldNum: TextView
    @BindView(R.id.tv_gold_num_change)
    internal lateinit var tvGoldNumChange: TextView

    // 钻石数量
    @BindView(R.id.container_diamond_num)
    internal lateinit var containerDiamondNum: ViewGroup
    @BindView(R.id.tv_diamond_num)
    internal lateinit var tvDiamondNum: TextView
    @BindView(R.id.tv_diamond_num_change)
    internal lateinit var tvDiamondNumChange: TextView

    // 底部
    @BindView(R.id.bottom_container_1)
    internal lateinit var bottomContainer1: RtlLinearLayout

    // 静音
    @BindView(R.id.tv_mute)
    internal lateinit var tvMute: TextView
    // 挂断
    @BindView(R.id.tv_cancel)
    internal lateinit var tvCancel: TextView
    // 扬声器
    @BindView(R.id.tv_speakerphone)
    internal lateinit var tvSpeakerphone: TextView

    // 接通
    @BindView(R.id.bottom_container_2)
    internal lateinit var bottomContainer2: RtlLinearLayout
    @BindView(R.id.tv_connect)
    internal lateinit var tvConnect: TextView

    /**
     * Built lazily by getReceivePhotoView on the first incoming photo and kept for reuse after
     * that.
     */
    private var receivePhotoView: ChatReceivePhotoView? = null

    /**
     * Disposed on hang-up and in onDestroy; nothing in this class assigns it, so both calls are
     * no-ops while it stays null.
     */
    private var updateTask: Disposable? = null

    private val myHandler by lazy { Handler() }
    private val giftPresenter by lazy { ChatGiftPresenter(this) }

    // 为true时结束页面不使用淡出动画
    private var hasExistAnimate = false

    override fun getLayoutId() = R.layout.activity_call_new
    override fun getThemeId() = R.style.AppTheme_Dark_NoTitle
    override fun isSwipeBackDisableForever() = true // 不给滑动出去
    override fun isDarkTheme() = true
    override fun needLogin() = true

    override fun initStatusBar() {
        StatusBarUtils.makeStatusBarTranslucent(this) // 状态栏透明
    }

    // 通话页面不响应返回键
    override fun onBackPressedSupport() {
    }

    /** 通话时，激活状态 */
    private fun applyInCallStatus() {
        // The in-call layout starts the shared photo badge from the count CallManager already
        // holds, so photos received earlier are not lost.
        updatePhotoCount(CallManager.getInstance().giftCount)
        // The isVoiceCall side sees its gold balance and a gift button; the other side sees
        // diamonds and a music button. Mute, hang-up, speaker and shared photos are shown to both.
        if (initiator) {
            containerGoldNum.visibility = View.VISIBLE
            containerDiamondNum.visibility = View.GONE
            setToolbarVisibleView(tvMute, tvCancel, tvSpeakerphone, tvGift, containerSharePhoto)
        } else {
            containerGoldNum.visibility = View.GONE
            containerDiamondNum.visibility = View.VISIBLE
            setToolbarVisibleView(tvMute, tvCancel, tvSpeakerphone, containerMusic, containerSharePhoto)
        }
        updateTargetInfo(CallManager.getInstance().talkDetail)
        tvMute.isSelected = CallManager.getInstance().isMuted
        tvSpeakerphone.isSelected = CallManager.getInstance().isSpeakerOn

        // The elapsed time is hidden here and filled in again by the listener's next onTick.
        tvSubtitle.visibility = View.GONE
        chronometer.text = ""
    }

    /** 点击最小化按钮 */
    private fun clickMinimize() {
        minimizeCheckPermission()
    }

    /**
     * Every role decision in this class reads this property afresh, so it follows CallManager
     * rather than a cached value.
     */
    private val initiator: Boolean
        get() = CallManager.getInstance().isVoiceCall

    /**
     * The first call creates the view, sets containerSharePhoto as its endView and adds it to
     * rootView at MATCH_PARENT in both directions; later calls return the same instance.
     */
    private fun getReceivePhotoView(): ChatReceivePhotoView {
        if (receivePhotoView == null) {
            receivePhotoView = ChatReceivePhotoView(activity).also {
                it.endView = containerSharePhoto
                rootView.addView(it, -1, -1)
            }
        }
        return receivePhotoView!!
    }

    private fun initCallView() {
        // The audio permission request is posted to the connect button's queue, so it runs after
        // the view is attached; no callback is passed, so the outcome is not acted on here.
        tvConnect.post {
            PermissionUtils2.requestAudio(activity, null)
        }

        // The screen stays on for the lifetime of this window, since the flag is never cleared in
        // this class.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        CallManager.getInstance().addListener(listener)

        PlayListManager.addListener(playListManagerListener)

        topView.initData()

        // Balances are seeded before any callback arrives: gold from UserManager for the
        // isVoiceCall side, and diamonds from coinsCost for the other side.
        if (initiator) {
            tvCallPrice.visibility = View.VISIBLE
            setUserGoldNum(UserManager.getGoldNum())
        } else {
            tvCallPrice.visibility = View.GONE
            setUserDiamondNum(CallManager.getInstance().coinsCost)
        }

        updateTargetInfo(CallManager.getInstance().talkDetail)
        // Renders whatever state the call is already in, using the default firstTime = true.
        changeStatus(CallManager.getInstance().callState)
    }

    /** 没有通话信息时直接关闭页面 */
    private fun initViewAndData() {
        // Without call details the page closes before any call or playlist listener is added.
        if (CallManager.getInstance().talkDetail == null) {
            finish()
            return
        }
        initCallView()
    }

    /** 最小化回退 */
    private fun minimize() {
        // The float window is attached to the previous live activity, or to this one when none
        // exists.
        finish()
        val previous = ActivityStackUtils.getPreviousAliveActivity(activity)
        CallManager.getInstance().showFloatWindow(previous ?: activity)
    }

    /** 检查悬浮窗权限后最小化 */
    private fun minimizeCheckPermission() {
        // Minimizing needs the draw-over-other-apps permission; when it is granted, minimize runs
        // right away.
        if (Settings.canDrawOverlays(this)) {
            minimize()
        } else {
            // The dialog cannot be cancelled, so one of its two buttons must be chosen. The
            // positive button goes through minimize and its float window, while the negative
            // button only closes the page.
            SimpleDialog.Builder(activity)
                .setTitleRes(R.string.authorize_the_floating_window_permissions)
                .setNegativeTextRes(R.string.not_authorized)
                .setPositiveTextRes(R.string.go_open)
                .setCancelable2(false)
                .setPositiveListener { view -> minimize() }
                .setNegativeListener { view -> finish() } // 不退后台
                .show()
        }
    }

    private fun showGuideCallNoGold() {
        // The guide is anchored on the gold container, so it waits until that container has been
        // laid out.
        ViewUtils.runWhenLaidOut(containerGoldNum, Runnable {
            GuideHelper.INSTANCE.showNoGoldGuide(activity, containerGoldNum)
        })
    }

    @OnClick(
        R.id.tv_mute, R.id.tv_cancel, R.id.tv_connect, R.id.tv_speakerphone, R.id.iv_minimize,
        R.id.tv_gift, R.id.container_gold_num, R.id.container_music, R.id.container_share_photo
    )
    fun onViewClicked(view: View?) {
        // A repeated click inside the fast-click window that ViewUtils.isFastClick uses is dropped
        // before any action runs.
        if (ViewUtils.isFastClick(arrayOf<Any?>(view), this, 562)) return

        when (view?.id) {
            // 静音
            R.id.tv_mute -> {
                tvMute.isSelected = !tvMute.isSelected
                CallManager.getInstance().setMuted(tvMute.isSelected)
            }
            // 挂断电话
            R.id.tv_cancel -> {
                // 挂断原因：通话中为0，主叫为3，其他为1
                val reason = if (CallManager.getInstance().callState == 5) {
                    0
                } else {
                    if (initiator) {
                        3
                    } else {
                        1
                    }
                }
                // The hang-up reason depends on the state: state 5 (the in-call layout in
                // changeStatus) sends 0, otherwise the isVoiceCall side sends 3 and the other side
                // sends 1. For example, the isVoiceCall side cancelling while the call still rings
                // sends 3.
                CallManager.getInstance().hangUp(reason)
            }
            // 接通
            R.id.tv_connect -> {
                // The call is retried only once the audio permission request reports success
                // through the consumer.
                PermissionUtils2.requestAudio(activity, VarargsConsumer { CallManager.getInstance().retryCall() })
            }
            // 扬声器
            R.id.tv_speakerphone -> {
                tvSpeakerphone.isSelected = !tvSpeakerphone.isSelected
                CallManager.getInstance().setSpeakerphone(tvSpeakerphone.isSelected)
            }
            // 最小化
            R.id.iv_minimize -> {
                clickMinimize()
            }
            R.id.tv_gift -> {
                val detail = CallManager.getInstance().talkDetail
                val callId = CallManager.getInstance().callId
                // A gift needs a talk session, the target's info and a non-empty call id; if any
                // of them is missing, the click does nothing.
                if (detail?.talkSession == null || detail.buinfo == null || TextUtils.isEmpty(callId)) return
                // The dialog only collects the chosen gift. Sending goes through giftPresenter
                // with the target, conversation type, session and call id captured at the moment
                // of the click.
                GiveGiftDialog(activity).also {
                    it.setPersonInfo(detail.buinfo)
                    it.setNickname(detail.nickName)
                    it.setOnGiftSendListener(Consumer<GiftInfo> { giftInfo -> giftPresenter.sendGift(giftInfo,
                        detail.targetId, detail.conversationType, detail.talkSession, callId, 2) })
                    it.show()
                }
            }
            // 音乐按钮
            R.id.container_music -> {
                // The playlist dialog opens only after storage permission is granted.
                PermissionUtils2.requestStoragePermissions(activity, VarargsConsumer { MusicPlayListDialogFragment().show(supportFragmentManager, null) })
            }
            // 充值
            R.id.container_gold_num -> {
                RechargeDialog(activity).show()
            }
            R.id.container_share_photo -> {
                openActivity(SharedPhotoActivity::class.java)
            }
        }
    }

    /** 刷新亲密度 */
    override fun updateIntimacy() {
        val detail = CallManager.getInstance().talkDetail
        if (detail != null) {
            val targerInfo = detail.buinfo
            if (targerInfo != null) {
                topView.queryIntimacy(targerInfo.id)
            }
        }
    }

    override fun updateFollowStatus() {
        applyFollowStatus()
    }

    private fun applyFollowStatus() {
        topView.applyFollowStatus()
    }

    private val listener = object : CallListenerAdapter() {
        override fun onTick(tick: Long, duration: Long) {
            // The duration arrives in milliseconds and is cut to whole seconds. For example, 75000
            // ms shows as 01:15.
            chronometer.text = DateUtils.formatElapsedTime(duration / 1000)
            // The callee's diamonds grow with the billed time.
            if (!initiator) {
                // On the side that is not isVoiceCall, each tick re-reads coinsCost, so the
                // diamond counter follows billing second by second.
                setUserDiamondNum(CallManager.getInstance().coinsCost)
            }
        }

        override fun onError(prevState: Int, callState: Int) {
            // firstTime is true only when the state actually changed, so a repeated error report
            // for the same state cannot close the page a second time through state 0.
            changeStatus(callState, prevState != callState)
        }

        override fun onUserJoined(url: String) {
            // The photo display is posted through myHandler instead of running inline inside the
            // callback.
            myHandler.post { showReceivePhoto(url) }
        }

        override fun onStateChanged(count: Int) {
            updatePhotoCount(count)
        }

        override fun onGiftReceived(message: Message, content: GiftMessage) {
            setUserDiamondNum(CallManager.getInstance().coinsCost)
        }

        // A call that was connected ends with its summary; the page closes when it is dismissed.
        override fun onResult(record: app.invite.bean.TalkItem) {
            // Only a record whose pageIndex is 5 gets a summary. Storing the dialog makes a later
            // state-0 change skip finish, so the page stays open until the dialog's continue
            // action closes it.
            if (record.pageIndex != 5) return
            summaryDialog = CallSummaryDialog(activity, record).also { it.continueListener = Runnable { finish() }; it.show() }
        }
    }

    private fun updatePhotoCount(unreadCount: Int) {
        // The badge text caps at 99+. A count of zero or less fades the badge out instead of
        // showing it.
        tvPhotoUnreadCount.text = (if (unreadCount > 99) "99+" else unreadCount.toString())
        if (unreadCount > 0) {
            ViewUtils.fadeInIfHidden(tvPhotoUnreadCount)
        } else {
            ViewUtils.fadeOutIfVisible(tvPhotoUnreadCount)
        }
    }

    /**
     * The view is re-added when it has no parent. On each new URL it plays its enter animation
     * again.
     */
    private fun showReceivePhoto(url: String) {
        getReceivePhotoView().let {
            if (it.parent == null) {
                rootView.addView(it)
            }
            it.updateUrl(url)
            it.startEnterAnimate()
        }
    }

    private fun setUserGoldNum(goldNum: Int) {
        // lastGoldNum starts at -1, so the first value is written directly with no delta label and
        // no rolling animation.
        val lastGold = lastGoldNum
        lastGoldNum = goldNum

        // Worked cases: 100 to 98 shows "-2" and sets the text at once. 100 to 110 rolls for 500
        // ms. 100 to 140 rolls for 1000 ms because of the cap, and a change of 3 rolls for the 300
        // ms floor.
        val changeValue = abs(lastGold - goldNum)
        // 显示文本变化
        if (lastGold >= 0 && changeValue > 0) {
            val prefix = if (goldNum - lastGold > 0) "+" else "-"
            tvGoldNumChange.text = prefix + changeValue.toString()
            startNumberChangeAnimation(tvGoldNumChange)
        }
        // 启动数字滚动动画
        if (lastGold >= 0 && changeValue >= 3) {
            // 动画效果：总时长300到1000毫秒，每变化1则增加50毫秒的，求最大值和最小值
            val duration = min(max(changeValue * 50L, 300L), 1000L)
            // Every animation frame writes the interpolated integer into tvGoldNum. A new change
            // starts a second animator without cancelling the one already running.
            ObjectAnimator.ofInt(lastGold, goldNum).also {
                it.setDuration(duration)
                it.addUpdateListener { valueAnimator -> tvGoldNum.text = (valueAnimator.animatedValue as Int).toString() }
                it.start()
            }
        } else {
            tvGoldNum.text = goldNum.toString()
        }
    }

    /** 开始数字变化动画 */
    private fun startNumberChangeAnimation(view: View) {
        // The delta label is visible only while the animation runs and becomes INVISIBLE at its
        // end, which keeps its place in the layout.
        AnimationUtils.loadAnimation(activity, R.anim.call_number_change).also {
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    view.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            view.startAnimation(it)
        }
    }

    /** 最后次的金币数  */
    private var lastGoldNum = -1

    /**
     * 数字滚动动画效果
     *
     * @param target 钻石数
     */
    private fun setUserDiamondNum(target: Double) {
        // lastDiamondNum starts at -1.0, so the first value is shown plainly. Later changes show a
        // signed delta formatted by PriceFormatter.
        val lastValue = lastDiamondNum
        lastDiamondNum = target

        val changeValue = Math.abs(lastValue - target)
        // 显示文本变化
        if (lastValue >= 0 && changeValue > 0f) {
            val prefix = if (target - lastValue > 0f) "+" else "-"
            tvDiamondNumChange.text = prefix + PriceFormatter.INSTANCE.formatPrice(changeValue)
            startNumberChangeAnimation(tvDiamondNumChange)
        }
        // 启动数字滚动动画
        if (lastValue < 0.0 || changeValue < 0.075) {
            // Changes below 0.075 skip the rolling animation and set the final value directly.
            tvDiamondNum.text = PriceFormatter.INSTANCE.formatPrice(target)
        } else {
            // The duration works out to 500 ms for each unit of change, clamped to between 300 and
            // 1000 ms. For example, 0.5 gives 250 and becomes 300, 1.2 gives 600, and 3 gives 1500
            // and becomes 1000.
            val duration = Math.min(Math.max(Math.ceil(50.0 * changeValue * 10).toLong(), 300L), 1000L)
            ObjectAnimator.ofFloat(0f, 1f).also {
                it.setDuration(duration)
                it.addUpdateListener {
                    // The animator only supplies a 0 to 1 fraction; the shown value is
                    // interpolated linearly from lastValue to target.
                    val value = ((it.animatedFraction )* (target - lastValue) + lastValue)
                    tvDiamondNum.text = PriceFormatter.INSTANCE.formatPrice(value)
                }
                it.start()
            }
        }
    }

    /** 最后次的钻石数  */
    private var lastDiamondNum = -1.0

    /**
     * 变化状态
     * 并修改文本和按钮
     */
    private fun changeStatus(status: Int, firstTime: Boolean = true) {
        // The top view gets every state and the firstTime flag before this method adjusts its own
        // views.
        topView.changeStatus(status, firstTime)

        when (status) {
            // State 0 closes the page only on a real transition and only when no summary dialog is
            // up; otherwise onResult's dialog decides when to close.
            0 -> if (firstTime && summaryDialog == null) {
                // 已挂断
                updateTask?.dispose()
                finish()
            }
            5 -> { // 已接听
                applyInCallStatus()
            }
            // In states 2, 3 and 4 both balances are hidden. The isVoiceCall side can only hang
            // up; the other side also gets the connect button.
            2, 3, 4 -> {
                containerGoldNum.visibility = View.GONE
                containerDiamondNum.visibility = View.GONE

                // The subtitle priority runs as follows: state 4 shows "connecting" for either
                // role, and otherwise the text depends on the role.
                val isInitiator = CallManager.getInstance().isVoiceCall
                updateTargetInfo(CallManager.getInstance().talkDetail)
                chronometer.text = ""
                if (isInitiator) {
                    setToolbarVisibleView(tvCancel)
                } else {
                    setToolbarVisibleView(tvCancel, tvConnect)
                }

                if (status == 4) {
                    tvSubtitle.setText(R.string.connecting) // 连接中
                } else if (isInitiator) {
                    // 主叫 - 正在等待对方接听
                    tvSubtitle.setText(R.string.wait_for_answer_phone)
                } else {
                    // 被叫 - 显示邀请
                    tvSubtitle.setText(R.string.invite_audio_call)
                }
                tvSubtitle.visibility = View.VISIBLE
            }
            // 准备中
            6 -> {
                // State 6 hides both balances and leaves only the hang-up button.
                containerGoldNum.visibility = View.GONE
                containerDiamondNum.visibility = View.GONE

                tvSubtitle.visibility = View.VISIBLE
                tvSubtitle.setText(R.string.call_preparing)
                chronometer.text = ""
                setToolbarVisibleView(tvCancel)
            }
        }
    }

    /**
     * A non-null value means a summary is showing; changeStatus reads this to hold back closing
     * the page.
     */
    private var summaryDialog: CallSummaryDialog? = null

    /**
     * Called from onDestroy so the dialog does not outlive its activity.
     */
    private fun dismissSummaryDialog() {
        if (summaryDialog != null) {
            summaryDialog!!.dismiss()
            summaryDialog = null
        }
    }

    /** 更新昵称、地区和通话价格 */
    private fun updateTargetInfo(detail: TalkDetail?) {
        // The nickname is set only when both the detail and its buinfo exist. The flag and price
        // are bound on every call, even when they are null.
        if (detail != null && detail.buinfo != null) {
            tvNickname.text = detail.nickName
        }
        ivRegion.setImageResource(CountryFlagResolver.INSTANCE.getFlagResId(detail?.buinfo?.country))

        CallPriceHelper.bindCallPrice(tvCallPrice, detail?.buinfo)
    }

    @BindView(R.id.iv_region)
    internal lateinit var ivRegion: ImageView

    private val playListManagerListener = object : PlaylistListener {
        override fun onItemChanged(playItem: PlayItem, position: Int) {
            // A new track starts the looping animation only if it is not already running, so a
            // track change does not restart it.
            if (!svgaMusic.isAnimating()) {
                svgaMusic.startLoop()
            }
        }

        // When the playlist ends, the music animation is cleared.
        override fun onFinished() {
            svgaMusic.clear()
        }
    }

    /**
     * The same list is applied to both toolbars. A view that is not a direct child of a toolbar
     * simply has no effect on it.
     */
    private fun setToolbarVisibleView(vararg views: View) {
        setToolbarVisibleViewInner(bottomContainer1, 156f, *views)
        setToolbarVisibleViewInner(bottomContainer2, 90f, *views)
    }

    /**
     * Each child is shown when it is in views and hidden when it is not. Spacing is twoSpace dp
     * when exactly two children are visible, and 48 dp for any other count. For example, showing
     * only tvCancel uses 48 dp.
     */
    private fun setToolbarVisibleViewInner(toolbar: RtlLinearLayout, twoSpace: Float, vararg views: View) {
        val childCount = toolbar.childCount
        var visibleCount = 0
        for (i in 0 until childCount) {
            val child = toolbar.getChildAt(i)
            if (views.contains(child)) {
                visibleCount++
                child.visibility = View.VISIBLE
            } else {
                child.visibility = View.GONE
            }
        }

        // 设置space块
        toolbar.setSpaceSize(app.util2.DimensionUtils.dpToPx(if (visibleCount == 2) twoSpace else 48f))
    }

    /**
     * EventBus is registered before initViewAndData, even on the path that finishes right away;
     * onDestroy unregisters it.
     */
    override fun onCreateLogin(savedInstanceState: Bundle?) {
        super.onCreateLogin(savedInstanceState)
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        initViewAndData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * The fade-out transition is applied to every exit unless hasExistAnimate is true.
     */
    override fun finish() {
        super.finish()

        if (!hasExistAnimate) {
            overridePendingTransition(0, R.anim.fade_out)
        }
    }

    /**
     * Releases every registration made at startup: EventBus, the call listener and the playlist
     * listener, together with the summary dialog.
     */
    override fun onDestroy() {
        super.onDestroy()

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        updateTask?.dispose()
        dismissSummaryDialog()

        CallManager.getInstance().removeListener(listener)
        PlayListManager.removeListener(playListManagerListener)
    }

    /**
     * Only a follow change for the current call target refreshes the follow status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: BeFriendEvent) {
        if (event.targetId == CallManager.getInstance().targetId) {
            applyFollowStatus()
        }
    }

    /**
     * Gold changes from anywhere in the app go through setUserGoldNum, so they get the same delta
     * label and rolling animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: GoldChangedEvent) {
        setUserGoldNum(event.goldNum)
    }
}
