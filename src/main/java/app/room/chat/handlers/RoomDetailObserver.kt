/*
 * Takes a fetched RoomDetail and, when it matches the room RoomManager holds, merges it into the
 * held detail and posts a RoomState on the default EventBus. A null result or one for another room
 * is dropped. onFinish then clears RoomManager's loading flag.
 */
package app.room.chat.handlers

import app.chat.room.RoomState
import app.net.observer.ResultObserver
import com.ixrivex.android.model.http.room.bean.RoomDetail
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class RoomDetailObserver internal constructor() : ResultObserver<RoomDetail?>() {
    public override fun onSubscribe(d: Disposable) {
    }

    public override fun onSuccess(result: RoomDetail?) {
        if (result != null) {
            val current: RoomDetail? = RoomManager.roomDetail
            // Only the room that is currently held gets the refreshed detail.
            if (current != null && result.getRoomId() == current.getRoomId()) {
                // The held object is updated in place, so the posted RoomState carries
                // RoomManager's own instance rather than the fetched one.
                current.updateDetail(result)
                EventBus.getDefault().post(
                    RoomState(
                        current.getRoomId(),
                        current,
                        false
                    )
                )
            }
        }
    }

    override fun handleError(t: Throwable) {
    }

    public override fun onFinish() {
        RoomManager.setLoading(false)
    }
}
