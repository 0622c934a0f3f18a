/*
 * The callback that BaseAdapter invokes after binding its header row, with that holder and its
 * adapter position.
 */
package com.ixrivex.android.module.common.adapter.b;

import com.chad.library.adapter.base.BaseViewHolder;

public interface ItemChildClickListener {
	void onBind(BaseViewHolder holder, int position);
}
