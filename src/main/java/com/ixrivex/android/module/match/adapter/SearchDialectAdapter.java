/*
 * Lists dialect search results, showing each DialectInfo's display name in the row's name text
 * view.
 */
package com.ixrivex.android.module.match.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.DialectInfo;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.awoo.R;

public class SearchDialectAdapter extends BaseAdapter<DialectInfo, BaseViewHolder> {

  public SearchDialectAdapter() {
    super(R.layout.item_search_dialect);
  }

  @Override
  protected void convert(BaseViewHolder helper, DialectInfo item) {
    // Uses the base holder's id-based setter, so no custom holder class is needed.
    helper.setText(R.id.tv_name, item.getDisplayName());
  }
}
