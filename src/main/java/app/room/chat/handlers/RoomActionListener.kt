/*
 * Declares every room callback with an empty default body, so a listener overrides only the events
 * it handles and ignores the rest. The interface keeps no state and needs no order of calls.
 */
package app.room.chat.handlers

import com.ixrivex.android.im.message.gift.RoomGiftMessage
import com.ixrivex.android.im.message.room.RoomInMessage
import com.ixrivex.android.im.message.room.RoomInfoChangeMessage
import com.ixrivex.android.model.http.room.bean.RoomSeatInfo
import com.ixrivex.android.model.http.user.bean.PersonInfo
import app.invite.bean.MessageInfo
import io.rong.imlib.model.Message

/**
 * Room events that RoomManager hands to its listeners, one callback per event; a listener
 * overrides the ones it needs.
 */
interface RoomActionListener {
    fun onIndexUpdated(index: Int) {}
    fun onSizeChanged(size: Int) {}
    /**
     * This name is overloaded for Int and Long. The argument type at the call site picks which one
     * runs, so a listener must override the overload its sender calls.
     */
    fun onNumberChanged(number: Int) {}
    fun onNumberChanged(number: Long) {}
    fun onPositionChanged(position: Int) {}
    fun onRefresh() {}
    fun onMessage(content: RoomInMessage) {}
    /**
     * Carries the raw IM Message next to its decoded gift content, so a handler can read message
     * fields that the content lacks.
     */
    fun onGiftMessage(message: Message, content: RoomGiftMessage) {}
    fun onUsersNotEmptyChanged(users: List<PersonInfo>) {}
    fun onPairChanged(first: Boolean, second: Int) {}
    fun onHotUsersChanged(hotUsers: List<PersonInfo>) {}
    fun onTotalChanged(total: Long) {}
    fun onRoomInfoChanged(event: RoomInfoChangeMessage) {}
    fun onJoinSuccess() {}
    fun onUserJoined(uid: Int, elapsed: Int) {}
    fun onUserMute(uid: Int, muted: Boolean) {}
    fun onUserOffline(uid: Int, reason: Int) {}
    fun onForceLeaveMic(seatInfo: RoomSeatInfo, seatIndex: Int) {}
    fun onUrlSet(url: String) {}
    fun onAliasSet(alias: String) {}
    fun onAliasRemoved(alias: String) {}
    fun onAudioVolume(alias: String, volume: Int) {}
    fun onOnlineUsers(users: List<PersonInfo>) {}
    fun onReloadRoom() {}
    fun onOnlineNumChanged(num: Long) {}
    fun onRoomMessages(messages: List<MessageInfo>) {}
}
