/*
 * Mutable state for one room: its id, a RoomDetail and an enabled flag. Besides the full
 * constructor, a mask-taking constructor lets a caller leave out enabled. The id, detail and flag
 * each have setters, so the same object can be updated in place.
 */
package app.chat.room;

import com.ixrivex.android.model.http.room.bean.RoomDetail;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class RoomState {
    @NotNull
    public final RoomDetail getRoomDetail() {
        return this.roomDetail;
    }

    private long roomId;

    public final long getRoomId() {
        return roomId;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public RoomState(long roomId, @NotNull RoomDetail roomDetail, boolean enabled) {
        this.roomId = roomId;
        this.roomDetail = roomDetail;
        this.enabled = enabled;
    }

    // Bit 4 of mask means enabled was left out and defaults to false.
    public RoomState(long roomId, RoomDetail roomDetail, boolean enabled, int mask, DefaultConstructorMarker marker) {
        // Example: mask 4 with enabled true still gives false, while mask 0 keeps true; no other
        // mask bit is read here.
        this(roomId, roomDetail, (mask & 4) != 0 ? false : enabled);
    }

    public final void setRoomDetail(@NotNull RoomDetail roomDetail) {
        this.roomDetail = roomDetail;
    }

    public final void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    private boolean enabled;
    @NotNull
    private RoomDetail roomDetail;
}
