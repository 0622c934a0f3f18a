/*
 * Passes a message position to each listener's onNumberChanged; MessageInfoMatcher dispatches it
 * through RoomManager.listeners.
 */
package app.room.chat.handlers

internal class MessagePositionCallback(private val position: Int) : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onNumberChanged(position)
    }
}
