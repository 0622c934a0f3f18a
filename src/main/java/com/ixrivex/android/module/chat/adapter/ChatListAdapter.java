/*
 * Shows conversations as rows with an avatar, a nickname tag, an unread badge, the last message
 * and a time label, and holds the ordering rules for placing new conversations. convert fills a
 * row from a TalkDetail and its conversation, using formatTime to pick the label relative to the
 * start of today. indexOfConversation and findInsertPosition let callers find or place an entry in
 * the adapter's current data without re-sorting it.
 */
package com.ixrivex.android.module.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.module.common.view.text.NickSexVoiceView;
import com.ixrivex.awoo.R;

import app.im.chat.ChatNavigator;
import app.session.UserManager;
import app.common.interfaces.Function;
import app.util2.CollectionUtils;
import app.util2.DateUtils;
import app.util2.ResourceUtils;
import app.util2.StringUtils2;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class ChatListAdapter extends BaseAdapter<TalkDetail, ChatListAdapter.ViewHolder> {


    public ChatListAdapter() {
        super(R.layout.item_chat_list);
    }

    @Override
    protected ViewHolder createViewHolder(@NonNull ViewGroup parent, @NonNull View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void convert(ViewHolder holder, TalkDetail item) {
        holder.ivAvatar.updateAvatar(item.getBuinfo());

        // The badge is hidden for zero or negative counts; otherwise it shows the raw number.
        if (item.getUnreadMessageCount() > 0) {
            holder.tvUnreadCount.setVisibility(View.VISIBLE);
            holder.tvUnreadCount.setText(String.valueOf(item.getUnreadMessageCount()));
        } else {
            holder.tvUnreadCount.setVisibility(View.GONE);
        }
        // Chat-request entries show no tag next to the nickname.
        holder.nickSexVoiceView.setShowTag(!item.isAoWuChatRequest());
        holder.nickSexVoiceView.setNicknameAndTag(item.getNickName(), item.getBuinfo());

        Conversation conversation = item.getConversation();
        // With no conversation, both text views are set to null, which also clears text left in a
        // recycled row.
        String text = null, timeText = null;
        if (conversation != null) {
            // The latest message text depends on whether the current user sent it.
            text = ChatNavigator.getContentText(UserManager.isCurrentUser(conversation.getSenderUserId()),
                    conversation.getLatestMessage());
            timeText = formatTime(conversation.getSentTime());
        }
        holder.tvMsg.setText(text);
        holder.tvTime.setText(timeText);
    }

    /**
     * Times from today's start onward show hour and minute ("%tR", e.g. 14:05). Times in the 24
     * hours before today's start show the "yesterday" string. Anything older shows year-month-day
     * ("%tF"). Exactly today's start counts as today.
     */
    private String formatTime(long time) {
        long zero = DateUtils.getTodayStartMillis();
        if (time >= zero) {
            return StringUtils2.format("%tR", time);
        }
        // 24 * 3600L * 1000 = 86,400,000 ms; the L keeps the multiplication in long arithmetic.
        if (time >= zero - 24 * 3600L * 1000) {
            return ResourceUtils.getString2(R.string.yesterday);
        }
        return StringUtils2.format("%tF", time);
    }

    /**
     * Finds the first entry that matches both the target id and the conversation type.
     */
    public int indexOfConversation(Conversation.ConversationType conversationType, String targetId) {
        return CollectionUtils.indexOf(getData(), (Function<TalkDetail, Boolean>) item -> item.getTargetId()
                .equals(targetId) && item.getConversationType().equals(conversationType));
    }

    /**
     * Insertion order: a chat request goes to 0, and the assistant to 1 when the list is
     * non-empty. A pinned item goes before the first unpinned entry or the first pinned entry no
     * newer than itself. An unpinned item skips pinned entries and goes before the first unpinned
     * entry no newer than itself. Example: with [pinned 50, pinned 30, normal 40, normal 10], an
     * unpinned item at 20 returns 3 and a pinned item at 40 returns 1.
     */
    public int findInsertPosition(TalkDetail item) {
        if (item.isAoWuChatRequest()) {
            return 0;
        }
        // With empty data the assistant falls through, the loop is skipped, and it gets 0.
        if (item.isAoWuAssistant()&&!getData().isEmpty()) {
            return 1;
        }
        List<TalkDetail> data = getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            TalkDetail talkDetail = data.get(i);
            if(item.isTop()) {
                if (!talkDetail.isTop() || talkDetail.getConversationTime() <= item.getConversationTime()) {
                    return i;
                }
            }else {
                if (!talkDetail.isTop() && talkDetail.getConversationTime() <= item.getConversationTime()) {
                    return i;
                }
            }
        }
        // No qualifying slot means appending at the end.
        return data.size();
    }


    /**
     * ButterKnife binds the fields in the constructor, so they are ready before convert runs.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_avatar)
        AvatarView ivAvatar;
        @BindView(R.id.nick_sex_voice_view)
        NickSexVoiceView nickSexVoiceView;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(com.ixrivex.awoo.R.id.content)
        LinearLayout content;
        @BindView(R.id.tv_unread_count)
        TextView tvUnreadCount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Fake bold makes the paint draw the nickname bold without a bold typeface.
            nickSexVoiceView.getNickname().getPaint().setFakeBoldText(true);
        }
    }
}
