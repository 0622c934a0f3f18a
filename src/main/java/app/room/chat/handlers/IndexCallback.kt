/*
 * Passes the stored index to each given listener's onNumberChanged.
 */
package app.room.chat.handlers

internal class IndexCallback(private val index: Int) : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onNumberChanged(index)
    }
}
