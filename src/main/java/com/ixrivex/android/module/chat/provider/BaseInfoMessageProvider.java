/*
 * Renders an info-style chat item. convert sets the shared time label through
 * BaseMessageProvider.bindTimeLabel and then calls bindMessageText, which subclasses can override;
 * by default it puts ChatNavigator's text for the message into tv_message.
 */
package com.ixrivex.android.module.chat.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.awoo.R;

import app.invite.bean.MessageInfo;
import app.im.chat.ChatNavigator;

import io.rong.imlib.model.Message;

public class BaseInfoMessageProvider extends MessageItemProvider<MessageInfo, BaseViewHolder> {


    @Override
    public int viewType() {
        return 9;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageInfo data, int position) {
        Message message = data.message;
        BaseMessageProvider.bindTimeLabel(adapter, position, message, helper.getView(R.id.tv_time));
        bindMessageText(helper, message);
    }

    /**
     * Hook for the message text. UnknownMessageProvider replaces it with a fixed string, and
     * RecallMessageProvider bypasses it by overriding convert.
     */
    protected void bindMessageText(BaseViewHolder viewHolder, Message message) {
        String messageText = ChatNavigator.getMessageText(message);
        viewHolder.setText(R.id.tv_message, messageText);
    }

    @Override
    public int layout() {
        return R.layout.item_base_info_message;
    }
}
