/*
 * Holds the room's chat messages in the order they were added and finds a message's position.
 * indexOfMessage picks the lookup: messages with no UId, and messages in the SEND direction, are
 * matched by numeric message ID, and all others by UId. Both searches return the first match, or
 * -1.
 */
package app.room.chat.handlers;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.invite.bean.MessageInfo;
import app.util2.CollectionUtils;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class RoomMessageList {

    private List<MessageInfo> messages = new ArrayList<>();

    public RoomMessageList() {

    }

    public int indexOfMessageId(int messageId) {
        // ID 0 counts as no ID and is never matched, even if a stored message has ID 0.
        if (messageId == 0) return -1;

        List<MessageInfo> messages = getMessages();
        if (CollectionUtils.isEmpty(messages))
            return -1;

        int len = messages.size();
        for (int i = 0; i < len; i++) {
            MessageInfo data = messages.get(i);
            if (data.message.getMessageId() == messageId)
                return i;
        }
        return -1;
    }

    @NonNull
    public List<MessageInfo> getMessages() {
        // Returns the live list, not a copy, so callers that change it change this store.
        return messages;
    }

    public int indexOfMessage(Message message) {
        // For example, a SEND message that has UId "x" is still looked up by its message ID, not
        // by "x".
        if (TextUtils.isEmpty(message.getUId()) ||
                Message.MessageDirection.SEND.equals(message.getMessageDirection()))
            return indexOfMessageId(message.getMessageId());

        List<MessageInfo> messages = getMessages();
        if (CollectionUtils.isEmpty(messages))
            return -1;

        return CollectionUtils.indexOf(messages,
                info -> message.getUId().equals(info.message.getUId()));
    }

    public void addMessage(MessageInfo info) {
        messages.add(info);
    }

    public void clear() {
        // Replaces the list rather than emptying it, so a list returned earlier by getMessages
        // keeps its old contents.
        messages = new ArrayList<>();
    }
}
