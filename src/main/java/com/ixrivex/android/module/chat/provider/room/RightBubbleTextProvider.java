/*
 * Applies the same bubble styling to the right-side base provider. After super creates the holder,
 * tvContent gets 12 dp padding on all sides, white text at size 14 and the right room background.
 * Only the base class and the drawable differ from the left variant.
 */
package com.ixrivex.android.module.chat.provider.room;

import android.view.View;

import com.ixrivex.android.module.chat.provider.BaseMessageContentProvider;
import com.ixrivex.android.module.chat.provider.RightBaseMessageContentProvider;
import com.ixrivex.awoo.R;

import app.util2.DimensionUtils;

public class RightBubbleTextProvider extends RightBaseMessageContentProvider {

    @Override
    public BaseMessageContentProvider.BaseMessageContentViewHolder createViewHolder(View view) {
        BaseMessageContentProvider.BaseMessageContentViewHolder base = super.createViewHolder(view);
        int spacing = DimensionUtils.dpToPx(12.0F);
        base.tvContent.setPadding(spacing, spacing, spacing, spacing);
        base.tvContent.setTextColor(0xffffffff);
        base.tvContent.setTextSize(14);
        base.tvContent.setBackgroundResource(R.drawable.message_room_right_bg);
        return base;
    }
}
