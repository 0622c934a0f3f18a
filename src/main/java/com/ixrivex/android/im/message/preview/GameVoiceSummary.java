/*
 * Summarizes game voice messages with the fixed voice text message_content_voice, whatever the
 * content. The item type is chosen only by message direction.
 */
package com.ixrivex.android.im.message.preview;

import com.ixrivex.android.im.message.group.GameVoiceMessage;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import io.rong.imlib.model.Message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GameVoiceSummary extends MessageSummary<GameVoiceMessage> {
    @Override
    @Nullable
    public String getSummary(boolean isSendUser, @NotNull GameVoiceMessage content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        return ResourceUtils.getString2(R.string.message_content_voice);
    }

    @Override
    public int getItemType(@NotNull Message message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Outgoing messages get 18, and incoming or any other direction gets 17.
        return message.getMessageDirection() == Message.MessageDirection.SEND ? 18 : 17;
    }
}
