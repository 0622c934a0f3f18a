/*
 * Lists people in rows built from one user item view, each showing the person's remark or nickname
 * along with their info. Every new holder removes the avatar's click listener and disables its
 * click and long-click, so the avatar itself does not respond to taps. Each holder also registers
 * the flash-chat button as a child click target, reported through the adapter's child click
 * listener.
 */
package com.ixrivex.android.module.chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.common.view.user.UserItemStyleView;
import com.ixrivex.awoo.R;

public class FriendAddAdapter extends BaseAdapter<PersonInfo, FriendAddAdapter.ViewHolder> {


    public FriendAddAdapter() {
        super(R.layout.item_friend_add);
    }

    @Override
    protected ViewHolder createViewHolder(@NonNull ViewGroup parent, @NonNull View itemView, int viewType) {
        ViewHolder holder = new ViewHolder(itemView);
        // Done once per holder here rather than in convert, because this avatar setup does not
        // depend on the row's data.
        holder.userItemStyleView.ivAvatar.setOnClickListener(null);
        holder.userItemStyleView.ivAvatar.setClickable(false);
        holder.userItemStyleView.ivAvatar.setLongClickable(false);
        holder.addOnClickListener(R.id.tv_flash_chat);
        return holder;
    }

    @Override
    protected void convert(ViewHolder holder, PersonInfo personInfo) {
        // The name returned by getRemarkOrNick is passed as the display text together with the
        // full person info.
        holder.userItemStyleView.updateUserInfo(personInfo.getRemarkOrNick(), personInfo);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.user_item_style_view)
        UserItemStyleView userItemStyleView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
