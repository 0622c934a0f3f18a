/*
 * Runs the voice room screen. onCreate settles on a RoomDetail, then onViewCreated registers with
 * RoomManager, builds the views and either reuses the room RoomManager already holds or enters it
 * through the room API and joins the matching RongIM chat room. From then on, roomManagerListener
 * and EventBus subscriptions push new messages, seat changes, online users, entry animations and
 * mic invites into the adapters. Seat taps and user dialogs lead to room API calls. Only after the
 * server accepts a call is the seat or member state changed locally and a room message sent.
 * PanelSwitchHelper, set up through the nested config objects, switches the text input between the
 * keyboard and the emoji panel.
 */
package com.ixrivex.android.module.room.fragment

import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.effective.android.panel.PanelSwitchHelper
import app.util.file.UriFileResolver
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.core.base.aspect.annotation.SingleClick
import app.network.ServiceLocator
import app.im.chat.ChatMessageManager
import app.im.chat.MessageHelper
import com.ixrivex.android.im.event.MessageDeleteEvent
import com.ixrivex.android.im.event.MessagesClearEvent
import app.chat.room.RoomState
import com.ixrivex.android.im.message.gift.RoomGiftMessage
import com.ixrivex.android.im.message.group.GameResultVoiceMessage
import com.ixrivex.android.im.message.group.GameVoiceMessage
import com.ixrivex.android.im.message.local.LocalTextMessage
import com.ixrivex.android.im.message.replace.MyHQVoiceMessage
import com.ixrivex.android.im.message.room.RoomForbiddenCancelMessage
import com.ixrivex.android.im.message.room.RoomForbiddenMessage
import com.ixrivex.android.im.message.room.RoomInMessage
import com.ixrivex.android.im.message.room.RoomInfoChangeMessage
import com.ixrivex.android.im.message.room.RoomInviteTakeMicMessage
import com.ixrivex.android.im.message.room.RoomRemoveFromMicMessage
import com.ixrivex.android.im.message.room.RoomSeatMessage
import app.session.UiHelper
import app.session.UserManager
import com.ixrivex.android.model.bean.ApiResp
import com.ixrivex.android.model.bean.AtUserExtra
import com.ixrivex.android.model.bean.MentionInfo
import com.ixrivex.android.model.bean.im.HighlightExtra
import com.ixrivex.android.model.bean.im.TextMsgExtra
import com.ixrivex.android.model.http.gift.bean.GiftInfo
import app.net.observer.BaseObserver
import app.net.observer.ResultObserver
import com.ixrivex.android.model.http.room.bean.RoomDetail
import com.ixrivex.android.model.http.room.bean.RoomSeatInfo
import app.room.helper.RoomEventHelper
import app.event.room.RoomFollowEvent
import app.common.interfaces.ICallbackT
import app.article.feed.MediaUploader
import com.ixrivex.android.model.http.user.bean.PersonInfo
import com.ixrivex.android.module.call.dialog.MusicPlayListDialogFragment
import com.ixrivex.android.module.chat.activity.ChatImagePreviewActivity
import app.invite.bean.MessageInfo
import com.ixrivex.android.module.chat.presenter.ChatGiftPresenter
import com.ixrivex.android.module.chat.view.ChatUserThumbnailView
import com.ixrivex.android.module.common.fragment.BaseUIFragment
import com.ixrivex.android.module.common.layoutmanager.LeastScrollLayoutManager
import com.ixrivex.android.module.common.view.image.AnimateImageView
import com.ixrivex.android.module.gold.dialog.GiveGiftDialog
import com.ixrivex.android.module.room.activity.ChatRequestActivity
import com.ixrivex.android.module.room.activity.CreateRoomActivity
import com.ixrivex.android.module.room.activity.RoomChatActivity
import com.ixrivex.android.module.room.activity.RoomThemeActivity
import com.ixrivex.android.module.room.adapter.RoomMessageListAdapter
import com.ixrivex.android.module.room.adapter.RoomSeatAdapter
import com.ixrivex.android.module.room.dialog.RoomExitDialog
import com.ixrivex.android.module.room.dialog.RoomMemberDialog
import com.ixrivex.android.module.room.dialog.RoomMicOperateDialog
import com.ixrivex.android.module.room.dialog.RoomUserDialog
import app.room.listener.RoomEventListener
import app.room.listener.RoomActionListener
import com.ixrivex.android.module.room.interfaces.OnRoomUserListener
import app.room.chat.handlers.RoomManager
import com.ixrivex.android.module.room.popup.RoomActionPopup
import com.ixrivex.android.module.room.view.RoomChatInputEditView
import com.ixrivex.android.module.room.view.RoomChatInputPanelView
import com.ixrivex.android.module.room.view.RoomEnterAnimateView
import com.ixrivex.android.module.room.view.RoomToolView
import app.core.main.ui.chat.emoticon.text.EmojiInserter
import app.ui.popup.ActionPopup
import com.ixrivex.android.ui.refresh.header.ChatRefreshHeader
import app.util.ClipboardHelper
import app.util.ImageLoader
import com.ixrivex.android.widget.dialog.DialogHelper
import com.ixrivex.android.widget.dialog.SimpleDialog
import com.ixrivex.awoo.R
import com.ixrivex.common.base.presenter.EmptyPresenter
import app.util2.StatusBarUtils
import com.ixrivex.common.util.AnimUtils
import app.util2.ArrayUtils2
import app.util2.CollectionUtils
import app.util2.ImageSizeUtil
import app.util2.GsonUtils2
import app.util2.ListUtils
import app.util2.PermissionUtils2
import app.util2.ResourceUtils
import app.util2.RxUtils
import app.util2.ViewUtils
import app.util2.ToastUtils
import com.ixrivex.common.widget.ninegridview.ImageInfo
import io.reactivex.disposables.Disposable
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.MentionedInfo
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage
import me.kareluo.ui.OptionMenu
import me.kareluo.ui.OptionMenuView
import me.kareluo.ui.PopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sj.keyboard.interfaces.EmoticonClickListener
import java.net.URL
import java.util.LinkedList
import app.common.interfaces.Consumer
import app.util2.Logger
import app.event.room.TimedFlag
import com.effective.android.panel.interfaces.PanelHeightMeasurerBuilder
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListenerBuilder
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListenerBuilder
import com.effective.android.panel.interfaces.listener.OnPanelChangeListenerBuilder
import com.effective.android.panel.interfaces.listener.OnViewClickListenerBuilder
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.utils.PanelUtil

/**
 * Passed to PanelSwitchHelper by KeyboardStateConfig; it only logs the keyboard visibility and
 * height.
 */
object KeyboardVisibleLogger : (Boolean, Int) -> Unit {
    override fun invoke(isShowing: Boolean, keyboardHeight: Int) {
        Logger.logTextWithTag("PanelSwitchHelper", "系统键盘是否可见 : $isShowing ,高度为：$keyboardHeight")
    }
}

/**
 * 直播间页面
 */
class RoomChatFragment : BaseUIFragment<EmptyPresenter>(), EmoticonClickListener<Any?>,
        RoomEventListener, BaseQuickAdapter.OnItemChildClickListener, RoomActionListener,
        GiveGiftDialog.OnSendGiftListener, OnRoomUserListener {

    /**
     * Added to RoomManager in onViewCreated and removed in onDestroyView through this same
     * instance, so its callbacks touch bound views only while the view exists.
     */
    private val roomManagerListener = object : RoomManagerListener {
        override fun onMessageChanged(msgIndex: Int) {
            adapter.refreshNotifyItemChanged(msgIndex)
        }

        override fun onMessageInserted(startPosition: Int) {
            adapter.notifyMessageInserted(startPosition)
            // Auto-scrolls only if the user is within 4 rows of the end. Example: itemCount 50 and
            // last visible 46 gives 3, so it scrolls. A user reading older messages 10 rows up is
            // left in place.
            if (adapter.itemCount - 1 - layoutManager.findLastVisibleItemPosition() <= 4) {
                // Posting the scroll lets the RecyclerView process the insert notification first,
                // so the new rows exist when it scrolls.
                recyclerView.postDelayed({
                    scrollToBottom(true)
                }, 0L)
            }
        }

        override fun onKicked() {
            // Once the kicked notice is dismissed, the shared room state is released before the
            // activity closes.
            DialogHelper.showNoticeDialogRes(activity, R.string.you_are_kicked_room) {
                RoomManager.release()
                activity.finish()
            }
        }

        override fun onHotsChanged(hotUsers: List<PersonInfo>) {
            userThumbnailView.updateData(hotUsers)
        }

        override fun onMessageCountChanged(showChatRequest: Boolean, unReadCount: Int) {
            updateChatRequestView(showChatRequest, unReadCount)
        }

        override fun onSeatRefresh(index: Int) {
            seatAdapter.refreshNotifyItemChanged(index)
        }

        override fun onRoomInfoChanged(event: RoomInfoChangeMessage) {
            // The changes are written into the shared roomDetail.room, then the title, avatar and
            // notice item are redrawn from it. If room is null, nothing is copied but the views
            // still refresh.
            roomDetail.room?.let {
                it.name = event.name
                it.picUrl = event.picUrl
                it.notice = event.notice
            }
            updateTitleAndAvatar()
            updateRoomNoticeItem()
        }

        override fun onRoomBgChanged(roomBg: String?) {
            ImageLoader.loadColorPlaceholderRadius(ivRoomBg, roomDetail.roomBg, R.drawable.ic_room_def_bg)
        }

        override fun onSeatChanged(roomSeatInfo: RoomSeatInfo, index: Int) {
            seatAdapter.refreshNotifyItemChanged(index)

            updateMyMicStatus()
        }

        override fun onMessageUserChanged(index: Int) {
            // notifyItemChanged takes adapter positions, so the header count is added to the
            // message index. The "User" payload asks the adapter for a partial rebind.
            adapter.notifyItemChanged(index + adapter.headerLayoutCount, "User")
        }

        override fun onMessageLoadSuccess(msgList: List<MessageInfo>) {
            adapter.setNewData(msgList)
        }

        override fun onUserEnter(content: RoomInMessage) {
            // A blank mount shows a text entry through enterAnimateView. Otherwise the mount is
            // queued for the SVGA entry animation.
            if (content.mount.isNullOrBlank()) {
                enterAnimateView.addEnter(content.name)
            } else {
                addEnter(content.mount)
            }
        }

        override fun onGiftReceived(message: Message, content: RoomGiftMessage) {
            // Only the receiving user gets the gift dialog for an incoming gift.
            if (UserManager.isMe(content.receiveAlias)) {
                ChatGiftPresenter.showGiftDialog(activity, message)
            }
        }

        override fun onCountChanged(count: Long) {
            userThumbnailView.updateOnlineNum(count)
        }

        override fun onUserSpeaking(alias: String, volume: Int) {
            // Locked seats are skipped even if they still hold a matching user. The "Animate"
            // payload, at header-offset position, triggers only the speaking animation.
            val index = seatAdapter.data.indexOfFirst { !it.locked && it.user?.alias == alias }
            if (index > -1) {
                seatAdapter.notifyItemChanged(index + seatAdapter.headerLayoutCount, "Animate")
            }
        }

        override fun onUserJoin(alias: String) {
        }

        override fun onUserLeave(alias: String) {
        }
    }
    /**
     * Stays null until initPanelSwitch; the guard there builds it at most once per fragment.
     */
    private var switchHelper: PanelSwitchHelper? = null

    @BindView(R.id.svga_enter)
    lateinit var svgaEnter: AnimateImageView

    private val conversationType = Conversation.ConversationType.CHATROOM
    /**
     * Set from roomDetail.roomUuid. It is the RongIM chat room id and the target of every room
     * message sent here.
     */
    private var targetId = ""
    private lateinit var adapter: RoomMessageListAdapter
    private var roomId = 0L
    /**
     * -1 means there is no pending unread position; both the scroll listener and the jump button
     * reset it to -1.
     */
    private var unReadMessagePosition = -1
    private lateinit var layoutManager: LinearLayoutManager

    @BindView(R.id.panel_switch_layout)
    lateinit var panelSwitchLayout: ViewGroup

    @BindView(R.id.iv_room_bg)
    lateinit var ivRoomBg: ImageView

    @BindView(R.id.input_panel_view)
    lateinit var inputPanelView: RoomChatInputPanelView

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.refresh_layout)
    lateinit var refreshLayout: SmartRefreshLayout

    @BindView(R.id.input_view)
    lateinit var inputView: RoomChatInputEditView

    @BindView(R.id.enter_animate_view)
    lateinit var enterAnimateView: RoomEnterAnimateView

    @BindView(R.id.btn_new_msg)
    lateinit var btnNewMsg: View

    @BindView(R.id.btn_jump_new_msg)
    lateinit var btnJumpNewMsg: View

    @BindView(R.id.tv_new_msg)
    lateinit var tvNewMsg: TextView

    @BindView(R.id.tv_unread_count)
    lateinit var tvUnreadCount: TextView

    /**
     * Runs on the main looper; all its pending callbacks are dropped in onDestroy.
     */
    private val myHandler = Handler(Looper.getMainLooper())

    @BindView(R.id.tool_view)
    lateinit var toolView: RoomToolView

    @BindView(R.id.tv_room_title)
    lateinit var tvRoomTitle: TextView

    @BindView(R.id.iv_follow)
    lateinit var ivFollow: ImageView

    @BindView(R.id.rv_seat)
    lateinit var rvSeat: RecyclerView

    @BindView(R.id.iv_room_avatar)
    lateinit var ivRoomAvatar: ImageView

    @BindView(R.id.tv_room_id)
    lateinit var tvRoomId: TextView

    @BindView(R.id.mask_view)
    lateinit var maskView: View

    @BindView(R.id.user_thumbnail_view)
    lateinit var userThumbnailView: ChatUserThumbnailView

    @BindView(R.id.iv_room_action)
    lateinit var ivRoomAction: ImageView

    private lateinit var seatAdapter: RoomSeatAdapter

    // The page is no longer usable once the base fragment has marked it as not alive
    private val isPageInvalid: Boolean
        get() = !ViewUtils.isActivityAlive(activity)

    /**
     * Null names are ignored. Each name is queued, and startNext plays it right away only if
     * nothing is animating.
     */
    fun addEnter(name: String?) {
        if (name == null) return
        list.add(name)
        startNext()
    }

    /**
     * Assigned in onCreate. Every view method below reads it, so it must be set before
     * onViewCreated runs.
     */
    private lateinit var roomDetail: RoomDetail
    override fun getLayoutId(): Int {
        return R.layout.fragment_room_chat
    }

    /**
     * The listener is registered before doRoomJoin, so RoomManager callbacks raised during the
     * join reach this fragment. initView runs first because joinGroupSuccess needs the adapters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RoomManager.addListener(roomManagerListener)
        initPanelSwitch()
        initView()
        doRoomJoin()
    }


    /**
     * When onCreate has matched the current room by id, roomDetail is that same object, so the
     * equality holds and the network enter is skipped in favour of RoomManager's existing
     * messages.
     */
    private fun doRoomJoin() {
        val room = RoomManager.getCurrentRoom()
        if (room == roomDetail) {
            joinGroupSuccess()
        } else {
            roomJoin()
        }
    }


    private fun initPanelSwitch() {
        if (switchHelper != null)
            return
        switchHelper = PanelSwitchHelper.Builder(this)
                .addKeyboardStateListener(KeyboardStateConfig)
                .addEditTextFocusChangeListener(EditFocusConfig)
                .addViewClickListener(ViewClickConfig)
                .addPanelChangeListener(PanelChangeConfig(this))
                .addPanelHeightMeasurer(PanelHeightConfig(this))
                .logTrack(false)
                .build()
    }

    private fun initRecyclerView() {
        layoutManager = LeastScrollLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        UiHelper.disableChangeAnimation(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only upward scrolls (dy < 0) are checked. Once the first visible row is at or
                // above the unread position, the user has reached it and the jump button fades
                // out.
                if (dy < 0) {
                    if (unReadMessagePosition > -1 && btnJumpNewMsg.visibility == View.VISIBLE && recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0)) <= unReadMessagePosition) {
                        unReadMessagePosition = -1
                        ViewUtils.fadeOutGone(btnJumpNewMsg)
                    }
                }
            }
        })
        adapter = RoomMessageListAdapter()
        // The adapter shares this roomDetail object, so later in-place updates of the detail are
        // visible to it without reassigning.
        adapter.roomDetail = roomDetail
        recyclerView.adapter = adapter
        adapter.onItemChildClickListener = this
        adapter.onItemChildLongClickListener = itemChildLongClickListener
    }

    private fun initRefreshLayout() {
        refreshLayout.setRefreshHeader(ChatRefreshHeader(activity))
        // Pure scroll mode with refresh disabled leaves SmartRefreshLayout giving only overscroll
        // bounce, with no pull-to-refresh.
        refreshLayout.setEnablePureScrollMode(true)
        refreshLayout.setEnableRefresh(false)
    }

    private fun initRvSeat() {
        UiHelper.disableChangeAnimation(rvSeat)
        // Seats are laid out in a grid of 4 columns.
        rvSeat.layoutManager = GridLayoutManager(activity, 4)
        seatAdapter = RoomSeatAdapter()
        rvSeat.adapter = seatAdapter
        seatAdapter.setOnItemClickListener { _, _, position ->
            onSeatClick(position)
        }
    }

    private fun initView() {
        // isJoin stays false and the mask stays visible until joinGroupSuccess, which blocks use
        // of the room before joining.
        isJoin = false
        // Top padding of the status bar height keeps the content clear of the status bar.
        ViewUtils.setPaddingTop(panelSwitchLayout, StatusBarUtils.getStatusBarHeight())
        initRvSeat()
        initRecyclerView()

        initRefreshLayout()
        inputPanelView.initAdapter(childFragmentManager)
        inputView.setOnInputMenuListener(this)

        toolView.setListener(this)
        toolView.setSendGiftListener(this)

        // Must follow initRvSeat and initRecyclerView, because it fills seatAdapter and reads
        // adapter state indirectly through later updates.
        loadDataFromRoomDetail()
        maskView.visibility = View.VISIBLE
    }


    /**
     * setNewData replaces the whole list, which drops any notice row. updateRoomNoticeItem must
     * therefore run after it to put the notice back at index 0 before scrolling to the bottom.
     */
    private fun joinGroupSuccess() {
        isJoin = true
        maskView.visibility = View.GONE
        adapter.setNewData(RoomManager.getMessageList())
        toolView.applyStatus()
        updateRoomNoticeItem()
        updateChatRequestView(RoomManager.isShowChatRequest(), RoomManager.getUnreadCount())
        scrollToBottom(false)
    }

    private var isJoin = false
    private fun joinIMRoom() {
        // On success, RoomManager is told the IM join finished. On error, a retry dialog is shown
        // whose retry button calls this method again.
        RongIMClient.getInstance().joinChatRoom(targetId, -1, object : RongIMClient.OperationCallback() {
            override fun onSuccess() {
                hideLoading()
                RoomManager.onJoinChatRoomSuccess()
                //加入成功
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                hideLoading()
                showRetryDialog(ResourceUtils.getString2(R.string.join_channel_fail))
            }
        })

    }

    /**
     * Clearing the queue stops pending entry animations from starting after the view is gone.
     */
    override fun onDestroyView() {
        RoomManager.removeListener(roomManagerListener)
        enterAnimateView.destroy()
        list.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        myHandler.removeCallbacksAndMessages(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        val room = RoomManager.getCurrentRoom()
        // Source order: the "RoomDetail" argument, then RoomManager's current room, then an empty
        // RoomDetail. Example: the argument has roomId 7 and the current room has roomId 7 but is
        // a different object, so roomDetail becomes the manager's instance and both share one
        // state.
        roomDetail = arguments?.getSerializable("RoomDetail") as RoomDetail?
                ?: room
                ?: RoomDetail()
        if (room != null && room.roomId == roomDetail.roomId) {
            if (roomDetail != room) {
                roomDetail = room
            }
        }
        targetId = roomDetail.roomUuid
        roomId = roomDetail.roomId
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: RoomState) {
        // Only disabled events for this room reload the header. roomJoin posts its own event with
        // isEnabled true, so it is not handled twice.
        if ((!event.isEnabled) && event.roomId == roomDetail.roomId) {
            loadDataFromRoomDetail()//直播间信息发生变化
        }
    }

    /**
     * Redraws the header, seats and online users from roomDetail. Owners get the room action
     * button and no follow button. Others get a follow button whose selected state mirrors
     * isFollowed.
     */
    private fun loadDataFromRoomDetail() {
        seatAdapter.setOwnerAlias(roomDetail.ownerAlias)
        ImageLoader.loadColorPlaceholderRadius(ivRoomBg, roomDetail.roomBg, R.drawable.ic_room_def_bg)
        updateTitleAndAvatar()
        tvRoomId.text = ResourceUtils.formatString(R.string.room_id_param, roomDetail.roomUuid)
        if (roomDetail.isOwner) {
            ivFollow.visibility = View.GONE
            ivRoomAction.visibility = View.VISIBLE
        } else {
            ivFollow.visibility = View.VISIBLE
            ivFollow.isSelected = roomDetail.isFollowed
            ivRoomAction.visibility = View.GONE
        }
        //刷新房间信息
        userThumbnailView.updateData(roomDetail.onLineUsersNotEmpty)
        userThumbnailView.updateOnlineNum(roomDetail.onLineNum)
        seatAdapter.setNewData(roomDetail.roomSeats)
        updateMyMicStatus()
    }

    /**
     * FIFO queue of pending entry animations, fed by addEnter and drained one at a time by
     * startNext.
     */
    private val list = LinkedList<String>()

    /**
     * The SVGA callback is set before decoding. Both onFinished and a parse onError call
     * startNext, so the queue advances after each entry, whether it played or failed.
     */
    private fun loadSavgEnterAnimate(url: String?) {
        svgaEnter.setCallback(object : SVGACallback {

            override fun onFinished() {
                startNext()
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onRepeat() {
            }

            override fun onPause() {

            }
        })
        val callback = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // If the activity is gone when parsing completes, the result is dropped and
                // nothing starts.
                if (ViewUtils.isActivityAlive(activity)) {
                    videoItem.antiAlias = true
                    svgaEnter.setVideoItem(videoItem)
                    (svgaEnter.drawable as? SVGADrawable)?.scaleType = svgaEnter.scaleType
                    svgaEnter.startAnimation()
                }
            }

            override fun onError() {
                startNext()
            }
        }
        SVGAParser(activity).decodeFromURL(URL(url), callback)
    }


    private fun startNext() {
        // The head of the queue is taken only while the page is alive and svgaEnter is not
        // animating. Otherwise the entry waits for a later call, such as the one in onFinished.
        if (list.isNotEmpty() && ViewUtils.isActivityAlive(activity)) {
            if (!svgaEnter.isAnimating) {
                list.poll()?.let {
                    startEnterAnimate(it)
                }
            }
        }
    }

    private fun startEnterAnimate(name: String?) {
        loadSavgEnterAnimate(name)
    }


    private fun sendRoomMessage(content: MessageContent) {
        // Sends to the room with no callback, so results and failures are not observed here.
        ChatMessageManager.getInstance().sendMessage(Message.obtain(targetId, conversationType, content))
    }

    private fun complaintTalk(alias: String, objExtra: String, objType: Int) {

    }

    override fun onEmoticonClick(o: Any?, actionType: Int, isDelBtn: Boolean) {
        EmojiInserter.handleEmoticonAction(o, actionType, isDelBtn, inputView.etInput)
    }

    /**
     * The music playlist opens only for a user who is on a mic, and only after storage permission
     * is granted; anyone else gets a toast.
     */
    override fun onSeatReleased() {
        if (RoomManager.isOnMic()) {
            PermissionUtils2.requestStoragePermissions(activity) {
                val musicPlayListDialogFragment = MusicPlayListDialogFragment()
                musicPlayListDialogFragment.showDialog(childFragmentManager)
            }
        } else {
            ToastUtils.show(R.string.please_take_mic)
        }
    }


    @OnClick(R.id.user_thumbnail_view, R.id.btn_jump_new_msg, R.id.mask_view, R.id.btn_new_msg, R.id.iv_follow, R.id.iv_room_close)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn_jump_new_msg -> {
                btnJumpNewMsg.visibility = View.GONE
                // The position is read and reset before scrolling, so a second tap cannot reuse a
                // stale value.
                val index = unReadMessagePosition
                unReadMessagePosition = -1
                if (index > -1 && index < adapter.itemCount) {
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        val lm = recyclerView.layoutManager as LinearLayoutManager

                        // Long jumps are shortened first. Example: first visible 100 and index 50
                        // gives 50 > 30, so it jumps to 80 and smooth-scrolls the last 30 rows.
                        // Closer targets are smooth-scrolled directly.
                        if (lm.findFirstVisibleItemPosition() - index > 30) {
                            recyclerView.scrollToPosition(index + 30)
                            recyclerView.post {
                                if (ViewUtils.isActivityAlive(activity)) {
                                    recyclerView.smoothScrollToPosition(index)
                                }
                            }
                        } else {
                            recyclerView.post {
                                if (ViewUtils.isActivityAlive(activity)) {
                                    recyclerView.smoothScrollToPosition(index)
                                }
                            }

                        }
                    }
                }
            }
            R.id.btn_new_msg -> {
                ActivityUtils.startActivity(activity, ChatRequestActivity::class.java)
            }
            R.id.iv_follow -> clickFollow(view)
            R.id.iv_room_close -> {
                RoomExitDialog(activity).show()
            }
            R.id.mask_view -> {
                // The mask can be dismissed only after the room join has finished.
                if (isJoin) {
                    maskView.visibility = View.GONE
                } else {
                    ToastUtils.show(R.string.not_yet_joined_the_room)
                }
            }
            R.id.user_thumbnail_view -> RoomMemberDialog(activity, roomDetail, this, this).show()
        }
    }


    @OnClick(R.id.iv_room_action)
    fun onRoomActionClicked(view: View) {
        val popup = RoomActionPopup(activity)
        popup.setCallback {
            // Only popup choice 0 has an action, which opens the theme screen; other values are
            // ignored.
            if (it == 0) {
                ActivityUtils.startActivity(activity, RoomThemeActivity::class.java)
            }
        }
        popup.showPopupWindow(view)
    }

    @OnClick(R.id.iv_room_avatar, R.id.tv_room_title)
    fun onRoomInfoClicked(view: View) {
        // Only the owner can edit the room. The detail is passed under the same "RoomDetail" key
        // that onCreate reads.
        if (roomDetail.isOwner.not()) {
            return
        }
        val bundle = Bundle()
        bundle.putSerializable("RoomDetail", roomDetail)
        ActivityUtils.startActivity(bundle, activity, CreateRoomActivity::class.java)
    }

    /**
     * Replaced on every follow tap, so only the latest request's callback is held.
     */
    private var followCallback: FollowCallback? = null

    private fun clickFollow(view: View) {
        // The follow state flips locally before the request. The button stays disabled until
        // FollowCallback re-enables it, which blocks overlapping requests. The animation runs only
        // when following.
        roomDetail.updateFollowed(!roomDetail.isFollowed)
        view.isSelected = roomDetail.isFollowed
        view.clearAnimation()
        view.isEnabled = false
        // RoomEventHelper holds its callback weakly, so the fragment keeps it until the answer.
        val callback = FollowCallback(view)
        followCallback = callback
        if (roomDetail.isFollowed) {
            RoomEventHelper.INSTANCE.followRoom(roomId, callback)
            view.startAnimation(AnimUtils.getFollowAnimation())
        } else {
            RoomEventHelper.INSTANCE.cancelFollowRoom(roomId, callback)
        }
    }

    private fun updateMyMicStatus() {
        toolView.updateMicStatus(roomDetail.inMic())
    }

    override fun onMute(targetInfo: PersonInfo, muted: Boolean) {
        RoomManager.muteUser(targetInfo.alias, muted)
        val list = seatAdapter.data
        var ix = -1
        // The labelled run lets the loop stop at the first seat held by the muted user; ix stays
        // -1 if no seat has them.
        run breaker@{
            list.forEachIndexed { index, seatInfo ->
                if (seatInfo.user?.alias == targetInfo.alias) {
                    ix = index
                    return@breaker
                }
            }
        }
        if (ix > -1) {
            seatAdapter.refreshNotifyItemChanged(ix)
        }

    }

    override fun onMicToggled(muted: Boolean) {
        // Redraws only the current user's own seat, if they are sitting on one.
        val index = seatAdapter.data.indexOfFirst { UserManager.isMe(it.user?.alias) }
        if (index > -1) {
            seatAdapter.refreshNotifyItemChanged(index)
        }
    }

    override fun onSpeakingChanged(isShow: Boolean) {
    }

    /**
     * The notice is kept as row 0, marked isNotice. An empty notice removes that row, an existing
     * row has its text updated, and otherwise a local message is inserted. Example: first message
     * sentTime 10,000 ms gives a notice at 9,000 ms; an empty list uses server time.
     */
    private fun updateRoomNoticeItem() {
        val notice = roomDetail.room?.notice
        if (notice.isNullOrEmpty()) {
            val item = adapter.data.getOrNull(0)
            if (item != null && item.isNotice) {
                adapter.remove(0)
            }
        } else {
            val item = adapter.data.getOrNull(0)
            if (item != null && item.isNotice) {
                // The nullable cast still throws if the content is a non-null type other than
                // LocalTextMessage.
                val message = item.message?.content as LocalTextMessage?
                if (message != null) {
                    message.setContent(notice)
                    adapter.refreshNotifyItemChanged(0)
                }
            } else {
                val message = Message.obtain(
                        targetId, Conversation.ConversationType.CHATROOM,
                        LocalTextMessage.obtain(notice, true))
                adapter.data.let {
                    if (CollectionUtils.isNotEmpty(it)) {
                        val info = it[0]
                        // Keep the notice just ahead of the earliest message
                        message.sentTime = info.sentTime - 1000
                    } else {
                        message.sentTime = ChatMessageManager.getServerTimeMillis()
                    }
                }
                val messageInfo = MessageInfo(message).apply {
                    isNotice = true
                }
                adapter.addData(0, messageInfo)
            }
        }
    }

    private fun updateTitleAndAvatar() {
        ImageLoader.loadColorPlaceholderRadius(ivRoomAvatar, roomDetail.roomAvatar, roomDetail.roomAvatarPlaceholder)
        tvRoomTitle.text = roomDetail.room?.name
    }

    @SingleClick
    private fun onSeatClick(position: Int) {
        // An out-of-range position yields null and the tap is ignored.
        val item = seatAdapter.getItem(position) ?: return
        // Branches: a locked seat goes to lock handling. An empty seat gives the owner a
        // take-or-lock dialog and lets others take it directly. The user's own seat asks to leave.
        // Another user's seat opens their profile dialog.
        if (item.locked) {
            onSeatLockClick(item, position)
            return
        }
        val user = item.user
        if (user == null) {
            if (roomDetail.isOwner) {
                val dialog = RoomMicOperateDialog(activity)
                dialog.setOnTakeMicClick { takeMic(item, position) }
                dialog.setOnLockClick { lockMic(item, position) }
                dialog.show()
            } else {
                takeMic(item, position)
            }
        } else if (UserManager.isSelf(user)) {
            SimpleDialog.Builder(activity).setTitleRes(R.string.leave_the_mic)
                    .setNegativeTextRes(R.string.cancel2)
                    .setPositiveTextRes(R.string.simple_ok)
                    .setPositiveListener {
                        leaveMic(item, position)
                    }.show()
        } else {
            showRoomUserDialog(user)
        }
    }

    private fun showRoomUserDialog(user: PersonInfo) {
        RoomUserDialog(
                activity,
                roomDetail,
                user,
                this,
                this
        ).show()
    }

    override fun onSeatTaken() {
        GiveGiftDialog(activity).apply {
            setOnSendGiftListener(this@RoomChatFragment)
            setShowUserList(false)
            setRoomDetail(roomDetail)
            // The gift target is the first online user who is not the current user, or null if
            // there is none.
            setTargetUser(roomDetail.onLineUsersNotEmpty.firstOrNull { UserManager.isSelf(it).not() })
            show()
        }
    }

    override fun onSendGift(gift: GiftInfo, person: PersonInfo) {
        giftSend(gift, person)
    }

    private fun giftSend(giftInfo: GiftInfo, personInfo: PersonInfo) {
        // The loading indicator shows on subscribe and hides in onFinish. Gold is deducted locally
        // and the gift message is sent only after the server accepts the gift.
        ServiceLocator.getGiftService().sendGift(giftInfo.id, personInfo.alias, giftInfo.id.toString(), 3)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(object : ResultObserver<Void>() {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                        showLoadingIfActive()
                    }

                    override fun onSuccess(t: Void?) {
                        // Adding the negative gift price lowers the local gold balance.
                        UserManager.addGold(-giftInfo.goldNum)
                        sendGiftMessage(personInfo, giftInfo)
                    }

                    override fun onFinish() {
                        hideLoading()
                    }
                })
    }

    private fun sendGiftMessage(personInfo: PersonInfo, info: GiftInfo) {
        val content = RoomGiftMessage(info)
        content.receiveAlias = personInfo.alias
        content.receiveName = personInfo.nick
        val message = Message.obtain(targetId, conversationType, content)
        ChatMessageManager.getInstance().sendMessage(message, "", null, null, object : IRongCallback.ISendMessageCallback {
            override fun onSuccess(message: Message) {
                // Only the sender's own successful send shows the gift dialog here.
                ChatGiftPresenter.showGiftDialog(activity, message)
            }

            override fun onAttached(message: Message) {
            }

            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
            }
        })
    }

    private fun roomForbidden(targetInfo: PersonInfo) {
        // The local forbidden list and the RoomForbiddenMessage broadcast change only after the
        // server confirms.
        ServiceLocator.getRoomApi().forbidRoomMember(roomDetail.roomId, targetInfo.alias)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(object : ResultObserver<Void>() {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(t: Void?) {
                        ToastUtils.show(R.string.operate_success)
                        roomDetail.addForbidden(targetInfo.alias)
                        sendRoomMessage(RoomForbiddenMessage().apply {
                            this.roomId = roomDetail.roomId
                            this.alias = targetInfo.alias
                        })
                    }
                })
    }

    private fun roomKickOut(targetInfo: PersonInfo) {
        // A kick only shows a toast here; no room message is sent from this method.
        ServiceLocator.getRoomApi().setRoomLimit(roomDetail.roomId, targetInfo.alias)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(object : ResultObserver<Void>() {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(t: Void?) {
                        ToastUtils.show(R.string.operate_success)
                    }
                })
    }

    private fun roomForbiddenCancel(targetInfo: PersonInfo) {
        ServiceLocator.getRoomApi().unforbidRoomMember(roomDetail.roomId, targetInfo.alias)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(object : ResultObserver<Void>() {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(t: Void?) {
                        ToastUtils.show(R.string.operate_success)
                        roomDetail.removeForbidden(targetInfo.alias)
                        sendRoomMessage(RoomForbiddenCancelMessage().apply {
                            this.roomId = roomDetail.roomId
                            this.alias = targetInfo.alias
                        })
                    }
                })
    }

    private fun onSeatLockClick(seatInfo: RoomSeatInfo, position: Int) {
        // Only the owner can unlock; anyone else is told the seat is locked by the owner.
        if (roomDetail.isOwner) {
            SimpleDialog.Builder(activity)
                    .setMessage(ResourceUtils.getString2(R.string.unlock_mic))
                    .setNegativeTextRes(R.string.cancel2)
                    .setPositiveTextRes(R.string.simple_ok)
                    .setPositiveListener {
                        unlockMic(seatInfo, position)
                    }.show()
        } else {
            ToastUtils.show(R.string.mic_locked_by_owner)
        }
    }

    private fun unlockMic(seatInfo: RoomSeatInfo, position: Int) {
        ServiceLocator.getRoomApi().openSeat(roomDetail.roomId, seatInfo.n)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(object : ResultObserver<Void>() {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    // After the server opens the seat, it is shown unlocked and empty. The
                    // broadcast carries the current user as the actor.
                    override fun onSuccess(t: Void?) {
                        seatInfo.locked = false
                        seatInfo.user = null
                        seatAdapter.findAndUpdateItem(seatInfo, position)
                        sendRoomMessage(RoomSeatMessage().apply {
                            action = "Unlock"
                            this.roomId = roomDetail.roomId
                            this.n = seatInfo.n
                            this.alias = UserManager.getUserOrEmpty().alias
                        })

                    }
                })
    }

    private fun lockMic(seatInfo: RoomSeatInfo, position: Int) {
        ServiceLocator.getRoomApi().closeSeat(roomDetail.roomId, seatInfo.n)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(object : ResultObserver<Void>() {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    // Locking also clears any user from the seat locally before broadcasting
                    // "Lock".
                    override fun onSuccess(t: Void?) {
                        seatInfo.locked = true
                        seatInfo.user = null
                        seatAdapter.findAndUpdateItem(seatInfo, position)
                        sendRoomMessage(RoomSeatMessage().apply {
                            action = "Lock"
                            this.roomId = roomDetail.roomId
                            this.n = seatInfo.n
                            this.alias = UserManager.getUserOrEmpty().alias
                        })
                    }
                })
    }

    private fun leaveMic(seatInfo: RoomSeatInfo, position: Int) {
        ServiceLocator.getRoomApi().leaveSeat(roomDetail.roomId, seatInfo.n)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(object : ResultObserver<Void>() {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    // RoomManager is told before the mic status icon is refreshed from roomDetail,
                    // then "Leave" is broadcast to the room.
                    override fun onSuccess(t: Void?) {
                        seatInfo.user = null
                        seatAdapter.findAndUpdateItem(seatInfo, position)
                        RoomManager.onLeaveMic()
                        updateMyMicStatus()
                        sendRoomMessage(RoomSeatMessage().apply {
                            this.action = "Leave"
                            this.roomId = roomDetail.roomId
                            this.n = seatInfo.n
                            this.alias = UserManager.getUserOrEmpty().alias
                        })
                    }
                })
    }

    private fun takeMic(seatInfo: RoomSeatInfo, position: Int) {
        // takeMicInner runs only from the audio permission callback.
        PermissionUtils2.requestAudio(activity) {
            takeMicInner(seatInfo, position)
        }
    }

    override fun onForbidden(targetInfo: PersonInfo, cancel: Boolean) {
        if (cancel) {
            roomForbiddenCancel(targetInfo)
        } else {
            roomForbidden(targetInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: RoomInviteTakeMicMessage) {
        // Invites for other rooms, or arriving while this page is not visible, are ignored. A
        // dialog appears only when the user is not on a mic and an unlocked empty seat exists.
        if (roomDetail.roomId != event.roomId || !isSupportVisible) {
            return
        }
        if (roomDetail.inMic().not()) {//自己并未上麦
            val position = roomDetail.roomSeats.indexOfFirst { it.locked.not() && it.user == null }
            if (position > -1) {
                SimpleDialog.Builder(activity)
                        .setMessage(ResourceUtils.formatString(R.string.invite_you_use_mic,
                                event.operatorName
                                        ?: event.userInfo?.name
                                        ?: ResourceUtils.getString2(R.string.manager)))
                        .setNegativeTextRes(R.string.cancel2)
                        .setPositiveTextRes(R.string.simple_ok)
                        .setPositiveListener {
                            // The free seat is searched again on confirm, because seats may fill
                            // while the dialog is open. The seat tap then goes through the normal
                            // onSeatClick branching.
                            val position = roomDetail.roomSeats.indexOfFirst { it.locked.not() && it.user == null }
                            if (position > -1) {
                                onSeatClick(position)
                            } else {
                                ToastUtils.show(R.string.no_more_seats)
                            }
                        }.show()
            }
        }
    }


    private fun sendInviteTakeMic(targetInfo: PersonInfo) {
        // The invite goes to the target user as a SYSTEM conversation message, not into the chat
        // room.
        val message = Message.obtain(
                targetInfo.alias, Conversation.ConversationType.SYSTEM,
                RoomInviteTakeMicMessage().apply {
                    roomId = roomDetail.roomId
                    this.alias = targetInfo.alias
                    operatorName = UserManager.getUserOrEmpty().nick
                }
        )
        ChatMessageManager.getInstance().sendMessage(message, "", null, null, null)
    }

    private fun scrollToBottom(smooth: Boolean = false) {
        if (isPageInvalid) {
            return
        }
        if (smooth) {
            // A smooth scroll happens only if the list can still move down. Example: last index
            // 120 and last visible 80 gives 40 > 20, so it jumps to 100 and smooth-scrolls the
            // final 20 rows.
            if (recyclerView.canScrollVertically(1)) {
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val lst = adapter.itemCount - 1
                    if (lst >= 0) {
                        val lm = recyclerView.layoutManager as LinearLayoutManager
                        if (lst - lm.findLastVisibleItemPosition() > 20) {
                            recyclerView.scrollToPosition(lst - 20)
                        }
                        recyclerView.smoothScrollToPosition(lst)
                    }
                }
            }
        } else {
            // The non-smooth path jumps straight to the last row without checking scroll state.
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
    }

    private val itemChildLongClickListener = object : BaseQuickAdapter.OnItemChildLongClickListener {
        override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
            val messageInfo = this@RoomChatFragment.adapter.getItem(position)
            if (messageInfo != null && !isPageInvalid) {
                val id = view?.id
                // A long press on a received message's avatar mentions the sender. A long press on
                // the content views opens the message menu. Both return true to consume the press.
                if (id == R.id.iv_avatar) {
                    if (Message.MessageDirection.RECEIVE == messageInfo.message.messageDirection
                            && messageInfo.senderInfo != null) {
                        onMention(messageInfo.senderInfo)
                        return true
                    }
                } else if (view != null && (id == R.id.tv_content || id == R.id.iv_img
                                || id == R.id.chat_audio_view
                                || id == R.id.message_container)) {
                    longClickMsg(messageInfo, position, view)
                    return true
                }
            }
            return false
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val messageInfo = this.adapter.getItem(position)
                ?: return
        // A tap on a gift opens the gift dialog, a tap on a received message's avatar opens the
        // user dialog, and a tap on an image opens the preview.
        when (view.id) {
            R.id.gift_view -> {
                ChatGiftPresenter.showGiftDialog(activity, messageInfo.message)
            }
            R.id.iv_avatar -> {
                if (messageInfo.senderInfo != null
                        && Message.MessageDirection.RECEIVE == messageInfo.message.messageDirection) {
                    messageInfo.senderInfo?.let { showRoomUserDialog(it) }
                }
            }
            R.id.iv_img -> {
                clickImage(messageInfo, view)
            }
            else -> {
            }
        }
    }

    private fun clickImage(item: MessageInfo?, view: View) {
        if (item?.message != null) {
            val imageInfoList = ArrayList<ImageInfo>()
            val imageInfo = ImageInfo()
            imageInfo.tag = item.message.messageId
            // Only ImageMessage fills image fields. The thumbnail size is read from its local
            // path, and the large image prefers localUri over remoteUri. Other messages still open
            // the preview, with only the view bounds filled.
            if (item.message.content is ImageMessage) {
                val message = item.message.content as ImageMessage
                if (message.thumUri != null) {
                    imageInfo.thumbnailUrl = message.thumUri.toString()
                    val array = ImageSizeUtil.getImageSize(message.thumUri.path)
                    imageInfo.imageWidth = array[0]
                    imageInfo.imageHeight = array[1]
                }
                val uri: Uri? = if (message.localUri == null) message.remoteUri else message.localUri
                if (uri != null) {
                    imageInfo.bigImageUrl = uri.toString()
                }
            }
            // The view's size and on-screen position go to the preview along with the message.
            imageInfo.imageViewWidth = view.width
            imageInfo.imageViewHeight = view.height
            val locations = IntArray(2)
            view.getLocationOnScreen(locations)
            imageInfo.imageViewX = locations[0]
            imageInfo.imageViewY = locations[1]
            imageInfoList.add(imageInfo)
            val bundle = Bundle()
            bundle.putParcelable("message", item.message)
            bundle.putSerializable("IMAGE_INFO", imageInfoList)
            ActivityUtils.startActivity(
                    bundle,
                    activity,
                    ChatImagePreviewActivity::class.java,
                    0,
                    0
            )
        }
    }

    private fun longClickMsg(messageInfo: MessageInfo, index: Int, view: View) {
        val message: Message = messageInfo.message
        val actionPopup = ActionPopup(activity, R.layout.layout_message_long_click_menu)
        actionPopup.setOrientation(LinearLayout.VERTICAL)
        actionPopup.setSites(*intArrayOf(PopupView.SITE_TOP, PopupView.SITE_BOTTOM, PopupView.SITE_LEFT, PopupView.SITE_RIGHT))
        val menuItems = ArrayList<OptionMenu>()
        // Copy is offered only for text messages; delete is always offered.
        if (message.content is TextMessage) {
            menuItems.add(OptionMenu(R.string.copy))
        }
        menuItems.add(OptionMenu(R.string.delete))
        actionPopup.setMenuItems(menuItems)
        actionPopup.setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener { _, actionItem ->
            val id = actionItem.id
            if (id == R.string.complaint) {
                complaint(message)
            } else if (id == R.string.copy) {
                ClipboardHelper.copy(MessageHelper.getCopyText(message))
            } else if (id == R.string.delete) {
                MessageHelper.onDeleteMessage(message)
                // A stored message (messageId > 0) is deleted through ChatMessageManager. An
                // unsaved one is removed from the adapter by searching from the pressed index.
                if (message.messageId > 0) {
                    ChatMessageManager.getInstance().deleteMessages(intArrayOf(message.messageId), null)
                } else {
                    val foundIndex = ListUtils.indexOfFrom(adapter.data, messageInfo, index)
                    if (foundIndex > -1) {
                        adapter.remove(foundIndex)
                    }
                }
            }
            true
        })
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // The popup is placed relative to the last touch point reported by the room activity
        val activity = this.activity
        var touchX = 0.0f
        val touchY: Float
        if (activity is RoomChatActivity) {
            touchX = activity.getTouchRawX()
            touchY = activity.getTouchRawY()
        } else {
            touchY = 0.0f
        }
        // The popup offset is the touch point relative to the view. Example: touch at (500, 900)
        // with the view at (100, 850) gives (400, 50). Outside RoomChatActivity the touch is taken
        // as (0, 0).
        val x = Math.ceil(touchX.toDouble() - location[0]).toInt()
        val y = Math.ceil(touchY.toDouble() - location[1]).toInt()
        actionPopup.show(view, null, Point(x, y))
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: MessageDeleteEvent) {
        if (ArrayUtils2.isNotEmpty(event.messageIds) && CollectionUtils.isNotEmpty(adapter.data)) {
            for (messageId in event.messageIds) {
                // Each id is looked up separately, so ids not in the list are skipped.
                val position = adapter.indexOfMessageId(messageId)
                if (position >= 0) {
                    adapter.remove(position)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: MessagesClearEvent) {
        // Only a clear for this chat room's target and conversation type empties the list.
        if (targetId == event.targetId && conversationType == event.conversationType) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
    }

    private fun updateChatRequestView(showChatRequest: Boolean, unReadCount: Int) {
        if (showChatRequest) {
            ViewUtils.fadeIn(btnNewMsg)
            // The count badge appears only for a positive count; zero hides it but keeps the
            // button.
            if (unReadCount > 0) {
                tvUnreadCount.visibility = View.VISIBLE
                tvUnreadCount.text = unReadCount.toString()
            } else {
                tvUnreadCount.visibility = View.GONE
            }
        } else {
            // Any running animation on the button is cancelled before it is hidden, so no fade can
            // run on after it is gone.
            btnNewMsg.animate().cancel()
            btnNewMsg.visibility = View.GONE
        }
    }


    override fun onMention(targetInfo: PersonInfo) {
        mention(targetInfo)
    }

    override fun isUserBlocked(text: String?): Boolean {
        // Returns false without sending while the user is forbidden; otherwise it sends the text
        // and returns true.
        if (roomDetail.isForbidden) {
            ToastUtils.show(R.string.you_forbidden)
            return false
        }
        sendText(text)
        return true
    }

    private fun sendText(text: String?) {
        val msgContent = TextMessage.obtain(text)
        val sendMessageExtras: List<AtUserExtra>? = inputView.etInput.atUserExtras
        if (CollectionUtils.isNotEmpty(sendMessageExtras)) {
            val atUserIds = ArrayList<String>()
            val msgExtra = TextMsgExtra()
            // Each mention adds its uid to the mentioned list and its start and end to a highlight
            // range. The ranges go as JSON in extra, and the uids as a PART mention.
            for (i in sendMessageExtras!!.indices) {
                val atUserExtra = sendMessageExtras[i]
                atUserIds.add(atUserExtra.uid)
                val highlightExtra = HighlightExtra()
                highlightExtra.setStart(atUserExtra.start)
                highlightExtra.setEnd(atUserExtra.end)
                msgExtra.addHighlight(highlightExtra)
            }
            msgContent.extra = GsonUtils2.toJson(msgExtra)
            msgContent.mentionedInfo = MentionedInfo(MentionedInfo.MentionedType.PART, atUserIds, null)
        }
        val message = Message.obtain(targetId, conversationType, msgContent)
        ChatMessageManager.getInstance().sendMessage(message, "", null, null, object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message) {
            }

            override fun onSuccess(message: Message) {
            }

            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
            }
        })
    }

    override fun onExit() {
        // Resets the keyboard and panel state, then swaps the input bar back to the tool bar.
        switchHelper?.resetState()
        toolView.visibility = View.VISIBLE
        inputView.visibility = View.GONE
    }

    override fun onSeatLocked() {
        if (isPageInvalid) {
            return
        }
        // INVISIBLE keeps the tool bar's space in the layout. The keyboard is posted so it opens
        // after the input becomes visible.
        toolView.visibility = View.INVISIBLE
        inputView.visibility = View.VISIBLE
        inputView.postDelayed({
            KeyboardUtil.showKeyboard(inputView.etInput)
        }, 0)
    }

    override fun onInviteTakeMic(targetInfo: PersonInfo) {
        sendInviteTakeMic(targetInfo)
    }

    /**
     * 房间内相关
     */
    private fun takeMicInner(seatInfo: RoomSeatInfo, position: Int) {
        // Local checks run before any request: a user already on a mic, or forbidden, gets a toast
        // and no API call.
        if (roomDetail.inMic()) {
            ToastUtils.show(R.string.already_on_mic)
            return
        }
        if (roomDetail.isForbidden) {
            ToastUtils.show(R.string.you_forbidden)
            return
        }
        ServiceLocator.getRoomApi().takeSeat(roomDetail.roomId, seatInfo.n)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(object : ResultObserver<Void>() {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    // On success the seat holds the current user, RoomManager is told, the local
                    // audio stream is unmuted and "Take" is broadcast.
                    override fun onSuccess(t: Void?) {
                        seatInfo.user = UserManager.getUserOrEmpty()
                        seatAdapter.findAndUpdateItem(seatInfo, position)
                        RoomManager.onTakeMic()
                        toolView.muteLocalAudioStream(false)
                        updateMyMicStatus()
                        sendRoomMessage(RoomSeatMessage().apply {
                            this.action = "Take"
                            this.roomId = roomDetail.roomId
                            this.n = seatInfo.n
                            this.alias = UserManager.getUserOrEmpty().alias
                        })
                    }
                })
    }

    override fun onRemoveFromMic(targetInfo: PersonInfo) {
        // Removal is sent to the target user as a SYSTEM message rather than as a room broadcast.
        val message = Message.obtain(
                targetInfo.alias, Conversation.ConversationType.SYSTEM,

                RoomRemoveFromMicMessage().apply {
                    roomId = roomDetail.roomId
                    this.alias = targetInfo.alias
                    operatorName = UserManager.getUserOrEmpty().nick
                })
        ChatMessageManager.getInstance().sendMessage(message, "", null, null, null)
    }

    private fun complaint(message: Message) {
        val userId = message.senderUserId
        // Messages without a sender are ignored. Each content type passes its text or media URL
        // with its own number (8 text, 9 voice kinds, 10 image, 11 game result); local voice files
        // are uploaded first and the uploaded result is used.
        if (TextUtils.isEmpty(userId)) {
            return
        }
        when (val content = message.content) {
            is TextMessage -> complaintTalk(userId, content.content, 8)
            is VoiceMessage -> {
                MediaUploader.uploadFilePath(UriFileResolver.resolve(activity, content.uri))
                        .subscribe(object : BaseObserver<String>() {
                            override fun onNext(t: String) {
                                complaintTalk(userId, t, 9)
                            }

                            override fun onSubscribe(d: Disposable) {
                                addDisposable(d)
                            }
                        })
            }
            is MyHQVoiceMessage -> complaintTalk(userId, content.fileUrl.toString(), 9)
            is GameVoiceMessage -> complaintTalk(userId, content.url, 9)
            is ImageMessage -> complaintTalk(userId, content.remoteUri.toString(), 10)
            is GameResultVoiceMessage -> complaintTalk(userId, content.voiceListStr, 11)
            else -> {
                ToastUtils.show(R.string.complaint_success_tips)
            }
        }

    }

    override fun onKickOut(targetInfo: PersonInfo) {
        roomKickOut(targetInfo)
    }

    /**
     * A null detail with reloadDetail set goes to handleEmptyData. Otherwise any non-null detail
     * is merged first, then the IM join starts, RoomManager enters the room and the UI is marked
     * joined without waiting for the IM join result.
     */
    private fun roomJoin(reloadDetail: Boolean = true) {
        ServiceLocator.getRoomApi().enterRoom(roomId, roomDetail.roomUuid)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(object : ResultObserver<RoomDetail>() {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                        showLoadingIfActive()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The base error handling runs first, then the loading indicator is
                        // hidden.
                        hideLoading()
                    }

                    override fun onSuccess(t: RoomDetail?) {
                        if (t == null && reloadDetail) {
                            handleEmptyData()
                        } else {
                            if (t != null) {
                                // The fetched detail is merged into the existing roomDetail rather
                                // than replacing the reference. The adapter, RoomManager and this
                                // fragment all hold that same object. The event is marked as
                                // coming from chat, so this fragment's own RoomState
                                // handler ignores it.
                                roomDetail.updateDetail(t)
                                targetId = roomDetail.roomUuid
                                roomId = roomDetail.roomId
                                loadDataFromRoomDetail()
                                EventBus.getDefault().post(RoomState(t.roomId, t, true))
                            }
                            joinIMRoom()
                            RoomManager.enterRoom(roomDetail)
                            joinGroupSuccess()
                        }
                    }

                    override fun handleResponseError(resp: ApiResp<*>) {
                        // A server-side rejection shows its message and closes the activity on
                        // dismiss.
                        DialogHelper.showNoticeDialog(activity, BaseObserver.getMessageOrDefault(resp.resp?.msg)) {
                            activity.finish()
                        }
                    }

                    override fun showError(msg: String?) {
                        // The retry dialog only re-runs joinIMRoom, not the room API enter.
                        showRetryDialog(msg)
                    }
                })
    }

    private fun mention(personInfo: PersonInfo) {
        if (isPageInvalid) {
            return
        }
        // The input bar opens first so the mention is inserted into a visible field.
        onSeatLocked()
        inputView.etInput.insertMention(MentionInfo(personInfo))
    }

    private fun showRetryDialog(msg: String?) {
        // Not cancelable, so the user must either retry the IM join or leave. Leaving releases
        // RoomManager before finishing.
        SimpleDialog.Builder(activity)
                .setTitle(msg)
                .setNegativeTextRes(R.string.cancel2)
                .setPositiveTextRes(R.string.try_again)
                .setCancelable2(false)
                .setPositiveListener {
                    joinIMRoom()
                }.setNegativeListener {
                    RoomManager.release()
                    activity.finish()
                }
                .setTitleSize(28)
                .show()
    }

    /**
     * Returns false only when the page is invalid, leaving back to the activity.
     */
    fun handleBackKeyEvent(): Boolean {
        if (isPageInvalid) {
            return false
        }
        // While the page is valid, back is always consumed. If the panel helper does not take it,
        // back closes the input or asks whether to leave the room.
        if (switchHelper?.hookSystemBackByPanelSwitcher() != true) {
            if (inputView.visibility == View.VISIBLE) {
                onExit()
            } else {
                RoomExitDialog(activity).show()
            }
        }
        return true
    }

    private class FollowCallback(private val view: View) : ICallbackT<RoomFollowEvent> {
        /**
         * Any follow result re-enables the follow button that clickFollow disabled.
         */
        override fun accept(t: RoomFollowEvent) {
            view.isEnabled = true
        }
    }

    private class ViewEnableCallback(private val view: View) : Consumer<TimedFlag> {
        override fun accept(timedFlag: TimedFlag) {
            view.isEnabled = true
        }
    }

    class SendMessageCallback : IRongCallback.ISendMessageCallback {

        override fun onAttached(message: Message) {
        }

        override fun onSuccess(message: Message) {
        }

        override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
        }

    }
    /**
     * This and the following Config objects are stateless and passed to PanelSwitchHelper.Builder
     * in initPanelSwitch; the keyboard, focus and click ones only log.
     */
    object KeyboardStateConfig : (OnKeyboardStateListenerBuilder) -> Unit {
        override fun invoke(config: OnKeyboardStateListenerBuilder) {
            config.onKeyboardChange(KeyboardVisibleLogger)
        }
    }
    object EditFocusLogger : (View?, Boolean) -> Unit {
        override fun invoke(view: View?, hasFocus: Boolean) {
            Logger.logTextWithTag("PanelSwitchHelper", "输入框是否获得焦点 : $hasFocus")
        }
    }
    object EditFocusConfig : (OnEditFocusChangeListenerBuilder) -> Unit {
        override fun invoke(config: OnEditFocusChangeListenerBuilder) {
            config.onFocusChange(EditFocusLogger)
        }
    }
    object ViewClickLogger : (View?) -> Unit {
        override fun invoke(view: View?) {
            Logger.logTextWithTag("PanelSwitchHelper", "点击了View : $view")
        }
    }
    object ViewClickConfig : (OnViewClickListenerBuilder) -> Unit {
        override fun invoke(config: OnViewClickListenerBuilder) {
            config.onClickBefore(ViewClickLogger)
        }
    }
    /**
     * Sets the default panel height and marks R.id.iv_emoji as the view that opens the panel.
     */
    class PanelHeightConfig(private val fragment: RoomChatFragment) : (PanelHeightMeasurerBuilder) -> Unit {
        object EmojiIdProvider : () -> Int {
            override fun invoke(): Int {
                return R.id.iv_emoji
            }
        }

        override fun invoke(config: PanelHeightMeasurerBuilder) {
            config.getTargetPanelDefaultHeight(PanelMinHeightProvider())
            config.getPanelTriggerId(EmojiIdProvider)
        }

        // 面板高度取键盘高度与最小面板高度中的较大值
        inner class PanelMinHeightProvider : () -> Int {
            override fun invoke(): Int {
                return Math.max(
                    PanelUtil.getKeyBoardHeight(fragment.requireActivity()),
                    ResourceUtils.getDimensionPixelSize2(R.dimen.min_panel_height)
                )
            }
        }
    }
    /**
     * Inner classes reach the fragment's input view and scroll. Keyboard shown: the emoji button
     * is unselected and the list scrolls. All hidden: the button is unselected. Panel shown: the
     * button is selected and the list scrolls.
     */
    class PanelChangeConfig(private val fragment: RoomChatFragment) : (OnPanelChangeListenerBuilder) -> Unit {
        inner class KeyboardShownAction : () -> Unit {
            override fun invoke() {
                Logger.logTextWithTag("PanelSwitchHelper", "唤起系统输入法")
                fragment.inputView.setToolbarEmojiSelected(false)
                fragment.scrollToBottom(true)
            }
        }
        inner class HidePanelsAction : () -> Unit {
            override fun invoke() {
                Logger.logTextWithTag("PanelSwitchHelper", "隐藏所有面板")
                fragment.inputView.setToolbarEmojiSelected(false)
            }
        }
        inner class PanelShownListener : (IPanelView?) -> Unit {
            override fun invoke(panelView: IPanelView?) {
                Logger.logTextWithTag("PanelSwitchHelper", "唤起面板 : $panelView")
                // A null panel view is only logged.
                if (panelView is IPanelView) {
                    fragment.inputView.setToolbarEmojiSelected(true)
                    fragment.scrollToBottom(true)
                }
            }
        }

        override fun invoke(receiver: OnPanelChangeListenerBuilder) {
            receiver.onKeyboard(KeyboardShownAction())
            receiver.onNone(HidePanelsAction())
            receiver.onPanel(PanelShownListener())
        }
    }

    companion object {
        /**
         * Packs the detail under "RoomDetail", the key onCreate reads, together with the position
         * under "Position".
         */
        fun newInstance(detail: RoomDetail, position: Int): RoomChatFragment {
            val bundle = Bundle()
            bundle.putSerializable("RoomDetail", detail)
            bundle.putInt("Position", position)
            val fragment = RoomChatFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
