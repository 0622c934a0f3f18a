/*
 * Adapter whose rows are MatchUserView instances built in code. Each row is bound with its
 * invitation and its index in the data list.
 */
package com.ixrivex.android.module.match.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.module.match.view.MatchUserView;

/**
 * Rows of MatchListFragment: one MatchUserView per invitation.
 */
public class MatchListAdapter extends BaseQuickAdapter<InvitationDetail, BaseViewHolder> {

    public MatchListAdapter() {
        // Starts with no rows; the data is set later.
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Each row is a full-width MatchUserView whose height follows its content.
        MatchUserView view = new MatchUserView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(view);
    }

    /**
     * Subtracting the header count gives the data index: with one header, adapter position 3 binds
     * as index 2.
     */
    @Override
    protected void convert(BaseViewHolder helper, InvitationDetail item) {
        ((MatchUserView) helper.itemView).bindData(helper.getAdapterPosition() - getHeaderLayoutCount(), item);
    }
}
