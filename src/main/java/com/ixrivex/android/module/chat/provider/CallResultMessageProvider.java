/*
 * Shows a call-result bubble whose text comes from CallResultMessage.getDesc. It builds on the
 * base provider's frame, time, avatar and status binding. The side chosen at construction picks
 * both the content layout and the view type. Each view holder caps the text width at
 * maxContentWidth and reports long presses on the bubble.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrivex.android.im.message.call.CallResultMessage;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder;
import com.ixrivex.awoo.R;

import app.invite.bean.MessageInfo;

import io.rong.imlib.model.Message;

public class CallResultMessageProvider extends BaseMessageProvider<BaseMessageViewHolder> {

    public CallResultMessageProvider(boolean left) {
        super(left);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(isLeft() ? R.layout.layout_message_call_result_left : R.layout.layout_message_call_result_right, parent, true);
    }

    @Override
    public BaseMessageViewHolder createViewHolder(View view) {
        BaseMessageViewHolder viewHolder = new BaseMessageViewHolder(view);
        ((TextView) viewHolder.getView(R.id.tv_text)).setMaxWidth(maxContentWidth);
        viewHolder.addOnLongClickListener(R.id.message_container);
        return viewHolder;
    }

    @Override
    public int viewType() {
        // Left items use view type 22 and right items 23, so the two sides get separate view
        // types.
        return isLeft() ? 22 : 23;
    }

    @Override
    public void convert(BaseMessageViewHolder helper, MessageInfo data, int position) {
        // The base bind runs first, so time, sender and status are set before the call text.
        super.convert(helper, data, position);
        Message msg = data.message;
        if (msg.getContent() instanceof CallResultMessage) {
            CallResultMessage callMessage = (CallResultMessage) msg.getContent();
            helper.setText(R.id.tv_text, callMessage.getDesc());
        }
    }
}
