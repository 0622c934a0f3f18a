package com.ixrivex.android.module.chat.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.material.bean.MaterialDetail;
import com.ixrivex.android.module.chat.view.MaterialView;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.awoo.R;

/**
 * Materials (lyrics or dubbing scripts) to pick for a group voice game; tapping a card is an item
 * child click.
 */
public class MaterialListAdapter extends BaseAdapter<MaterialDetail, BaseViewHolder> {

    public MaterialListAdapter() {
        super(R.layout.item_material_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialDetail item) {
        MaterialView materialView = helper.getView(R.id.material_view);
        materialView.updateData(item);
        helper.addOnClickListener(R.id.material_view);
    }
}
