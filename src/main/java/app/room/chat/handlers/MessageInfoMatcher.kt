package app.room.chat.handlers

import app.common.interfaces.IntObjectConsumer
import app.invite.bean.MessageInfo
import com.ixrivex.android.model.http.user.bean.PersonInfo

/**
 * Puts the given user's info on matching messages and notifies listeners of the changed position.
 */
internal class MessageInfoMatcher<T>(
    private val info: PersonInfo
) : IntObjectConsumer<MessageInfo> {
    /**
     * A message is updated only if it still needs user info and was sent by this user. Each match
     * dispatches one position callback.
     */
    override fun accept(position: Int, messageInfo: MessageInfo) {
        if (messageInfo.needsUserInfoUpdate()) {
            if (info.getId() == messageInfo.senderId) {
                messageInfo.senderInfo = info
                RoomManager.listeners.dispatch(MessagePositionCallback(position))
            }
        }
    }
}
