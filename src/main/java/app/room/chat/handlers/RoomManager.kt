/*
 * Keeps one voice room at a time and ties together its server API, the IM chat room and the RTC
 * channel. enterRoom stores the RoomDetail, joins the RTC channel named by the room's uuid,
 * registers this object on EventBus and starts a ten-second heartbeat; leaveRoom undoes each of
 * these and clears the cached room state. IM traffic comes in through the onEvent subscribers on
 * the main thread: chat room messages for the held room go into messageHolder and listeners hear
 * of inserted or changed rows, while room control messages adjust the online count or forbidden
 * list, or trigger a detail reload. RTC callbacks reach listeners only through MainThreadHandler
 * posts. isThisRoom makes events for any other room, or arriving after leaving, do nothing.
 */
package app.room.chat.handlers

import android.app.Activity
import android.text.TextUtils
import app.chat.event.MessageProgressEvent
import app.chat.room.HotUsersState
import app.chat.room.RoomMessageEvent
import app.invite.bean.MessageInfo
import app.network.ServiceLocator
import app.session.UserManager
import app.util2.ToastUtils
import app.util2.RxUtils
import app.util2.GsonUtils2
import app.util2.Logger
import app.util2.MainThreadHandler
import app.util2.ResourceUtils
import com.ixrivex.android.im.message.gift.RoomGiftMessage
import com.ixrivex.android.im.message.room.BaseRoomMessage
import com.ixrivex.android.im.message.room.RoomBackgroundChangeMessage
import com.ixrivex.android.im.message.room.RoomForbiddenCancelMessage
import com.ixrivex.android.im.message.room.RoomForbiddenMessage
import com.ixrivex.android.im.message.room.RoomInMessage
import com.ixrivex.android.im.message.room.RoomInfoChangeMessage
import com.ixrivex.android.im.message.room.RoomKickOutMessage
import com.ixrivex.android.im.message.room.RoomOutMessage
import com.ixrivex.android.im.message.room.RoomRemoveFromMicMessage
import com.ixrivex.android.im.message.room.RoomSeatMessage
import app.im.chat.ChatMessageManager
import app.net.observer.EmptyObserver
import app.net.observer.ResultObserver
import com.ixrivex.android.model.http.room.bean.RoomDetail
import com.ixrivex.android.model.http.room.bean.RoomSeatInfo
import com.ixrivex.android.module.room.fragment.RoomManagerListener
import com.ixrivex.awoo.R
import com.blankj.utilcode.util.Utils
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.IRtcEngineEventHandlerEx
import io.agora.rtc.RtcEngine
import io.agora.rtc.models.UserInfo
import io.agora.rtc.Constants
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * 房间状态管理器
 */
object RoomManager {

    private const val logTag = "RoomManager"

    /**
     * 当前房间ID
     */
    private var roomId = 0L

    /**
     * Chat room id of the current room (its uuid); IM messages go to it.
     */
    private var chatRoomId = ""

    /**
     * Room listeners; dispatch runs on the caller's thread, dispatchAsync on the main thread.
     */
    class RoomListeners {
        /**
         * Iteration runs over a snapshot, so a listener may add or remove listeners while a
         * dispatch is in progress.
         */
        private val items = CopyOnWriteArrayList<RoomManagerListener>()

        fun add(listener: RoomManagerListener) {
            // Adding the same instance twice is a no-op, so a single remove always detaches it.
            if (!items.contains(listener)) items.add(listener)
        }

        fun remove(listener: RoomManagerListener) {
            items.remove(listener)
        }

        fun dispatch(action: (RoomManagerListener) -> Unit) {
            // Runs synchronously in registration order; if one listener throws, the remaining ones
            // are not called.
            for (listener in items) action(listener)
        }

        fun dispatchAsync(action: (RoomManagerListener) -> Unit) {
            // The listener set is read when the posted Runnable runs on the main thread, not at
            // the moment of posting.
            MainThreadHandler.post(Runnable { dispatch(action) })
        }
    }

    val listeners = RoomListeners()

    /**
     * Music mixing into the room's RTC channel.
     */
    val audioMixing = AgoraEngineProvider()

    /**
     * Set by HeartbeatObserver.onSubscribe; disposed in enterRoom and leaveRoom so only one
     * heartbeat stream runs.
     */
    private var heartbeatDisposable: Disposable? = null
    /**
     * Becomes true in onJoinChannelSuccess on the RTC callback thread and false again in
     * leaveRoom.
     */
    private var joined = false
    /**
     * refreshDetail sets this and skips while it is true; within this object only setLoading
     * clears it.
     */
    private var loading = false
    private var onMic = false
    private var localMuted = false
    private var soundOn = true
    private var showChatRequest = false
    private var unreadCount = 0
    /**
     * Hidden again by leaveRoom whenever the room is left.
     */
    private val floatManager = RoomFloatManager()

    /** Whether the chat-request button shows (read by PairCallback). */
    val firstValue: Boolean
        get() = showChatRequest

    /** Unread chat-request count (read by PairCallback). */
    val secondValue: Int
        get() = unreadCount

    /** The room currently held, or null. */
    @JvmStatic
    val roomDetail: RoomDetail?
        get() = room

    fun getCurrentRoom(): RoomDetail? = room

    fun getMessageList(): List<MessageInfo> = messageHolder.messages

    fun isShowChatRequest(): Boolean = showChatRequest

    fun getUnreadCount(): Int = unreadCount

    fun isJoined(): Boolean = joined

    fun getEngine(): RtcEngine? = rtcEngine

    /**
     * Created lazily once and reused until release() drops it; volume reports come every 500 ms
     * with smoothing 3 and feed AudioVolumeRunnable.
     */
    fun requireEngine(): RtcEngine {
        var engine = rtcEngine
        if (engine == null) {
            engine = RtcEngine.create(Utils.getApp(), ResourceUtils.getString2(R.string.agora_app_id), getEventHandler())
            engine!!.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            engine.enableAudioVolumeIndication(500, 3, false)
            rtcEngine = engine
        }
        return engine
    }

    fun isOnMic(): Boolean = onMic

    fun isLocalMuted(): Boolean = localMuted

    /**
     * Same value as isLocalMuted(); the alias overload reports the per-device mute list instead.
     */
    fun isMuted(): Boolean = localMuted

    fun isMuted(alias: String?): Boolean = alias != null && mutedAliases.contains(alias)

    fun isSoundOn(): Boolean = soundOn

    /**
     * The only way to clear the flag refreshDetail sets; while it stays true, every reload request
     * is dropped.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun addListener(listener: RoomManagerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: RoomManagerListener) {
        listeners.remove(listener)
    }

    /**
     * Takes over the given room: the RTC channel is joined, heartbeats start, and room messages
     * are collected from now on. Entering the room already held keeps its state.
     */
    fun enterRoom(detail: RoomDetail) {
        // Same room again, for example after returning from the float window: only the detail
        // object is replaced; channel, messages, mic and mute state stay.
        val current = room
        if (current != null && current.roomId == detail.roomId) {
            room = detail
            return
        }
        // Switching to another room leaves the old one first, so its channel, heartbeat and
        // message list are gone before the new ones start.
        if (current != null) {
            leaveRoom()
        }
        room = detail
        roomId = detail.roomId
        // A null uuid yields an empty channel and chat room id.
        chatRoomId = detail.roomUuid ?: ""
        messageHolder.clear()
        // Mic state comes from the server detail and picks the RTC client role set below.
        onMic = detail.inMic()
        localMuted = false
        soundOn = true
        if (detail.isOwner) UserManager.enterRoom(detail)
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val engine = requireEngine()
        // The role is set before joining so a user already on a seat broadcasts from the start.
        engine.setClientRole(if (onMic) Constants.CLIENT_ROLE_BROADCASTER else Constants.CLIENT_ROLE_AUDIENCE)
        // The user's alias is the RTC account, which is why getAliasByUid can map an RTC uid back
        // to an alias.
        engine.joinChannelWithUserAccount(null, chatRoomId, UserManager.getUserOrEmpty().alias)
        heartbeatDisposable?.dispose()
        // The first tick (0) fires at once, then one every 10 s; HeartbeatObserver stores the
        // disposable itself.
        Observable.interval(0, 10, TimeUnit.SECONDS).subscribe(HeartbeatObserver())
        refreshChatRequest()
    }

    /**
     * The chat room has been joined: others are told that the current user came in.
     */
    fun onJoinChatRoomSuccess() {
        // Does nothing when no room is held; the entry notice goes to the current chatRoomId.
        val detail = room ?: return
        val me = UserManager.getUserOrEmpty()
        val message = RoomInMessage()
        message.roomId = detail.roomId
        message.alias = me.alias
        message.name = me.nick
        sendMessage(chatRoomId, message)
    }

    /**
     * Reapplies the local mute so a mute chosen while off the mic still holds once broadcasting
     * starts.
     */
    fun onTakeMic() {
        onMic = true
        rtcEngine?.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        rtcEngine?.muteLocalAudioStream(localMuted)
    }

    fun onLeaveMic() {
        onMic = false
        rtcEngine?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
    }

    /**
     * The flag is kept even without an engine and is applied again in onTakeMic.
     */
    fun setMuted(muted: Boolean) {
        localMuted = muted
        rtcEngine?.muteLocalAudioStream(muted)
    }

    /**
     * Turning sound off mutes every remote stream at once, independent of the per-user list in
     * mutedAliases.
     */
    fun setSoundOn(on: Boolean) {
        soundOn = on
        rtcEngine?.muteAllRemoteAudioStreams(!on)
    }

    /**
     * Mutes or unmutes one user on this device only.
     */
    fun muteUser(alias: String?, muted: Boolean) {
        // The alias list changes even when the engine is absent or does not know the user yet;
        // only a successful lookup (return 0) mutes the stream.
        if (alias == null) return
        if (muted) mutedAliases.add(alias) else mutedAliases.remove(alias)
        val engine = rtcEngine ?: return
        val info = UserInfo()
        if (engine.getUserInfoByUserAccount(alias, info) == 0) {
            engine.muteRemoteAudioStream(info.uid, muted)
        }
    }

    /**
     * Minimises the room: the float window is shown over the given activity.
     */
    fun showFloat(activity: Activity?) {
        if (room != null) floatManager.showFloat(activity, room)
    }

    /**
     * Leaves the room on the server, in IM and in RTC, and forgets it.
     */
    fun leaveRoom() {
        // No room held means nothing to leave.
        val detail = room ?: return
        if (onMic) {
            // If the user sits on a seat, the seat is given up first; by the time the reply comes,
            // room may be null or another room, in which case ForceLeaveMicObserver only clears
            // the seat and sends the Leave message.
            val index = detail.roomSeats.indexOfFirst { UserManager.isSelf(it.user) }
            if (index > -1) {
                val seat = detail.roomSeats[index]
                ServiceLocator.getRoomApi().leaveSeat(detail.roomId, seat.n)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(ForceLeaveMicObserver(seat, detail, true, index))
            }
        }
        // QuitChatRoomTask runs in onFinish, so the IM chat room is quit whether the server call
        // succeeds or fails.
        ServiceLocator.getRoomApi().leaveRoom(detail.roomId, chatRoomId)
            .compose(RxUtils.mainThreadTransformer())
            .subscribe(RequestFinishObserver(QuitChatRoomTask(chatRoomId)))
        heartbeatDisposable?.dispose()
        heartbeatDisposable = null
        // Local state is reset right away, without waiting for either request above.
        rtcEngine?.leaveChannel()
        audioMixing.stopAudioMixing()
        joined = false
        onMic = false
        mutedAliases.clear()
        messageHolder.clear()
        room = null
        roomId = 0L
        floatManager.hideFloat()
        // After this, room events are no longer received until the next enterRoom.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Leaves the room and drops the RTC engine.
     */
    fun release() {
        // leaveRoom runs first while the engine still exists, so leaveChannel reaches it; a later
        // requireEngine creates a fresh engine.
        leaveRoom()
        rtcEngine = null
        RtcEngine.destroy()
    }

    private fun showErrorToast(err: String?) {
        // Posted so the toast can be raised from RTC callback threads.
        MainThreadHandler.post(ToastRunnable(err ?: ""))
    }

    /**
     * Returns null when there is no engine or the engine has no account for that uid.
     */
    private fun getAliasByUid(uid: Int): String? {
        val info = UserInfo()
        val engine = rtcEngine ?: return null
        return if (engine.getUserInfoByUid(uid, info) == 0) info.userAccount else null
    }

    /**
     * True only for aliases the user muted on this device.
     */
    private fun isAliasActive(alias: String?): Boolean = alias != null && mutedAliases.contains(alias)

    private fun sendMessage(targetId: String, content: MessageContent) {
        ChatMessageManager.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.CHATROOM, content))
    }

    private fun refreshOnlineNum() {
        refreshDetail()
    }

    /**
     * Reloads the held room from the server; RoomDetailObserver merges it and posts RoomState.
     */
    private fun refreshDetail() {
        // Skipped while a reload is pending or no room is held; each call otherwise fires one
        // request.
        if (loading || room == null) return
        loading = true
        ServiceLocator.getRoomApi().getRoomDetail(roomId)
            .compose(RxUtils.mainThreadTransformer())
            .subscribe(RoomDetailObserver())
    }

    private fun refreshChatRequest() {
        // Failures are ignored, leaving the previous count and button state as they were.
        RongIMClient.getInstance().getConversation(
            Conversation.ConversationType.SYSTEM, "aowu_chatRequest",
            object : RongIMClient.ResultCallback<Conversation>() {
                override fun onSuccess(conversation: Conversation?) {
                    // The button shows once any chat request exists; the badge counts unread ones.
                    unreadCount = conversation?.unreadMessageCount ?: 0
                    showChatRequest = conversation != null
                    // PairCallback reads firstValue and secondValue, so both fields are set before
                    // the dispatch.
                    listeners.dispatch(PairCallback)
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                }
            })
    }

    /**
     * False whenever no room is held, so events arriving after leaveRoom are dropped.
     */
    private fun isThisRoom(roomId: Long): Boolean = room != null && roomId == this.roomId

    /**
     * Messages of the room's chat room go to the list; chat requests refresh the request count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: MessageProgressEvent) {
        // A chat request only refreshes the request badge; it never enters the room's message
        // list.
        val message = event.message ?: return
        if (message.conversationType == Conversation.ConversationType.SYSTEM && message.targetId == "aowu_chatRequest") {
            refreshChatRequest()
            return
        }
        if (message.conversationType != Conversation.ConversationType.CHATROOM || message.targetId != chatRoomId) {
            return
        }
        // A message already in the list is skipped, so it cannot appear twice when it also arrives
        // as a Message event.
        if (messageHolder.indexOfMessage(message) > -1) return
        messageHolder.addMessage(MessageInfo(message))
        // The inserted row is reported as the last position, size - 1.
        val index = messageHolder.messages.size - 1
        listeners.dispatch { it.onMessageInserted(index) }
        val content = message.content
        // Gifts still get a normal row; listeners also receive this second callback for the gift
        // itself.
        if (content is RoomGiftMessage) {
            listeners.dispatch(GiftMessageCallback(message, content))
        }
    }

    /**
     * The current user's own chat room messages, posted by ChatMessageManager on attach and again
     * when sent or failed. Room control messages are not shown in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(message: Message) {
        // Control messages derived from BaseRoomMessage are dropped, so seat and entry notices
        // sent through sendMessage never show as rows.
        if (message.conversationType != Conversation.ConversationType.CHATROOM || message.targetId != chatRoomId
            || message.content is BaseRoomMessage) {
            return
        }
        // A message the IM doesn't store (a gift) has no message id to find its row by when it is sent: its row is
        // added once, when it is sent or fails, not also when it is attached.
        if (message.messageId <= 0 && message.sentStatus == Message.SentStatus.SENDING) return
        // A known message, e.g. one going from SENDING to SENT, updates its row in place;
        // otherwise a new row is appended.
        val index = messageHolder.indexOfMessage(message)
        if (index > -1) {
            messageHolder.messages[index].message = message
            listeners.dispatch { it.onMessageChanged(index) }
        } else {
            messageHolder.addMessage(MessageInfo(message))
            val inserted = messageHolder.messages.size - 1
            listeners.dispatch { it.onMessageInserted(inserted) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: RoomMessageEvent) {
        // Entries and exits change the online count locally without a server round trip; a kick
        // counts only when it names the current user.
        val detail = room ?: return
        val content = event.content
        if (!isThisRoom(content.roomId)) return
        when (content) {
            is RoomInMessage -> {
                detail.increaseOnlineNum()
                listeners.dispatch(MessageContentCallback(content))
                listeners.dispatch(OnlineNumCallback(detail))
            }
            is RoomOutMessage -> {
                detail.decreaseOnlineNum()
                listeners.dispatch(OnlineNumCallback(detail))
            }
            is RoomKickOutMessage -> if (UserManager.isMe(content.alias)) {
                listeners.dispatch { it.onKicked() }
            }
            else -> refreshDetail()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: RoomSeatMessage) {
        // Seat changes made by the current user do not trigger a reload.
        if (isThisRoom(event.roomId) && !UserManager.isMe(event.alias)) refreshDetail()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: RoomInfoChangeMessage) {
        if (isThisRoom(event.roomId)) listeners.dispatch(RoomInfoChangeCallback(event))
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: RoomBackgroundChangeMessage) {
        if (!isThisRoom(event.roomId)) return
        // Listeners get the new url at once, without waiting for the reload to finish.
        refreshDetail()
        listeners.dispatch { it.onRoomBgChanged(event.url) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: RoomForbiddenMessage) {
        // Changes only the held RoomDetail; listeners are not notified here.
        if (isThisRoom(event.roomId)) room?.addForbidden(event.alias)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: RoomForbiddenCancelMessage) {
        if (isThisRoom(event.roomId)) room?.removeForbidden(event.alias)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: HotUsersState) {
        if (isThisRoom(event.roomId)) listeners.dispatch(RoomEventCallback(event))
    }

    /**
     * A manager removed the current user from the mic: the seat is left on the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEvent(event: RoomRemoveFromMicMessage) {
        // Does nothing if the user holds no seat in the cached detail; unlike in leaveRoom, silent
        // is false here, so a toast is shown.
        val detail = room ?: return
        if (!isThisRoom(event.roomId)) return
        val index = detail.roomSeats.indexOfFirst { UserManager.isSelf(it.user) }
        if (index < 0) return
        val seat = detail.roomSeats[index]
        ServiceLocator.getRoomApi().leaveSeat(detail.roomId, seat.n)
            .compose(RxUtils.mainThreadTransformer())
            .subscribe(ForceLeaveMicObserver(seat, detail, false, index))
    }
    
    /**
     * 房间详情
     */
    private var room: RoomDetail? = null
    
    /**
     * RTC引擎
     */
    private var rtcEngine: RtcEngine? = null
    
    /**
     * RTC事件处理器 - 将原始事件转换为监听器事件
     */
    private fun getEventHandler(): IRtcEngineEventHandlerEx = object : IRtcEngineEventHandlerEx() {
        
        // Forwarded to audioMixing on the main thread.
        override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
            super.onAudioMixingStateChanged(state, errorCode)
            MainThreadHandler.post(AudioMixingStateRunnable(state, errorCode))
        }
        
        override fun onAudioTransportQuality(uid: Int, bitrate: Int, delay: Short, lost: Short) {
            super.onAudioTransportQuality(uid, bitrate, delay, lost)
            Logger.logTextWithTag(
                logTag,
                "onAudioTransportQuality-uid" + uid + " bitrate-" + bitrate + " delay-" + delay + " lost-" + lost
            )
        }
        
        override fun onAudioVolumeIndication(
            speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?,
            totalVolume: Int
        ) {
            super.onAudioVolumeIndication(speakers, totalVolume)
            MainThreadHandler.post(AudioVolumeRunnable(speakers))
        }
        
        // Shows a poor-network toast; no state changes.
        override fun onConnectionLost() {
            super.onConnectionLost()
            Logger.logTextWithTag(logTag, "onConnectionLost-")
            val err = ResourceUtils.getString2(R.string.current_network_quality_is_poor)
            showErrorToast(err)
        }
        
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            Logger.logTextWithTag(
                logTag,
                "onJoinChannelSuccess-$channel $uid elapsed-$elapsed"
            )
            // Set on the callback thread; listeners hear of the join on the main thread.
            joined = true
            listeners.dispatchAsync { it.onJoinSuccess() }
        }
        
        override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
            super.onLeaveChannel(stats)
            Logger.logTextWithTag(logTag, "onLeaveChannel-" + GsonUtils2.toJson(stats))
        }
        
        // No handling beyond the base call.
        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            super.onNetworkQuality(uid, txQuality, rxQuality)
        }
        
        override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onRejoinChannelSuccess(channel, uid, elapsed)
            Logger.logTextWithTag(
                logTag,
                "onRejoinChannelSuccess-$channel $uid elapsed-$elapsed"
            )
        }
        
        override fun onUserInfoUpdated(uid: Int, userInfo: UserInfo?) {
            super.onUserInfoUpdated(uid, userInfo)
            Logger.logTextWithTag(
                logTag,
                "onUserInfoUpdated-uid${uid} userInfo ${userInfo?.userAccount} "
            )
        }
        
        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            Logger.logTextWithTag(logTag, "onUserJoined-$uid elapsed-$elapsed")
            listeners.dispatchAsync { it.onUserJoined(uid, elapsed) }
        }
        
        override fun onUserMuteAudio(uid: Int, muted: Boolean) {
            super.onUserMuteAudio(uid, muted)
            Logger.logTextWithTag(logTag,"onUserMuteAudio-uid${uid} muted ${muted} ")
            listeners.dispatchAsync { it.onUserMute(uid, muted) }
        }
        
        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            Logger.logTextWithTag(logTag,"onUserOffline- uid $uid reason-$reason")
            // The alias is looked up on the callback thread before posting, and
            // UserOfflineRunnable uses it to drop any local mute for that user.
            val alias = getAliasByUid(uid)
            MainThreadHandler.post(UserOfflineRunnable(alias, uid))
            listeners.dispatchAsync{ it.onUserOffline(uid, reason) }
        }
    }
    
    private class AudioMixingStateRunnable(
        private val state: Int,
        private val errorCode: Int
    ) : Runnable {
        
        override fun run() {
            audioMixing.audioMixingStateChanged(state, errorCode)
        }
    }
    
    private class AudioVolumeRunnable(
        private val speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?
    ) : Runnable {
        
        /**
         * A null array means nothing to report.
         */
        override fun run() {
            val infos = speakers ?: return
            for (info in infos) {
                // Silent speakers produce no callback.
                if(info.volume<=0){
                    continue
                }
                // uid 为 0 表示本地用户
                val alias = if (info.uid == 0) {
                    UserManager.getUserOrEmpty().alias
                } else {
                    getAliasByUid(info.uid)
                }
                // Speakers whose uid cannot be mapped to an alias are skipped.
                if (!alias.isNullOrEmpty()) {
                    listeners.dispatch(AudioVolumeAction(alias, info))
                }
            }
        }
    }
    
    private class UserOfflineRunnable(
        private val alias: String?,
        private val uid: Int
    ) : Runnable {
        
        override fun run() {
            // Only a user muted on this device is taken off the list and has the stream unmuted.
            if (isAliasActive(alias)) {
                mutedAliases.remove(alias)
                rtcEngine?.muteRemoteAudioStream(uid, false)
            }
        }
    }
    
    /**
     * 静音用户名列表
     */
    private var mutedAliases = HashSet<String>()
    
    /**
     * 房间消息缓存
     */
    private var messageHolder = RoomMessageList()
    
    /**
     * 房间接口
     */
    private var roomApi = RoomHeartbeat()
    
    /**
     * 强制下麦请求回调
     */
    class ForceLeaveMicObserver(
        private val seatInfo: RoomSeatInfo,
        private val detail: RoomDetail,
        private val silent: Boolean,
        private val seatIndex: Int
    ) : ResultObserver<Void>() {
        
        // The seat object held in the detail is emptied whether or not the room is still held.
        override fun onSuccess(data: Void?) {
            seatInfo.user = null
            val current = room
            // Mic state and listeners change only when the reply belongs to the room still held;
            // after leaving, this part is skipped.
            if (current != null && current.roomId == detail.roomId) {
                onLeaveMic()
                if (!silent) {
                    ToastUtils.show(R.string.you_has_remove_from_mic)
                }
                listeners.dispatch { it.onForceLeaveMic(seatInfo, seatIndex) }
            }
            // The Leave seat message goes to the uuid of the room the seat belonged to, even if
            // that room has since been left.
            val targetId = detail.roomUuid ?: ""
            val message = RoomSeatMessage()
            message.action = "Leave"
            message.roomId = detail.roomId
            message.n = seatInfo.n
            message.alias = UserManager.getUserOrEmpty().alias
            sendMessage(targetId, message)
        }
        
        override fun onSubscribe(d: Disposable) {
        }
    }
    
    /**
     * 请求结束后执行回调，忽略结果和错误
     */
    class RequestFinishObserver(private val callback: Runnable) : ResultObserver<Void>() {
        
        /**
         * Runs after either success or error; both paths below do nothing.
         */
        override fun onFinish() {
            callback.run()
        }
        
        override fun onSubscribe(d: Disposable) {
        }
        
        override fun onSuccess(data: Void?) {
        }
        
        override fun handleError(e: Throwable) {
        }
    }
    
    class HeartbeatObserver : EmptyObserver<Long>() {
        override fun onNext(o: Long) {
            // Interval ticks count 0, 1, 2 and so on.
            onTick((o as Number).toLong())
        }
        
        override fun onSubscribe(d: Disposable) {
            // Kept so enterRoom and leaveRoom can stop this stream.
            heartbeatDisposable = d
        }
        
        fun onTick(tick: Long) {
            // roomId is read at each tick, so heartbeats follow the room held at that moment.
            roomApi.sendHeartbeat(roomId)
            // Tick 0 is excluded; with a 10 s interval, ticks 6, 12 and so on fall at 60 s, 120 s,
            // and so on, and the reload is posted to the main thread.
            if (tick > 0 && tick % 6 == 0L) {
                // 每6次心跳刷新房间在线用户数
                MainThreadHandler.post(Runnable { refreshOnlineNum() })
            }
        }
    }
    
    class SetUrlAction constructor(
        private val url: String
    ) : (RoomActionListener) -> Unit {
        override fun invoke(listener: RoomActionListener) {
            listener.onUrlSet(url)
        }
    }
    class SetAliasAction constructor(
        private val alias: String
    ) : (RoomActionListener) -> Unit {
        override fun invoke(listener: RoomActionListener) {
            listener.onAliasSet(alias)
        }
    }
    class RemoveAliasAction constructor(
        private val alias: String
    ) : (RoomActionListener) -> Unit {
        override fun invoke(listener: RoomActionListener) {
            listener.onAliasRemoved(alias)
        }
    }
    
    class AudioVolumeAction constructor(
        private val alias: String,
        private val info: IRtcEngineEventHandler.AudioVolumeInfo
    ): (RoomActionListener) -> Unit {
        override fun invoke(listener: RoomActionListener) {
            // Passes only the volume from the RTC report together with the resolved alias.
            listener.onAudioVolume(alias,info.volume)
        }
    }
    
    class OnlineUsersAction constructor(
        val detail: RoomDetail
    ) : (RoomActionListener) -> Unit {
        override fun invoke(listener: RoomActionListener) {
            // Hands listeners the detail's onLineUsersNotEmpty value, read when invoked.
            listener.onOnlineUsers(detail.onLineUsersNotEmpty)
        }
    }
    
    object ReloadRoomAction : (RoomActionListener) -> Unit {
        override fun invoke(listener: RoomActionListener) {
            listener.onReloadRoom()
        }
    }
    
    
    class OnlineNumAction constructor(
        val detail: RoomDetail
    ) : (RoomActionListener) -> Unit {
        override fun invoke(listener: RoomActionListener) {
            // The count is read when invoked, so it reflects any increase or decrease already
            // applied to the detail.
            listener.onOnlineNumChanged(detail.onLineNum)
        }
    }
    
    object RoomMessagesAction : (RoomActionListener) -> Unit {
        override fun invoke(listener: RoomActionListener) {
            // Reads messageHolder.messages when invoked, so after leaveRoom listeners get the
            // cleared list.
            listener.onRoomMessages(messageHolder.messages)
        }
    }
    
    class QuitChatRoomTask(val quitRoomId: String) : Runnable{
        override fun run() {
            // No callback is given, so the result of the quit is not observed.
            RongIMClient.getInstance().quitChatRoom(quitRoomId, null)
        }
    }
}
