package com.ixrivex.android.module.chat.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder;

import app.common.interfaces.TriConsumer;

import io.rong.imlib.model.Message;

/**
 * Message list of a group chat: every bubble shows its sender's nickname, and the group owner's
 * nickname is marked as the owner's.
 */
public class GroupMessageListAdapter extends MessageListAdapter {
    private String ownerAlias;

    public GroupMessageListAdapter() {
        super();
        TriConsumer<BaseMessageViewHolder, Message, PersonInfo> ownerMarker = (holder, message, personInfo) -> {
            if (holder.tvNickname == null || holder.tvNickname.getVisibility() != View.VISIBLE) {
                return;
            }
            boolean owner = !TextUtils.isEmpty(ownerAlias) && personInfo != null && ownerAlias.equals(personInfo.getAlias());
            holder.tvNickname.setSelected(owner);
        };
        forEachProvider(provider -> {
            provider.setShowNickname(true);
            provider.setInfoBinder(ownerMarker);
        });
    }

    /** The alias of the current owner (null when the group has none). */
    public void setOwnerAlias(String ownerAlias) {
        if (TextUtils.equals(this.ownerAlias, ownerAlias)) {
            return;
        }
        this.ownerAlias = ownerAlias;
        notifyDataSetChanged();
    }

}
