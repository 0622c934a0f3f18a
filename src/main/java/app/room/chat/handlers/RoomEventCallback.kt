/*
 * Splits one hot-users event into two listener calls, hot users first, then the total.
 */
package app.room.chat.handlers

import app.chat.room.HotUsersState

internal class RoomEventCallback(private val event: HotUsersState) : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onHotUsersChanged(event.getHotUsers())
        listener.onTotalChanged(event.getTotal())
    }
}
