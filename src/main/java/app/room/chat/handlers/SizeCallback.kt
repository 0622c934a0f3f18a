/*
 * Passes the stored size to each given listener's onSizeChanged.
 */
package app.room.chat.handlers

internal class SizeCallback(private val size: Int) : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onSizeChanged(size)
    }
}
