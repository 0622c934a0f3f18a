/*
 * Binds each benefit row from the three resource ids the item carries: an image, a title string
 * and a description string.
 */
package com.ixrivex.android.module.recharge.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.awoo.R;

import app.core.base.module.subscribe.bean.SubscribeItem;

/**
 * Membership benefits: icon, title and description per row.
 */
public final class BenefitAdapter extends BaseQuickAdapter<SubscribeItem, BaseViewHolder> {

    public BenefitAdapter() {
        super(R.layout.item_benefit);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeItem item) {
        // The item holds resource ids rather than text, so each row is resolved against the
        // current resources when it is bound.
        helper.setImageResource(R.id.iv_icon, item.getImgRes());
        helper.setText(R.id.tv_title, item.getTitleRes());
        helper.setText(R.id.tv_desc, item.getDescRes());
    }
}
