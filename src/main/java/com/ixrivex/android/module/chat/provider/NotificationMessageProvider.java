/*
 * Renders notification items in the dark notification layout. convert shows the shared time label,
 * then bindNotificationText fills tv_message. Content that implements ContentTextProvider supplies
 * its own text; any other content falls back to ChatNavigator's message text. The dark and system
 * subclasses change only the view type.
 */
package com.ixrivex.android.module.chat.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.awoo.R;

import app.invite.bean.MessageInfo;
import app.im.chat.ChatNavigator;
import app.chat.content.ContentTextProvider;

import io.rong.imlib.model.Message;

public class NotificationMessageProvider extends MessageItemProvider<MessageInfo, BaseViewHolder> {

    @Override
    public int viewType() {
        return 14;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageInfo data, int position) {
        Message message = data.message;
        BaseMessageProvider.bindTimeLabel(adapter, position, message, helper.getView(R.id.tv_time));
        bindNotificationText(helper, message);
    }

    protected void bindNotificationText(BaseViewHolder viewHolder, Message message) {
        CharSequence messageText;
        if (message.getContent() instanceof ContentTextProvider) {
            messageText = ((ContentTextProvider) message.getContent()).getContentText();
        } else {
            messageText = ChatNavigator.getMessageText(message);
        }
        // Passed as a CharSequence, so text from getContentText keeps any spans it carries.
        viewHolder.setText(R.id.tv_message, messageText);
    }

    @Override
    public int layout() {
        return R.layout.item_message_notification_dark;
    }
}
