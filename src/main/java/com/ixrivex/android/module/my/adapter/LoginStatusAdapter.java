package com.ixrivex.android.module.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.awoo.R;

import app.match.bean.IndexSelection;

/**
 * Daily login rewards: one cell per day with its gold; the days already signed in are marked.
 */
public final class LoginStatusAdapter extends BaseQuickAdapter<IndexSelection, BaseViewHolder> {

    public LoginStatusAdapter() {
        super(R.layout.item_login_status);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexSelection item) {
        helper.setText(R.id.tv_day, helper.itemView.getContext().getString(R.string.day_param, helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_gold, "+" + item.index);
        helper.itemView.setSelected(item.selected);
    }
}
