/*
 * Binds a room info notification row: convert takes the message from MessageInfo and
 * setMessageText fills tv_message. Content that implements ContentTextProvider supplies its own
 * text, and any other content falls back to ChatNavigator.getMessageText. setMessageText is
 * protected so a subclass can change how the text is chosen.
 */
package com.ixrivex.android.module.chat.provider.room;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.awoo.R;

import app.invite.bean.MessageInfo;
import com.ixrivex.android.module.chat.provider.MessageItemProvider;
import app.im.chat.ChatNavigator;
import app.chat.content.ContentTextProvider;

import io.rong.imlib.model.Message;

/**
 * 自定义文本 就交给提供者自行处理
 */
public class RoomInfoNoticeProvider extends MessageItemProvider<MessageInfo, BaseViewHolder> {

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.item_message_room_info_ntf;
    }

    @Override
    public void convert(BaseViewHolder holder, MessageInfo data, int position) {
        Message message = data.message;
        setMessageText(holder, message);
    }

    protected void setMessageText(BaseViewHolder holder, Message message) {
        if (message.getContent() instanceof ContentTextProvider) {
            holder.setText(R.id.tv_message, ((ContentTextProvider) message.getContent()).getContentText());
        } else {
            holder.setText(R.id.tv_message, ChatNavigator.getMessageText(message));
        }
    }
}
