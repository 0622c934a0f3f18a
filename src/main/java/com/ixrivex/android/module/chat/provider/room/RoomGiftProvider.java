/*
 * Shows a room gift message as a bubble with a text line and an icon. The base provider builds the
 * bubble using the left flag it was created with. inflateContent attaches the gift layout to the
 * base container, and createViewHolder limits the text width and registers taps and long presses
 * on the gift view. convert fills the text and icon after super.convert has bound the base
 * content.
 */
package com.ixrivex.android.module.chat.provider.room;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivex.android.im.message.gift.RoomGiftMessage;
import com.ixrivex.android.im.message.preview.RoomGiftSummary;
import com.ixrivex.android.module.chat.provider.BaseMessageProvider;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder;
import com.ixrivex.awoo.R;

import app.util2.DimensionUtils;
import app.invite.bean.MessageInfo;
import app.util.ImageLoader;

import org.jetbrains.annotations.NotNull;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public final class RoomGiftProvider extends BaseMessageProvider<BaseMessageViewHolder> {

    /**
     * left goes to the base provider unchanged; the no-arg constructor passes true.
     */
    public RoomGiftProvider(boolean left) {
        super(left);
    }

    public RoomGiftProvider() {
        this(true);
    }

    @Override
    protected void inflateContent(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup container) {
        layoutInflater.inflate(R.layout.item_message_room_gift, container, true);
    }

    @Override
    public int viewType() {
        return 27;
    }

    @NotNull
    @Override
    public BaseMessageViewHolder createViewHolder(@NotNull View view) {
        BaseMessageViewHolder helper = new BaseMessageViewHolder(view);
        TextView textView = helper.getView(R.id.tv_text);
        // The text may use the base's maxContentWidth less 32 dp in pixels; for example, 600 px
        // less 64 px, when 32 dp is 64 px, leaves 536 px.
        textView.setMaxWidth(maxContentWidth - DimensionUtils.dpToPx(32f));
        helper.addOnLongClickListener(R.id.gift_view)
                .addOnClickListener(R.id.gift_view);
        return helper;
    }

    @Override
    public void convert(@NotNull BaseMessageViewHolder helper, @NotNull MessageInfo data, int position) {
        super.convert(helper, data, position);
        Message message = data.message;
        MessageContent mc = message.getContent();
        // Other content types skip both setters, so a recycled row's text and image keep their
        // previous values.
        if (mc instanceof RoomGiftMessage) {
            RoomGiftSummary.RoomGiftTextFormatter formatter = RoomGiftSummary.formatter;
            helper.setText(R.id.tv_text, formatter.formatText(((RoomGiftMessage) mc)));
            ImageLoader.loadOverlayPlaceholder(((ImageView) helper.getView(R.id.iv_img)), (Object) ((RoomGiftMessage) mc).getIconUrl());
        }
    }
}
