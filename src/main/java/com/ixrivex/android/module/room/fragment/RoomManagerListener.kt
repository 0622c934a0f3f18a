/*
 * Adapts the generic RoomActionListener events to the room page's own callbacks. Each default
 * method below forwards one event to a page callback with the same arguments, so an implementer
 * supplies the page callbacks and onRoomInfoChanged, which is redeclared here without a body.
 */
package com.ixrivex.android.module.room.fragment

import app.invite.bean.MessageInfo
import app.room.chat.handlers.RoomActionListener
import com.ixrivex.android.im.message.gift.RoomGiftMessage
import com.ixrivex.android.im.message.room.RoomInMessage
import com.ixrivex.android.im.message.room.RoomInfoChangeMessage
import com.ixrivex.android.model.http.room.bean.RoomSeatInfo
import com.ixrivex.android.model.http.user.bean.PersonInfo
import io.rong.imlib.model.Message

/**
 * What the room page hears from RoomManager. The RoomActionListener events that RoomManager
 * dispatches are passed on to the callback of the same meaning.
 */
interface RoomManagerListener : RoomActionListener {
    fun onMessageChanged(msgIndex: Int)
    fun onMessageInserted(startPosition: Int)
    fun onKicked()
    fun onHotsChanged(hotUsers: List<PersonInfo>)
    fun onMessageCountChanged(showChatRequest: Boolean, unReadCount: Int)
    fun onSeatRefresh(index: Int)
    /**
     * Redeclared with no default body, so every implementer must handle room info changes
     * directly; there is no separate page-level callback for it.
     */
    override fun onRoomInfoChanged(event: RoomInfoChangeMessage)
    fun onRoomBgChanged(roomBg: String?)
    fun onSeatChanged(roomSeatInfo: RoomSeatInfo, index: Int)
    fun onMessageUserChanged(index: Int)
    fun onMessageLoadSuccess(msgList: List<MessageInfo>)
    fun onUserEnter(content: RoomInMessage)
    fun onGiftReceived(message: Message, content: RoomGiftMessage)
    fun onCountChanged(count: Long)
    fun onUserSpeaking(alias: String, volume: Int)
    fun onUserJoin(alias: String)
    fun onUserLeave(alias: String)

    override fun onMessage(content: RoomInMessage) = onUserEnter(content)
    override fun onGiftMessage(message: Message, content: RoomGiftMessage) = onGiftReceived(message, content)
    override fun onHotUsersChanged(hotUsers: List<PersonInfo>) = onHotsChanged(hotUsers)
    /**
     * The total event and the Long number event both land in the one onCountChanged, so the page
     * cannot tell which of the two reported the count.
     */
    override fun onTotalChanged(total: Long) = onCountChanged(total)
    override fun onNumberChanged(number: Long) = onCountChanged(number)
    /**
     * Kotlin picks this overload by argument type. An Int number goes to onMessageUserChanged as a
     * message index, while the Long overload above updates the count.
     */
    override fun onNumberChanged(number: Int) = onMessageUserChanged(number)
    override fun onPairChanged(first: Boolean, second: Int) = onMessageCountChanged(first, second)
    override fun onForceLeaveMic(seatInfo: RoomSeatInfo, seatIndex: Int) = onSeatChanged(seatInfo, seatIndex)
    override fun onAudioVolume(alias: String, volume: Int) = onUserSpeaking(alias, volume)
    override fun onAliasSet(alias: String) = onUserJoin(alias)
    override fun onAliasRemoved(alias: String) = onUserLeave(alias)
    override fun onRoomMessages(messages: List<MessageInfo>) = onMessageLoadSuccess(messages)
}
