/*
 * Info item that ignores the message content. It keeps the base time label, always shows the fixed
 * unknown-message string, and uses view type 0.
 */
package com.ixrivex.android.module.chat.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.awoo.R;

import io.rong.imlib.model.Message;

public class UnknownMessageProvider extends BaseInfoMessageProvider {

    @Override
    protected void bindMessageText(BaseViewHolder viewHolder, Message message) {
        // Uses the string resource instead of anything read from the message.
        viewHolder.setText(R.id.tv_message, R.string.unknown_msg);
    }

    @Override
    public int viewType() {
        return 0;
    }

}
