/*
 * Reports whether the detail's online users are non-empty, reading the flag from the kept
 * RoomDetail on every invocation.
 */
package app.room.chat.handlers

import com.ixrivex.android.model.http.room.bean.RoomDetail

internal class OnlineUsersCallback(private val detail: RoomDetail) : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onUsersNotEmptyChanged(detail.getOnLineUsersNotEmpty())
    }
}
