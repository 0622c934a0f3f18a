/*
 * Shows recall notices in the info layout. After the shared time label, tv_message gets the text
 * that ChatNavigator builds from a RecallNotificationMessage.
 */
package com.ixrivex.android.module.chat.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.awoo.R;

import app.invite.bean.MessageInfo;
import app.im.chat.ChatNavigator;

import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

public class RecallMessageProvider extends BaseInfoMessageProvider {


    @Override
    public int viewType() {
        return 6;
    }

    /**
     * Replaces the inherited convert entirely, so bindMessageText is not called for these items.
     */
    @Override
    public void convert(BaseViewHolder helper, MessageInfo data, int position) {
        Message message = data.message;

        BaseMessageProvider.bindTimeLabel(adapter, position, message, helper.getView(R.id.tv_time));
        // Any other content passes null, which leaves tv_message empty.
        String messageText = message.getContent() instanceof RecallNotificationMessage
                ? ChatNavigator.getRecallText((RecallNotificationMessage) message.getContent()) : null;
        helper.setText(R.id.tv_message, messageText);
    }

}
