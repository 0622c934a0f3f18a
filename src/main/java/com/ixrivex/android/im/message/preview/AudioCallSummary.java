/*
 * Summarizes call result messages for the conversation list. The summary is the fixed audio-call
 * text from the resource message_content_audio_call, whatever the content or direction, and the
 * item type depends only on the message direction.
 */
package com.ixrivex.android.im.message.preview;

import com.ixrivex.android.im.message.call.CallResultMessage;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import io.rong.imlib.model.Message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioCallSummary extends MessageSummary<CallResultMessage> {
    @Override
    @Nullable
    public String getSummary(boolean isSendUser, @NotNull CallResultMessage content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        return ResourceUtils.getString2(R.string.message_content_audio_call);
    }

    @Override
    public int getItemType(@NotNull Message message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Outgoing messages get 23, and incoming or any other direction gets 22.
        return message.getMessageDirection() == Message.MessageDirection.SEND ? 23 : 22;
    }
}
