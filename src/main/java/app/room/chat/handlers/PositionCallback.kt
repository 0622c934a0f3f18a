/*
 * Passes the stored position to each given listener's onPositionChanged.
 */
package app.room.chat.handlers

internal class PositionCallback(private val position: Int) : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onPositionChanged(position)
    }
}
