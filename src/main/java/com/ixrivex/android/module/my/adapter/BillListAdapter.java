/*
 * Lists gold bill entries, binding each into a holder whose text views are filled through Butter
 * Knife. Each row shows the remark, the creation time shortened to minutes, and the coin change
 * colored by whether coins were added.
 */
package com.ixrivex.android.module.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.GoldBillInfo;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.awoo.R;

import app.util2.DateUtils;
import app.util2.ResourceUtils;

public class BillListAdapter extends BaseAdapter<GoldBillInfo,BillListAdapter.ViewHolder> {

    public BillListAdapter() {
        super(R.layout.item_bill_list);
    }

    @Override
    protected void convert(ViewHolder helper,GoldBillInfo item) {
        helper.tvName.setText(item.getRemark());
        // Reformats the stored timestamp, dropping its seconds and fraction of a second.
        helper.tvTime.setText(DateUtils.convertDateFormat(
                item.getCreateTime(),"yyyy-MM-dd HH:mm:ss.S", "yyyy-MM-dd HH:mm"));
        // Additions use the accent color; every other entry is shown in red.
        helper.tvCoinChange.setTextColor(ResourceUtils.getColor(item.isAdd() ? R.color.colorAccent
                : R.color.color_red));
        helper.tvCoinChange.setText(item.getChangeText());
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_coin_change)
        TextView tvCoinChange;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields at construction, so convert can use them directly.
            ButterKnife.bind(this, view);
        }
    }

}
