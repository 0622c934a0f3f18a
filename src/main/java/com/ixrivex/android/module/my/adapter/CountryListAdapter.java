/*
 * Binds each country row to its flag, its name and a check mark tied to whether the row's code
 * equals the stored selected code.
 */
package com.ixrivex.android.module.my.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.common.CountryInfo;
import com.ixrivex.awoo.R;

import app.locale.CountryFlagResolver;

/**
 * Countries with their flags; the currently chosen one is checked.
 */
public final class CountryListAdapter extends BaseQuickAdapter<CountryInfo, BaseViewHolder> {

    /**
     * Compared with TextUtils.equals, so a null selection matches only a country whose code is
     * also null.
     */
    private String selectedCode;

    public CountryListAdapter() {
        super(R.layout.item_country);
    }

    /**
     * Only stores the code. Rows bound after this call use it; rows already drawn keep their state
     * until they are bound again.
     */
    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryInfo item) {
        helper.setImageResource(R.id.iv_region, CountryFlagResolver.INSTANCE.getFlagResId(item.code));
        helper.setText(R.id.tv_name, item.name);
        helper.setGone(R.id.iv_selected, TextUtils.equals(item.code, selectedCode));
    }
}
