/*
 * Shows gift messages as bubbles holding a formatted text line and a gift icon, on top of the base
 * provider's time, avatar and status binding. Room gifts are worded by RoomGiftSummary using the
 * message's own direction. Other gifts use GiftMessageSummary, where the direction comes from the
 * side this provider renders. View holders narrow the text to leave room for the icon, and report
 * both taps and long presses on gift_view.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivex.android.im.message.gift.BaseGiftMessage;
import com.ixrivex.android.im.message.gift.RoomGiftMessage;
import com.ixrivex.android.im.message.preview.GiftMessageSummary;
import com.ixrivex.android.im.message.preview.RoomGiftSummary;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder;
import com.ixrivex.awoo.R;

import app.util2.DimensionUtils;
import app.invite.bean.MessageInfo;
import app.util.ImageLoader;

import org.jetbrains.annotations.NotNull;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public final class GiftMessageProvider extends BaseMessageProvider<BaseMessageViewHolder> {

    public GiftMessageProvider(boolean left) {
        super(left);
    }

    @Override
    protected void inflateContent(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup container) {
        layoutInflater.inflate(isLeft() ? R.layout.item_message_gift_left : R.layout.item_message_gift_right, container, true);
    }

    @NotNull
    @Override
    public BaseMessageViewHolder createViewHolder(@NotNull View view) {
        BaseMessageViewHolder viewHolder = new BaseMessageViewHolder(view);
        TextView tvText = viewHolder.getView(R.id.tv_text);
        // Leaves room for the gift icon beside the text
        tvText.setMaxWidth(maxContentWidth - DimensionUtils.dpToPx(90));
        // Taps and long presses on the gift are sent to the adapter's child listeners.
        viewHolder
                .addOnLongClickListener(R.id.gift_view)
                .addOnClickListener(R.id.gift_view);
        return viewHolder;
    }

    @Override
    public int viewType() {
        // View type 24 for left items and 25 for right items.
        return isLeft() ? 24 : 25;
    }


    @Override
    public void convert(@NotNull BaseMessageViewHolder holder, @NotNull MessageInfo data, int position) {

        // The base bind runs first, so time, sender and status are set before the gift content.
        super.convert(holder, data, position);


        Message msg = data.message;
        MessageContent content = msg.getContent();
        // Only BaseGiftMessage content fills the text and the icon.
        if (content instanceof BaseGiftMessage) {
            BaseGiftMessage message = (BaseGiftMessage) content;
            CharSequence formatText;
            // RoomGiftMessage is checked before the general path because it uses its own
            // formatter. It passes true only when the message direction is SEND.
            if(content instanceof RoomGiftMessage){
                formatText = RoomGiftSummary.formatter.formatTextWithDirection(msg.getMessageDirection() == Message.MessageDirection.SEND, (RoomGiftMessage) content);
            }else {
                // Here the direction comes from the provider's side: a right-side provider passes
                // true.
                formatText = GiftMessageSummary.formatter.formatGiftText(!isLeft(), message);
            }

            holder.setText(R.id.tv_text, formatText);
            // Loads the gift's icon URL into iv_img.
            ImageLoader.loadPlaceholder((ImageView) holder.getView(R.id.iv_img), (Object) message.getIconUrl());


        }

    }
}
