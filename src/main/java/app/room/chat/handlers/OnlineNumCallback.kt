/*
 * Keeps the RoomDetail itself, so the online count is read when each listener is invoked, not when
 * this is built.
 */
package app.room.chat.handlers

import com.ixrivex.android.model.http.room.bean.RoomDetail

internal class OnlineNumCallback(private val detail: RoomDetail) : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onNumberChanged(detail.getOnLineNum())
    }
}
