/*
 * Binds a room notice row in the same way as the info notification provider, with one extra step.
 * The notice icon is made visible only for LocalTextMessage content whose isShowIcon returns true.
 * The text then comes from the content itself when it implements ContentTextProvider, and
 * otherwise from ChatNavigator.getMessageText.
 */
package com.ixrivex.android.module.chat.provider.room;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.im.message.local.LocalTextMessage;
import com.ixrivex.awoo.R;

import app.invite.bean.MessageInfo;
import com.ixrivex.android.module.chat.provider.MessageItemProvider;
import app.im.chat.ChatNavigator;
import app.chat.content.ContentTextProvider;

import io.rong.imlib.model.Message;

/**
 * 自定义文本 就交给提供者自行处理
 */
public class RoomNoticeProvider extends MessageItemProvider<MessageInfo, BaseViewHolder> {

    @Override
    public int viewType() {
        return 26;
    }

    @Override
    public int layout() {
        return R.layout.item_message_room_notice;
    }

    @Override
    public void convert(BaseViewHolder holder, MessageInfo data, int position) {
        Message message = data.message;
        setMessageText(holder, message);
    }

    protected void setMessageText(BaseViewHolder holder, Message message) {
        // Visibility is set on every bind, so a recycled row that showed the icon clears it again
        // for any other content.
        holder.setVisible(R.id.iv_notice, message.getContent() instanceof LocalTextMessage && ((LocalTextMessage) message.getContent()).isShowIcon());
        if (message.getContent() instanceof ContentTextProvider) {
            holder.setText(R.id.tv_message, ((ContentTextProvider) message.getContent()).getContentText());
        } else {
            holder.setText(R.id.tv_message, ChatNavigator.getMessageText(message));
        }
    }
}
