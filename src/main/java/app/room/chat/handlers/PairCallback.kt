/*
 * Reads RoomManager's two values at invocation time and passes them together to onPairChanged.
 */
package app.room.chat.handlers

internal object PairCallback : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onPairChanged(RoomManager.firstValue, RoomManager.secondValue)
    }
}
