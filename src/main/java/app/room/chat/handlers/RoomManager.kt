package app.room.chat.handlers

import app.session.UserManager
import app.ui.toast.ToastUtils
import app.util2.GsonUtils2
import app.util2.Logger
import app.util2.MainThreadHandler
import app.util2.ResourceUtils
import com.ixrivex.android.im.message.room.RoomSeatMessage
import com.ixrivex.android.model.http.observer.ApiObs
import app.net.observer.EmptyObserver
import com.ixrivex.android.model.http.room.bean.RoomDetail
import com.ixrivex.android.model.http.room.bean.RoomSeatInfo
import com.ixrivex.awoo.R
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.IRtcEngineEventHandlerEx
import io.agora.rtc.RtcEngine
import io.agora.rtc.models.UserInfo
import io.reactivex.disposables.Disposable
import io.rong.imlib.RongIMClient

/**
 * 房间状态管理器
 */
object RoomManager {
    
    /**
     * 当前房间ID
     */
    private var roomId = ""
    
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
        
        override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
            super.onAudioMixingStateChanged(state, errorCode)
            // Agora calls these handlers on its own thread, so the mixing state is handed to the
            // main thread before mixing listeners see it.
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
        
        override fun onConnectionLost() {
            super.onConnectionLost()
            Logger.logTextWithTag(logTag, "onConnectionLost-")
            // A lost connection is shown to the user only as a toast; no listener is told.
            val err = ResourceUtils.getString(R.string.current_network_quality_is_poor)
            showErrorToast(err)
        }
        
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            Logger.logTextWithTag(
                logTag,
                "onJoinChannelSuccess-$channel $uid elapsed-$elapsed"
            )
            // The engine thread uses dispatchAsync; the runnables below are already on the main
            // thread and call dispatch directly.
            listeners.dispatchAsync { it.onJoinSuccess() }
        }
        
        override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
            super.onLeaveChannel(stats)
            Logger.logTextWithTag(logTag, "onLeaveChannel-" + GsonUtils2.toJson(stats))
        }
        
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
            // The alias is looked up here, on the engine thread, and carried into the runnable as
            // a value.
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
            mixingListeners.onMixingState(state, errorCode)
        }
    }
    
    private class AudioVolumeRunnable(
        private val speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?
    ) : Runnable {
        
        override fun run() {
            // A null speaker array means nothing to report.
            val infos = speakers ?: return
            for (info in infos) {
                // Silent speakers are skipped, so only users with volume above 0 get a volume
                // action.
                if(info.volume<=0){
                    continue
                }
                // uid 为 0 表示本地用户
                val alias = if (info.uid == 0) {
                    UserManager.getSafeUserInfo().alias
                } else {
                    getAliasByUid(info.uid)
                }
                // A uid with no known alias gets no action, because listeners are keyed by alias.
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
            // Only an active alias is touched, and both the local mute set and the engine's mute
            // for this uid are cleared together.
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
    private var messageHolder = MessageHolder()
    
    /**
     * 房间接口
     */
    private var roomApi: RoomApi = RoomApi()
    
    /**
     * 强制下麦请求回调
     */
    class ForceLeaveMicObserver(
        private val seatInfo: RoomSeatInfo,
        private val detail: RoomDetail,
        private val silent: Boolean,
        private val seatIndex: Int
    ) : ApiObs<Void>() {
        
        override fun onRespData(data: Void?) {
            seatInfo.user = null
            val current = room
            // The seat is cleared either way, but local leave steps, the toast and the listener
            // call run only if the user is still in the room the request was made for.
            if (current != null && current.roomId == detail.roomId) {
                onLeaveMic()
                if (!silent) {
                    ToastUtils.show(R.string.you_has_remove_from_mic)
                }
                listeners.dispatch { it.onForceLeaveMic(seatInfo, seatIndex) }
            }
            // The Leave seat message is sent even when the user has moved to another room, so
            // others still see the seat freed.
            val targetId = chatRoomId
            val message = RoomSeatMessage()
            message.action = "Leave"
            message.roomId = detail.roomId
            message.n = seatInfo.n
            // The alias is the current user's own, not the alias of the user on the seat.
            message.alias = UserManager.getSafeUserInfo().alias
            sendMessage(targetId, message)
        }
        
        override fun onSubscribe(d: Disposable) {
        }
    }
    
    /**
     * 请求结束后执行回调，忽略结果和错误
     */
    class RequestFinishObserver(private val callback: Runnable) : ApiObs<Void>() {
        
        override fun onFinish() {
            callback.run()
        }
        
        override fun onSubscribe(d: Disposable) {
        }
        
        override fun onRespData(data: Void?) {
        }
        
        override fun onError(e: Throwable?) {
        }
    }
    
    class HeartbeatObserver : EmptyObserver() {
        override fun onNext(o: Any) {
            // Each emission must be numeric, like the counter from an interval; any other type
            // throws here.
            onTick((o as Number).toLong())
        }
        
        override fun onSubscribe(d: Disposable) {
            // The subscription is kept so the heartbeat can be stopped later.
            heartbeatDisposable = d
        }
        
        fun onTick(tick: Long) {
            roomApi.heartbeat(roomId)
            // Ticks 6, 12, 18 refresh the count; tick 0 is skipped even though 0 % 6 is 0.
            if (tick > 0 && tick % 6 == 0L) {
                // 每6次心跳刷新房间在线用户数
                refreshOnlineNum()
            }
        }
    }
    
    /**
     * Each action is a named callable that is passed to dispatch and applied to every listener in
     * turn.
     */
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
            listener.onAudioVolume(alias,info.volume)
        }
    }
    
    class OnlineUsersAction constructor(
        val detail: RoomDetail
    ) : (RoomActionListener) -> Unit {
        override fun invoke(listener: RoomActionListener) {
            // Listeners get onLineUsersNotEmpty, not the raw field, so they need no null check.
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
            listener.onOnlineNumChanged(detail.onLineNum)
        }
    }
    
    object RoomMessagesAction : (RoomActionListener) -> Unit {
        override fun invoke(listener: RoomActionListener) {
            // The data is read when the action runs, not when it is created, so listeners see the
            // latest cached messages.
            listener.onRoomMessages(messageHolder.data)
        }
    }
    
    class QuitChatRoomTask(val quitRoomId: String) : Runnable{
        override fun run() {
            // With a null callback the quit result is not observed.
            RongIMClient.getInstance().quitChatRoom(quitRoomId, null)
        }
    }
}
