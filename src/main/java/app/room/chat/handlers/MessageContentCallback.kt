/*
 * Forwards one incoming room message unchanged to each given listener's onMessage.
 */
package app.room.chat.handlers

import com.ixrivex.android.im.message.room.RoomInMessage

internal class MessageContentCallback(private val content: RoomInMessage) : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onMessage(content)
    }
}
