/*
 * Summarizes gift messages as bracketed text naming the gift. The wording depends on whether the
 * current user sent it, and one shared static formatter builds the text.
 */
package com.ixrivex.android.im.message.preview;

import com.ixrivex.android.im.message.gift.BaseGiftMessage;
import com.ixrivex.android.im.message.gift.GiftMessage;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.rong.imlib.model.Message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GiftMessageSummary extends MessageSummary<GiftMessage> {
    public static final GiftTextFormatter formatter = new GiftTextFormatter(null);

    @Override
    @Nullable
    public String getSummary(boolean isSendUser, @NotNull GiftMessage content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        // For example, a gift the current user sent fills give_gift_right_param with the gift name
        // and is returned wrapped in square brackets.
        return "[" + formatter.formatGiftText(isSendUser, content) + "]";
    }

    @Override
    public int getItemType(@NotNull Message message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Outgoing messages get 25, and any other direction gets 24.
        return message.getMessageDirection() == Message.MessageDirection.SEND ? 25 : 24;
    }

    public static final class GiftTextFormatter {
        private GiftTextFormatter() {
        }

        /**
         * Accepts any BaseGiftMessage, not only GiftMessage. It uses the right-side format when
         * isSendUser is true and the left-side format otherwise.
         */
        public final String formatGiftText(boolean isSendUser, @NotNull BaseGiftMessage content) {
            Intrinsics.checkParameterIsNotNull(content, "content");
            return ResourceUtils.formatString(isSendUser ? R.string.give_gift_right_param : R.string.give_gift_left_param, new Object[]{content.getName()});
        }

        public GiftTextFormatter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
