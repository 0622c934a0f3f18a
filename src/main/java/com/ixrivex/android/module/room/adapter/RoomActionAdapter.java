/*
 * Binds the icon and title resources of each menu entry into one row of the action menu; the
 * entries come in through the constructor.
 */
package com.ixrivex.android.module.room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.module.room.bean.RoomActionInfo;
import com.ixrivex.awoo.R;

import java.util.List;

/**
 * Rows of the room owner's action menu.
 */
public final class RoomActionAdapter extends BaseQuickAdapter<RoomActionInfo, BaseViewHolder> {

    public RoomActionAdapter(List<RoomActionInfo> list) {
        super(R.layout.item_room_action, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomActionInfo item) {
        // Both values are resource ids, so the title text follows the app's string resources.
        helper.setImageResource(R.id.iv_icon, item.getIconRes());
        helper.setText(R.id.tv_title, item.getTitleRes());
    }
}
