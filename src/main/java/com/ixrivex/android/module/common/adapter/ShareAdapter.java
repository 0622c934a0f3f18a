/*
 * A share-target adapter that binds each ShareItem into the item_share layout, with its icon
 * drawable resource shown in iv_icon and its name in tv_name.
 */
package com.ixrivex.android.module.common.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.awoo.R;

import app.config.module.share.bean.ShareItem;

import java.util.List;

public class ShareAdapter extends BaseAdapter<ShareItem, BaseViewHolder> {

    public ShareAdapter(@Nullable List<ShareItem> data) {
        super(R.layout.item_share, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareItem item) {
        helper.setImageResource(R.id.iv_icon, item.icon)
                .setText(R.id.tv_name, item.name);
    }
}
