/*
 * Immutable pairing of a Message with its content typed as BaseRoomMessage; both fields are final
 * and set once in the constructor.
 */
package app.chat.room;

import com.ixrivex.android.im.message.room.BaseRoomMessage;

import io.rong.imlib.model.Message;

import org.jetbrains.annotations.NotNull;

public final class RoomMessageEvent {
    @NotNull
    private final BaseRoomMessage content;
    @NotNull
    private final Message message;

    @NotNull
    public final BaseRoomMessage getContent() {
        return this.content;
    }

    @NotNull
    public final Message getMessage() {
        return this.message;
    }

    /**
     * The message comes first and the content second, the reverse of the order the fields are
     * declared in.
     */
    public RoomMessageEvent(@NotNull Message message, @NotNull BaseRoomMessage content) {
        this.message = message;
        this.content = content;
    }

}
