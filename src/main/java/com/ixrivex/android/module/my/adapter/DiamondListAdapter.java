/*
 * Binds each diamond entry row and turns the amount into a signed, colored price string.
 */
package com.ixrivex.android.module.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.diamond.bean.DiamondDetail;
import com.ixrivex.awoo.R;

import app.pay.format.PriceFormatter;
import app.util.ImageLoader;
import app.util2.ResourceUtils;

/**
 * Diamond income entries: the gift picture, who sent it, when, and the diamonds gained or spent.
 */
public final class DiamondListAdapter extends BaseQuickAdapter<DiamondDetail, BaseViewHolder> {

    public DiamondListAdapter() {
        super(R.layout.item_diamond_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiamondDetail item) {
        ImageLoader.loadPlaceholder((ImageView) helper.getView(R.id.iv_icon), item.getIconUrl());
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.tv_time, item.getDateStr());
        // The amount is scaled by 100 and rounded before formatting: 12.5 becomes 1250, and 0.333
        // becomes 33.
        String num = PriceFormatter.INSTANCE.formatPrice((int) Math.round(item.getDiamondNum() * 100));
        // The sign comes from isAdd, not from the amount. The same flag picks the accent color for
        // gains and red for spending.
        helper.setText(R.id.tv_diamond_change, (item.isAdd() ? "+" : "-") + num);
        helper.setTextColor(R.id.tv_diamond_change, ResourceUtils.getColor(item.isAdd() ? R.color.colorAccent : R.color.color_red));
    }
}
