/*
 * Immutable outcome of a room follow change: success, the room id and the new enabled state; the
 * getters return the same public final fields.
 */
package app.event.room;

/**
 * Posted after following or unfollowing a room.
 */
public class RoomFollowEvent {
    public final boolean success;
    public final long id;
    public final boolean enabled;

    public RoomFollowEvent(boolean success, long id, boolean enabled) {
        this.success = success;
        this.id = id;
        this.enabled = enabled;
    }

    public boolean getSuccess() {
        return success;
    }

    public long getId() {
        return id;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
