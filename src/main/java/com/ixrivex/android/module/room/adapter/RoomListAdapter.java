/*
 * Binds one room card per RoomDetail; the list is supplied after construction.
 */
package com.ixrivex.android.module.room.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;

/**
 * Room cards: picture, name, notice and the number of people online.
 */
public final class RoomListAdapter extends BaseQuickAdapter<RoomDetail, BaseViewHolder> {

    public RoomListAdapter() {
        super(R.layout.item_room_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomDetail item) {
        // A detail without its room object shows an empty title and notice instead of failing.
        helper.setText(R.id.tv_room_title, item.getRoom() == null ? null : item.getRoom().getName());
        helper.setText(R.id.tv_room_desc, item.getRoom() == null ? null : item.getRoom().getNotice());
        // String.valueOf is needed, because setText with a bare int would be read as a string
        // resource id.
        helper.setText(R.id.tv_room_count, String.valueOf(item.getOnLineNum()));
        ImageLoader.loadColorPlaceholderRadius((ImageView) helper.getView(R.id.iv_room_avatar), item.getRoomAvatar(), item.getRoomAvatarPlaceholder());
    }
}
