package com.ixrivex.android.im.message.preview;

import com.ixrivex.android.im.message.gift.BaseGiftMessage;
import com.ixrivex.android.im.message.gift.GiftMessage;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import io.rong.imlib.model.Message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\u0018\0 \r2\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\rB\u0005\u00a2\u0006\u0002\u0010\u0003J\u0010\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H\u0016J\u001a\u0010\b\u001a\u0004\u0018\u00010\t2\u0006\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u0002H\u0016\u00a8\u0006\u000e", d2 = {"Lcom/ixrivex/android/im/message/ext/GiftMessageExtension;",
        "Lcom/ixrivex/android/im/message/ext/MessageExtension;", "Lcom/ixrivex/android/im/message/gift/GiftMessage;",
        "()V", "getItemType", "", "message", "Lio/rong/imlib/model/Message;", "getSummary", "", "isSendUser", "",
        "content", "Companion", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class GiftMessageSummary extends MessageSummary<GiftMessage> {
    public static final GiftTextFormatter formatter = new GiftTextFormatter(null);

    @Override
    @Nullable
    public String getSummary(boolean isSendUser, @NotNull GiftMessage content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        return "[" + formatter.formatGiftText(isSendUser, content) + "]";
    }

    @Override
    public int getItemType(@NotNull Message message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        return message.getMessageDirection() == Message.MessageDirection.SEND ? 25 : 24;
    }

    public static final class GiftTextFormatter {
        private GiftTextFormatter() {
        }

        public final String formatGiftText(boolean isSendUser, @NotNull BaseGiftMessage content) {
            Intrinsics.checkParameterIsNotNull(content, "content");
            return ResourceUtils.formatString(isSendUser ? R.string.give_gift_right_param : R.string.give_gift_left_param, new Object[]{content.getName()});
        }

        public GiftTextFormatter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
