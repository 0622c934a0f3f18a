package com.ixrivex.android.im.message.preview;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * C limits which content getSummary accepts, while getItemType always receives the whole Message.
 */
public abstract class MessageSummary<C extends MessageContent> {
    /** View type of the list item that shows the message. */
    public abstract int getItemType(@NotNull Message message);

    /** Short text that represents the message content. */
    @Nullable
    public abstract String getSummary(boolean isSendUser, @NotNull C content);
}
