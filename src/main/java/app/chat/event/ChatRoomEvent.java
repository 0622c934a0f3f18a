/*
 * Conversation event fixed to the CHATROOM type that carries the room's target id and a room
 * count.
 */
package app.chat.event;

import io.rong.imlib.model.Conversation;

public class ChatRoomEvent extends ConversationEvent {

    public int roomCount;

    public ChatRoomEvent(String targetId, int roomCount) {
        super(Conversation.ConversationType.CHATROOM, targetId);
        this.roomCount = roomCount;
    }
}
