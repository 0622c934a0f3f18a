/*
 * Mutable holder for a room's hot users: the room id, a list of PersonInfo entries and a separate
 * long total. The total is set on its own, so it need not equal hotUsers.size(), and nothing here
 * keeps the two in step.
 */
package app.chat.room;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class HotUsersState {
    @NotNull
    public final List<PersonInfo> getHotUsers() {
        return this.hotUsers;
    }

    public final long getTotal() {
        return total;
    }

    public final long getRoomId() {
        return roomId;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show through
     * getHotUsers.
     */
    public final void setHotUsers(@NotNull List<PersonInfo> hotUsers) {
        this.hotUsers = hotUsers;
    }

    public final void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public final void setTotal(long total) {
        this.total = total;
    }

    public HotUsersState(long roomId, @NotNull List<PersonInfo> hotUsers, long total) {
        this.roomId = roomId;
        this.hotUsers = hotUsers;
        this.total = total;
    }

    private long roomId;
    @NotNull
    private List<PersonInfo> hotUsers;
    private long total;
}
