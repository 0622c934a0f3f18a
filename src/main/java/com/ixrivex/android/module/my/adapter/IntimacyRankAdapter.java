/*
 * Binds each ranking row, numbering rows by their place in the list and handling an entry that has
 * no user.
 */
package com.ixrivex.android.module.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.intimacy.bean.IntimacyRankInfo;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

/**
 * Intimacy ranking: rank, the other user and the pair's intimacy points.
 */
public final class IntimacyRankAdapter extends BaseQuickAdapter<IntimacyRankInfo, BaseViewHolder> {

    public IntimacyRankAdapter() {
        super(R.layout.item_intimacy_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntimacyRankInfo item) {
        // The rank is the adapter position plus one, so the first row reads 1.
        helper.setText(R.id.tv_rank, String.valueOf(helper.getAdapterPosition() + 1));
        if (item.user != null) {
            ((AvatarImageView) helper.getView(R.id.iv_avatar)).setPersonInfo(item.user);
            helper.setText(R.id.tv_nickname, item.user.getRemarkOrNick());
        } else {
            // Cleared so a recycled row does not keep the previous user's name.
            helper.setText(R.id.tv_nickname, "");
        }
        // The avatar is shown only for an entry that has a user.
        helper.setVisible(R.id.iv_avatar, item.user != null);
        helper.setText(R.id.tv_intimacy, String.valueOf(item.intimacy));
    }
}
