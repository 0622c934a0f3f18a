/*
 * Tells each listener it is given that the stored index was updated.
 */
package app.room.chat.handlers

internal class RemoveIndexCallback(private val index: Int) : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onIndexUpdated(index)
    }
}
