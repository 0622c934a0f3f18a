/*
 * Binds each LabeledIcon to an item_setting row: the icon comes from its type, the name from its
 * iconRes and the sub text from its text.
 */
package com.ixrivex.android.module.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.awoo.R;

import app.model.level.LabeledIcon;

public class SettingAdapter extends BaseQuickAdapter<LabeledIcon, BaseViewHolder> {

    public SettingAdapter() {
        super(R.layout.item_setting);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabeledIcon item) {
        helper.setImageResource(R.id.icon_view, item.type).setText(R.id.item_name, item.iconRes).setText(R.id.sub_text_view, item.text);
    }
}
