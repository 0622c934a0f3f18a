/*
 * Passes the stored list size to each given listener's onSizeChanged.
 */
package app.room.chat.handlers

internal class ListSizeCallback(private val size: Int) : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onSizeChanged(size)
    }
}
