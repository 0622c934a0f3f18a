/*
 * Forwards a room info change message unchanged to each given listener's onRoomInfoChanged.
 */
package app.room.chat.handlers

import com.ixrivex.android.im.message.room.RoomInfoChangeMessage

internal class RoomInfoChangeCallback(private val event: RoomInfoChangeMessage) : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onRoomInfoChanged(event)
    }
}
