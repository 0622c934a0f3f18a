/*
 * Styles the text view of the left-side base content provider as a room bubble, with 12 dp padding
 * on every side, white text at size 14 and the left room background drawable. The styling is
 * applied once per holder, right after super has created it and its tvContent.
 */
package com.ixrivex.android.module.chat.provider.room;

import android.view.View;

import com.ixrivex.android.module.chat.provider.BaseMessageContentProvider;
import com.ixrivex.android.module.chat.provider.LeftBaseMessageContentProvider;
import com.ixrivex.awoo.R;

import app.util2.DimensionUtils;

public class LeftBubbleTextProvider extends LeftBaseMessageContentProvider {

    @Override
    public BaseMessageContentProvider.BaseMessageContentViewHolder createViewHolder(View view) {
        BaseMessageContentProvider.BaseMessageContentViewHolder bubbleTextViewHolder = super.createViewHolder(view);
        int spacing = DimensionUtils.dpToPx(12.0F);
        bubbleTextViewHolder.tvContent.setPadding(spacing, spacing, spacing, spacing);
        bubbleTextViewHolder.tvContent.setTextColor(0xffffffff);
        bubbleTextViewHolder.tvContent.setTextSize(14);
        bubbleTextViewHolder.tvContent.setBackgroundResource(R.drawable.message_room_left_bg);
        return bubbleTextViewHolder;
    }

}
