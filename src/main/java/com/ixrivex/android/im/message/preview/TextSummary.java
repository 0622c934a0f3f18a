/*
 * Summarizes plain text messages with their own text content. The layout item type is chosen from
 * both the message direction and the conversation type.
 */
package com.ixrivex.android.im.message.preview;

import kotlin.jvm.internal.Intrinsics;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextSummary extends MessageSummary<TextMessage> {
    @Override
    @Nullable
    public String getSummary(boolean isSendUser, @NotNull TextMessage content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        return content.getContent();
    }

    @Override
    public int getItemType(@NotNull Message message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Only outgoing messages outside chat rooms get 2. An outgoing chat-room message, like any
        // incoming one, gets 1.
        return (message.getMessageDirection() != Message.MessageDirection.SEND || message.getConversationType() == Conversation.ConversationType.CHATROOM) ? 1 : 2;
    }
}
