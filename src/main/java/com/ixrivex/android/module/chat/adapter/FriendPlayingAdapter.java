package com.ixrivex.android.module.chat.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.FriendPlayingList;
import com.ixrivex.android.module.chat.view.FriendPlayingView;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.awoo.R;

/**
 * Friends who are in a group room now; "follow" (tv_follow) is an item child click.
 */
public class FriendPlayingAdapter extends BaseAdapter<FriendPlayingList, BaseViewHolder> {

    public FriendPlayingAdapter() {
        super(R.layout.item_friend_playing);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendPlayingList item) {
        ((FriendPlayingView) helper.getView(R.id.friend_playing_view)).bindList(item);
        helper.addOnClickListener(R.id.tv_follow);
    }
}
