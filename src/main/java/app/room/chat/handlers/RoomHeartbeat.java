/*
 * Sends one room heartbeat per call: the room API request is composed with
 * RxUtils.mainThreadTransformer() and subscribed with a HeartbeatObserver that ignores the
 * outcome.
 */
package app.room.chat.handlers;

import app.network.ServiceLocator;
import app.util2.RxUtils;

import org.jetbrains.annotations.Nullable;

/**
 * 房间心跳
 */
public final class RoomHeartbeat {

    /**
     * 发送心跳
     *
     * @param roomId 房间ID
     */
    public final void sendHeartbeat(@Nullable
            java.lang.Long roomId) {
        // roomId is passed on as given, including null; nothing here checks it.
        ServiceLocator.getRoomApi()
                .heartRoom(roomId)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new HeartbeatObserver());
    }
}
