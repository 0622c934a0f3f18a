package app.net.event.roomdetail;

import com.ixrivex.android.model.http.room.bean.RoomDetail;

/**
 * The user entered this room.
 */
public class RoomHolder {
    public final RoomDetail room;

    public RoomHolder(RoomDetail room) {
        this.room = room;
    }
}
