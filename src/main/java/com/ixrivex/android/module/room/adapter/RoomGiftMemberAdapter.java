/*
 * Shows each possible gift receiver as an avatar and display name; the constructor takes no list,
 * so data is supplied later through the base adapter.
 */
package com.ixrivex.android.module.room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

/**
 * Members to pick a gift receiver from: avatar and name.
 */
public final class RoomGiftMemberAdapter extends BaseQuickAdapter<PersonInfo, BaseViewHolder> {

    public RoomGiftMemberAdapter() {
        super(R.layout.item_room_gift_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonInfo item) {
        ((AvatarImageView) helper.getView(R.id.iv_avatar)).setPersonInfo(item);
        helper.setText(R.id.tv_nickname, item.getRemarkOrNick());
    }
}
