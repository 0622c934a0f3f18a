/*
 * A stateless single instance that asks each given listener to refresh.
 */
package app.room.chat.handlers

internal object NoArgCallback : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onRefresh()
    }
}
