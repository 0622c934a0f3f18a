package com.ixrivex.android.im.message.preview;

import com.ixrivex.android.im.message.group.GameVoiceMessage;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import i.q2.t.Intrinsics;

import io.rong.imlib.model.Message;

import m.d.a.NotNull;
import m.d.a.Nullable;

public final class GameVoiceSummary extends MessageSummary<GameVoiceMessage> {
    @Override
    @Nullable
    public String getSummary(boolean isSendUser, @NotNull GameVoiceMessage content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        return ResourceUtils.getString(R.string.message_content_voice);
    }

    @Override
    public int getItemType(@NotNull Message message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Sent maps to 18 and any other direction to 17. The summary reuses the voice string
        // shared with GameResultVoiceSummary and GenericVoiceSummary.
        return message.getMessageDirection() == Message.MessageDirection.SEND ? 18 : 17;
    }
}
