/*
 * Summarizes any message content as the fixed voice text message_content_voice, since the content
 * is never read. The item type comes only from the direction.
 */
package com.ixrivex.android.im.message.preview;

import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GenericVoiceSummary extends MessageSummary<MessageContent> {
    @Override
    @Nullable
    public String getSummary(boolean isSendUser, @NotNull MessageContent content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        return ResourceUtils.getString2(R.string.message_content_voice);
    }

    @Override
    public int getItemType(@NotNull Message message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Outgoing messages get 11, and any other direction gets 10.
        return message.getMessageDirection() == Message.MessageDirection.SEND ? 11 : 10;
    }
}
