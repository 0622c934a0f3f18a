package com.ixrivex.android.im.message.preview;

import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageSummary extends MessageSummary<ImageMessage> {
    @Override
    @Nullable
    public String getSummary(boolean isSendUser, @NotNull ImageMessage content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        return ResourceUtils.getString2(R.string.message_content_image);
    }

    @Override
    public int getItemType(@NotNull Message message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Sent maps to 2 and any other direction to 1, the same view types TextSummary returns for
        // text.
        return message.getMessageDirection() == Message.MessageDirection.SEND ? 2 : 1;
    }
}
