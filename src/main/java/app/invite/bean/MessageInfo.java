/*
 * Wraps an IM Message for display, pairing it with the sender's PersonInfo and a content handler
 * looked up from the message content. The handler decides the list item type, and the sender id
 * and time come straight from the message. Mention checks read the content's mentioned user id
 * list and cache whether the current user's alias appears in it. shouldRemind combines that cached
 * answer with an ignore flag. The public checked, highlighted and extra fields hold per-row UI
 * state.
 */
package app.invite.bean;

import android.text.TextUtils;

import com.ixrivex.android.im.message.preview.MessageSummary;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.cache.PersonInfoCache;
import app.im.chat.MessageManager;
import app.session.UserManager;
import app.util2.CollectionUtils;

import io.rong.imlib.model.Message;

public class MessageInfo {
    public Message message;
    public PersonInfo senderInfo;
    public Object extra;
    public boolean checked;
    public boolean highlighted;
    /** The room notice row, shown first in a room's message list. */
    public boolean isNotice;
    private MessageSummary typeHandler;
    private boolean ignoreMention;

    /**
     * Boxed so that null means not yet computed; once isMentionedMe sets it, the value is never
     * recomputed, even if the content or the current user changes.
     */
    private Boolean mentionedMe;

    public MessageInfo(Message message) {
        // Looks the sender up in the person cache by message before delegating to the two-argument
        // constructor.
        this(message, PersonInfoCache.getInstance().getByMessage(message));
    }

    public MessageInfo(Message message, PersonInfo sender) {
        this.message = message;
        this.senderInfo = sender;
        // The handler is fixed here, so after the content changes, call resolveTypeHandler to make
        // getType use the matching handler.
        this.typeHandler = MessageManager.getInstance().getHandler(message.getContent());
    }

    public int getType() {
        return typeHandler.getItemType(message);
    }

    public PersonInfo getSenderInfo() {
        // For outgoing messages the stored senderInfo is ignored and the current user is returned
        // instead.
        if (Message.MessageDirection.SEND.equals(message.getMessageDirection())) {
            return UserManager.getUserOrEmpty();
        } else {
            return senderInfo;
        }
    }

    public String getSenderId() {
        return message.getSenderUserId();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public boolean hasMentionedUsers() {
        return message.getContent() != null
                && message.getContent().getMentionedInfo() != null
                && CollectionUtils.isNotEmpty(message.getContent().getMentionedInfo().getMentionedUserIdList());
    }

    /**
     * A null content, mention info or id list caches false.
     */
    public boolean isMentionedMe() {
        if (mentionedMe == null) {
            if ( message.getContent() != null
                    && message.getContent().getMentionedInfo() != null
                    && message.getContent().getMentionedInfo().getMentionedUserIdList() != null
            ) {
                mentionedMe = message.getContent().getMentionedInfo().getMentionedUserIdList().contains(UserManager.getUserOrEmpty().getAlias());
            } else {
                mentionedMe = false;
            }
        }
        return mentionedMe;
    }

    public void setIgnoreMention(boolean ignoreMention) {
        this.ignoreMention = ignoreMention;
    }

    public void resolveTypeHandler() {
        this.typeHandler = MessageManager.getInstance().getHandler(this.message.getContent());
    }

    public boolean shouldRemind() {
        return !this.ignoreMention && isMentionedMe();
    }

    public boolean needsUserInfoUpdate() {
        // An update is needed when no sender info is held but the message names a sender id, or
        // when the held info marks itself as needing an update.
        if (senderInfo == null && !TextUtils.isEmpty(message.getSenderUserId())) {
            return true;
        }
        return senderInfo != null && senderInfo.isNeedUpdate();
    }

    public <T> T getExtra() {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses
        // the result, not here.
        return (T) extra;
    }
}
