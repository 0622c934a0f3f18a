/*
 * Summarizes room gift messages as bracketed text naming the person who received the gift. A
 * static formatter builds the text, and its formatText is a shortcut that calls
 * formatTextWithDirection with true.
 */
package com.ixrivex.android.im.message.preview;

import com.ixrivex.android.im.message.gift.RoomGiftMessage;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.rong.imlib.model.Message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomGiftSummary extends MessageSummary<RoomGiftMessage> {
    public static final RoomGiftTextFormatter formatter = new RoomGiftTextFormatter(null);

    @Override
    @Nullable
    public String getSummary(boolean isSendUser, @NotNull RoomGiftMessage content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        // The direction flag is passed along, but the formatted text depends only on the receiver
        // name. Senders and receivers therefore see the same summary.
        return "[" + formatter.formatTextWithDirection(isSendUser, content) + "]";
    }

    @Override
    public int getItemType(@NotNull Message message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Every room gift message gets item type 27, whatever its direction or conversation type.
        return 27;
    }

    public static final class RoomGiftTextFormatter {
        private RoomGiftTextFormatter() {
        }

        @Nullable
        public final String formatText(@NotNull RoomGiftMessage content) {
            Intrinsics.checkParameterIsNotNull(content, "content");
            return formatTextWithDirection(true, content);
        }

        public RoomGiftTextFormatter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Nullable
        public final String formatTextWithDirection(boolean isSendUser, @NotNull RoomGiftMessage content) {
            Intrinsics.checkParameterIsNotNull(content, "content");
            // Fills room_give_gift_to_param with getReceiveName(). The isSendUser argument is not
            // read here.
            return ResourceUtils.formatString(R.string.room_give_gift_to_param, new Object[]{content.getReceiveName()});
        }
    }
}
