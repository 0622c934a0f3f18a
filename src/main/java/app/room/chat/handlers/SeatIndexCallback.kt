/*
 * Tells each listener it is given that the stored seat index was updated.
 */
package app.room.chat.handlers

internal class SeatIndexCallback(private val seatIndex: Int) : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onIndexUpdated(seatIndex)
    }
}
