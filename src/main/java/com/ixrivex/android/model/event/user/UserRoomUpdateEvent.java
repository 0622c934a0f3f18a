/*
 * Wraps the RoomDetail of the user's own room after it changed; the reference is fixed at
 * construction.
 */
package com.ixrivex.android.model.event.user;

import com.ixrivex.android.model.http.room.bean.RoomDetail;

/**
 * The user's own room changed.
 */
public class UserRoomUpdateEvent {
    private final RoomDetail room;

    public UserRoomUpdateEvent(RoomDetail room) {
        this.room = room;
    }

    public RoomDetail getRoom() {
        return room;
    }
}
