/*
 * Renders group-invite messages as a bubble with a formatted invite text naming the group, plus a
 * join button. It builds on the base provider: the side picks the content layout and view type 12
 * or 13, and the holder is a Butter Knife-bound subclass of the base holder. convert adds the
 * invite text after the shared time, sender and status binding. Taps on the bubble or the join
 * button, and long presses on the bubble, go to the adapter's child listeners.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.im.message.group.InviteJoinGroupMsg;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.invite.bean.MessageInfo;

import io.rong.imlib.model.Message;

public class InviteMessageProvider extends BaseMessageProvider<InviteMessageProvider.InviteMessageViewHolder> {

    public InviteMessageProvider(boolean left) {
        super(left);
    }

    @Override
    public int viewType() {
        return isLeft() ? 12 : 13;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate((isLeft() ? R.layout.layout_message_invite_left :
                R.layout.layout_message_invite_right), parent, true);
    }

    @Override
    public InviteMessageViewHolder createViewHolder(View view) {
        InviteMessageViewHolder viewHolder = new InviteMessageViewHolder(view);
        // Sets the content container's width to maxContentWidth, so every invite bubble gets that
        // width.
        ViewUtils.setLayoutWidth(viewHolder.contentContainer,maxContentWidth);
        viewHolder
                .addOnLongClickListener(R.id.message_container)
                .addOnClickListener(R.id.tv_click_join)
                .addOnClickListener(R.id.message_container);
        return viewHolder;
    }

    @Override
    public void convert(InviteMessageViewHolder helper, MessageInfo data, int position) {
        super.convert(helper, data, position);
        Message msg = data.message;
        // Content that is not an InviteJoinGroupMsg leaves tvText unchanged.
        if (msg.getContent() instanceof InviteJoinGroupMsg) {
            InviteJoinGroupMsg inviteJoinGroupMsg = (InviteJoinGroupMsg) msg.getContent();
            GroupDetail groupDetail = inviteJoinGroupMsg.getGroupDetail();
            // A missing group detail or group puts an empty name into the formatted string.
            helper.tvText.setText(ResourceUtils.formatString(R.string.invite_friend_join_group_text,
                    groupDetail == null || groupDetail.getGroup() == null ?
                            "" :
                            groupDetail.getGroup().getName()));
        }
    }

    /**
     * A static nested class, so it holds no reference to the provider. Its fields are filled by
     * the generated _ViewBinding class.
     */
    static
    class InviteMessageViewHolder extends BaseMessageViewHolder {
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.message_container)
        ViewGroup messageContainer;
        @BindView(R.id.tv_click_join)
        TextView tvClickJoin;
        InviteMessageViewHolder(View view) {
            super(view);
            // Runs the generated binding, which also binds the base holder's fields through its
            // superclass.
            ButterKnife.bind(this, view);
        }
    }
}
