/*
 * Shows blocked users in a list and lets each row lift the block. One click listener is built per
 * adapter and attached once per view holder. Each bind stores that row's PersonInfo as the
 * button's tag, so the shared listener always reads the person currently shown in a recycled row.
 */
package com.ixrivex.android.module.setting.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.awoo.R;

import app.util2.ViewUtils;
import app.annotation.timed.Timeout;
import app.session.TagStyler;
import app.article.feed.FriendActions;

public class BlacklistAdapter extends BaseAdapter<PersonInfo, BaseViewHolder> {

    /**
     * Shared by all rows and holds no row state; the person to unblock lives only in the clicked
     * button's tag.
     */
    private View.OnClickListener cancelBlockListener;

    {
        cancelBlockListener = v -> {
            cancelBlockPerson(v);
        };
    }

    public BlacklistAdapter() {
        super(R.layout.item_blacklist);
    }

    @Timeout
    private void cancelBlockPerson(View v) {
        // Taps repeated within the guard window are dropped, so one tap sends one unblock request.
        if (ViewUtils.isFastClickByTargetLong(new Object[]{v}, this, 46, 300)) {
            return;
        }
        // The tag is set in convert; a null tag means the row was never bound, so nothing is sent.
        PersonInfo agreeFriendBean = (PersonInfo) v.getTag();
        if (agreeFriendBean != null)
            FriendActions.unblockUser(agreeFriendBean.getId(), null);
    }

    @Override
    protected BaseViewHolder createViewHolder(@NonNull ViewGroup parent, @NonNull View view, int viewType) {
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        baseViewHolder.getView(R.id.tv_cancel_block).setOnClickListener(cancelBlockListener);
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonInfo item) {
        // The tag is rewritten on every bind because holders are recycled and the listener reads
        // the item from the view.
        helper.getView(R.id.tv_cancel_block).setTag(item);
        helper.setText(R.id.nickname, item.getRemarkOrNick());
        TagStyler.setBorderTag(helper.getView(R.id.sex_voice_nick), item);
        ((AvatarView) helper.getView(R.id.iv_avatar)).updateAvatar(item);
    }
}
