/*
 * Renders assistant and system notification messages in the chat list as a card with a time label,
 * a title, a description and a forward label. convert registers the click targets, binds the time
 * label and tints the background; renderTopic then fills the texts. renderTopic picks the title,
 * the description and whether the forward label shows by testing the concrete content type of the
 * message. When a message yields neither a title nor a description, a fallback error string is
 * shown as the description.
 */
package com.ixrivex.android.module.chat.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.im.message.CommonTextMsg;
import com.ixrivex.android.im.message.TopArticleMsg;
import com.ixrivex.android.im.message.assistant.AssistantContentMsg;
import com.ixrivex.android.im.message.assistant.BroadcastTopicMsg;
import com.ixrivex.android.im.message.assistant.FreezeArticleInvitationMsg;
import com.ixrivex.android.im.message.assistant.VoiceIdentifyCardMsg;
import com.ixrivex.android.im.message.assistant.VoiceIdentifyProMsg;
import com.ixrivex.android.im.message.assistant.VoiceIdentifyProScoreMsg;
import com.ixrivex.android.im.message.base.BaseContentMsg;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.invite.bean.MessageInfo;
import app.im.chat.ChatNavigator;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class AssistantMessageProvider extends MessageItemProvider<MessageInfo, AssistantMessageProvider.AssistantMessageViewHolder> {

    @Override
    public AssistantMessageViewHolder onCreateViewHolder(View view) {
        return new AssistantMessageViewHolder(view);
    }

    @Override
    public void convert(AssistantMessageViewHolder holder, MessageInfo messageInfo, int position) {
        Message message = messageInfo.message;
        // Both the forward label and the whole container are registered as child click targets, so
        // the adapter's child click handling receives taps on either of them.
        holder.addOnClickListener(R.id.tv_click_forward);
        holder.addOnClickListener(R.id.message_container);

        // 显示时间
        BaseMessageProvider.bindTimeLabel(adapter, position, message, holder.tvTime);

        // 最后一条未读消息的背景色设置为浅蓝色
        boolean read = message.getReceivedStatus().isRead();
        // Only the final row of the adapter data can be highlighted; with 10 items that is
        // position 9, and only while it is still unread.
        boolean isLast = position == adapter.getData().size() - 1;

        // Every other row is explicitly reset to the normal chat background, which matters because
        // holders are recycled and may still carry the light blue tint.
        int bgResId = !read && isLast ? R.color.color_light_blue : R.color.chat_bg_color;
        ViewUtils.tintBackground(holder.messageContainer, ResourceUtils.getColor(bgResId));

        renderTopic(holder, message);
    }

    /**
     * The instanceof checks run in order and the first match wins, so a content type that
     * satisfies more than one check only takes the earliest branch. enabled starts true and stays
     * true only for a broadcast with topic info, a top article with a positive id, or a
     * FreezeArticleInvitationMsg.
     */
    protected void renderTopic(AssistantMessageViewHolder viewHolder, Message message) {
        String topicName = null;
        String topicDesc = null;
        boolean enabled = true;

        MessageContent messageContent = message.getContent();
        if (messageContent instanceof BroadcastTopicMsg) {
            BroadcastTopicMsg topicMsg = (BroadcastTopicMsg) messageContent;

            TopicInfo topicInfo = topicMsg.getTopicInfo();
            if (topicInfo != null) {
                topicName = topicInfo.getDisplay();
                topicDesc = topicInfo.getDesc();
            } else {
                // A broadcast without topic info leaves both texts null, so it ends up showing the
                // fallback error string with no forward label.
                enabled = false;
            }
        } else if (messageContent instanceof AssistantContentMsg) {
            AssistantContentMsg contentMsg = (AssistantContentMsg) messageContent;
            topicDesc = contentMsg.getContent();

            // Only these three subtypes get a fixed title; any other AssistantContentMsg keeps a
            // null title and shows only its content.
            if (messageContent instanceof VoiceIdentifyCardMsg) {
                topicName = ResourceUtils.getString2(R.string.assistant_notification_voice_card_upgrade);
            } else if (messageContent instanceof VoiceIdentifyProMsg) {
                topicName = ResourceUtils.getString2(R.string.assistant_notification_voice_master_upgrade);
            } else if (messageContent instanceof VoiceIdentifyProScoreMsg) {
                topicName = ResourceUtils.getString2(R.string.assistant_notification_voice_master_get_point);
            }

            enabled = false;
        } else if (messageContent instanceof TopArticleMsg) {
            TopArticleMsg topArticleMsg = (TopArticleMsg) messageContent;
            long articleId = topArticleMsg.getArticleId();
            // An article id of zero or below hides the forward label, while the title and content
            // are still shown.
            enabled = articleId > 0L;
            topicName = topArticleMsg.getTitle();
            topicDesc = topArticleMsg.getContent();
        } else if (messageContent instanceof CommonTextMsg) {
            CommonTextMsg contentMsg = (CommonTextMsg) messageContent;
            topicName = contentMsg.getTitle();
            topicDesc = contentMsg.getContent();
            // 只显示文本内容不跳转
            enabled = false;

        } else if(messageContent instanceof BaseContentMsg) {
            BaseContentMsg contentMsg = (BaseContentMsg) messageContent;
            topicName = contentMsg.getTitle();
            topicDesc = contentMsg.getContent();
            // Among the remaining BaseContentMsg types, only FreezeArticleInvitationMsg offers
            // forwarding.
            enabled = messageContent instanceof FreezeArticleInvitationMsg;
        } else {
            // Content of any other type is shown as the text from ChatNavigator.getMessageText and
            // is never forwardable.
            topicDesc = ChatNavigator.getMessageText(message);
            enabled = false;
        }

        // The fallback applies only when both texts are empty; for example, a BroadcastTopicMsg
        // with null topic info gets the error string as its description.
        if (TextUtils.isEmpty(topicName) && TextUtils.isEmpty(topicDesc)) {
            topicDesc = ResourceUtils.getString2(R.string.something_went_wrong_with_this_message);
        }

        ViewUtils.setTextAndVisibility(viewHolder.tvTopicName, topicName);
        ViewUtils.setTextAndVisibility(viewHolder.tvTopicDesc, topicDesc);
        // GONE, unlike INVISIBLE, collapses the label's space when forwarding is not offered.
        viewHolder.tvClickForward.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public int layout() {
        return R.layout.item_assistant_message;
    }

    @Override
    public int viewType() {
        // The value 4 identifies this provider's rows among the view types of the adapter it is
        // registered with.
        return 4;
    }

    /**
     * The fields are package-private so that the binding class in the same package can assign them
     * when ButterKnife.bind runs in the constructor.
     */
    static class AssistantMessageViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_topic_name)
        TextView tvTopicName;
        @BindView(R.id.tv_topic_desc)
        TextView tvTopicDesc;
        @BindView(R.id.tv_click_forward)
        TextView tvClickForward;
        @BindView(R.id.message_container)
        View messageContainer;

        AssistantMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
