/*
 * Lists TalkDetail entries, each row shown by one UserItemStyleView. The base adapter inflates
 * item_user_list, createViewHolder wraps the row in a ViewHolder whose view is bound by Butter
 * Knife, and convert passes the item's nickname and buinfo to that view.
 */
package com.ixrivex.android.module.chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.common.view.user.UserItemStyleView;
import com.ixrivex.awoo.R;

public class UserListAdapter extends BaseAdapter<TalkDetail, UserListAdapter.ViewHolder> {

    public UserListAdapter() {
        super(R.layout.item_user_list);
    }

    @Override
    protected ViewHolder createViewHolder(@NonNull ViewGroup parent, @NonNull View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void convert(ViewHolder holder, TalkDetail item) {
        // All per-row display work is handed to updateUserInfo, so changes to how a user appears
        // belong in UserItemStyleView rather than here.
        holder.userItemStyleView.updateUserInfo(item.getNickName(),item.getBuinfo());
    }


    static class ViewHolder extends BaseViewHolder{
        @BindView(R.id.user_item_style_view)
        UserItemStyleView userItemStyleView;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor ensures userItemStyleView is set before convert first
            // uses it.
            ButterKnife.bind(this, itemView);
        }
    }

}
