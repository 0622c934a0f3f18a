package com.ixrivex.android.module.room.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.room.bean.RoomBackgroundInfo;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;

/**
 * Room backgrounds, free or custom; the one in use is marked.
 */
public final class RoomThemeAdapter extends BaseQuickAdapter<RoomBackgroundInfo, BaseViewHolder> {

    private boolean custom;

    public RoomThemeAdapter() {
        super(R.layout.item_room_theme);
    }

    /** Custom backgrounds are the user's own uploads; free ones come with the app. */
    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBackgroundInfo item) {
        ImageLoader.loadCornerPlaceholder((ImageView) helper.getView(R.id.iv_theme), item.getPicUrl());
        helper.setGone(R.id.iv_using, item.getUsing());
        helper.setGone(R.id.tv_custom, custom);
    }
}
