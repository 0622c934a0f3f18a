/*
 * Summarizes game result voice messages with the same fixed voice text, message_content_voice,
 * that the other voice summaries use. These messages get their own pair of item types, chosen by
 * direction.
 */
package com.ixrivex.android.im.message.preview;

import com.ixrivex.android.im.message.group.GameResultVoiceMessage;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import io.rong.imlib.model.Message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GameResultVoiceSummary extends MessageSummary<GameResultVoiceMessage> {
    @Override
    @Nullable
    public String getSummary(boolean isSendUser, @NotNull GameResultVoiceMessage content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        return ResourceUtils.getString2(R.string.message_content_voice);
    }

    @Override
    public int getItemType(@NotNull Message message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Outgoing messages get 20, and incoming or any other direction gets 19.
        return message.getMessageDirection() == Message.MessageDirection.SEND ? 20 : 19;
    }
}
