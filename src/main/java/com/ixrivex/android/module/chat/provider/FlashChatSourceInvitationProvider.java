/*
 * Renders a row showing where a flash chat started, with an optional invitation card. convert
 * builds an InvitationData from the message once, caches it in MessageInfo.extra, and shows its
 * name. When showSource is set, the card is bound with the conversation target id and a state
 * object kept on the cached data. buildSourceInfo chooses the name and payload from the
 * FlashChatSourceMessage type string.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.im.message.FlashChatSourceMessage;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.module.chat.view.ChatInvitationCardContainerView;
import com.ixrivex.awoo.R;

import app.util2.DateUtils;
import app.util2.ResourceUtils;
import app.invite.bean.InvitationData;
import app.invite.bean.InvitationState;
import app.invite.bean.MessageInfo;

import io.rong.imlib.model.Message;

public class FlashChatSourceInvitationProvider extends MessageItemProvider<MessageInfo, FlashChatSourceInvitationProvider.ViewHolder> {
    // 显示邀请卡
    private boolean showSource = false;

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void setShowSource(boolean showSource) {
        this.showSource = showSource;
    }

    @Override
    public void convert(ViewHolder viewHolder, MessageInfo messageInfo, int position) {
        Message message = messageInfo.message;
        // The cached data is reused across rebinds of the same message; the cast assumes extra
        // holds an InvitationData for this provider.
        InvitationData data = (InvitationData) messageInfo.getExtra();
        if (data == null) {
            data = buildSourceInfo(message);
            messageInfo.extra = data;
        }


        viewHolder.tvSource.setText(data.getName());
        if (showSource) {
            if (data.getState() == null) {
                // The state is created lazily and stored on the cached data, so the card keeps the
                // same state object whenever this message is rebound.
                data.setState(new InvitationState());
            }

            viewHolder.chatInvitationView.bind(message.getTargetId(), data.getState());
        } else {
            viewHolder.chatInvitationView.setVisibility(View.GONE);
        }
    }

    private InvitationData buildSourceInfo(Message message) {
        InvitationData data = new InvitationData();

        // The remark always holds the sent time in year-month-day hour:minute form, whatever the
        // message type.
        String timeText = DateUtils.formatDateWith(new java.util.Date(message.getSentTime()), "yyyy-MM-dd HH:mm");
        data.setRemark(timeText);

        if (message.getContent() instanceof FlashChatSourceMessage) {

            FlashChatSourceMessage flashChatSourceMessage = (FlashChatSourceMessage) message.getContent();

            // An unmatched type string, or content that is not a FlashChatSourceMessage, leaves
            // the name unset; only the remark is filled.
            if ("Invitation".equals(flashChatSourceMessage.getType()) ||
                "InvitationPraise".equals(flashChatSourceMessage.getType())) {
                data.setName(ResourceUtils.getString2(R.string.from_flash_chat_invitation));

                InvitationDetail invitationDetail = flashChatSourceMessage.getInvitationDetail();

                // The invitation fields are copied only when both the detail and its invitation
                // exist; otherwise this branch sets only the name.
                if (invitationDetail != null && invitationDetail.getInvitation() != null) {

                    data.setTitle(invitationDetail.getInvitation().getText());
                    data.setVoiceExtra(invitationDetail.getInvitation().getVoiceExtra());
                    data.setInfo(invitationDetail.getInvitation());
                    data.setPayload(invitationDetail);
                }
            } else if ("Article".equals(flashChatSourceMessage.getType()) || "Comment".equals(flashChatSourceMessage.getType())) {
                data.setName(ResourceUtils.getString2(R.string.from_anonymous_plaza));

                ArticleInfo info = flashChatSourceMessage.getArticleInfo();
                // The payload is set even when the article info is null; title and voice are
                // copied only when it exists.
                data.setPayload(info);

                if (info != null) {
                    data.setTitle(info.getText());
                    data.setVoiceExtra(info.getVoiceExtra());
                }

            } else if ("Group".equals(flashChatSourceMessage.getType())) {
                // A missing group info formats an empty group name into the string.
                String groupName = flashChatSourceMessage.getGroupInfo() == null ? "" : flashChatSourceMessage.getGroupInfo().getName();
                data.setName(ResourceUtils.formatString(R.string.flash_chat_from_group_chat_planet, new Object[]{groupName}));
                // Group and Search sources are marked disabled, while the Invitation and Article
                // branches do not call setEnabled.
                data.setEnabled(false);

            } else if ("Search".equals(flashChatSourceMessage.getType())) {
                data.setName(ResourceUtils.getString2(R.string.flash_chat_from_search_nick));
                data.setEnabled(false);
            }
        }


        return data;
    }


    @Override
    public int layout() {
        return R.layout.item_flash_chat_source_invitation;
    }

    @Override
    public int viewType() {
        // The value 21 identifies this provider's rows among the view types of its adapter.
        return 21;
    }

    /**
     * The fields are package-private so that the binding class in the same package can assign them
     * when ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_source)
        TextView tvSource;
        @BindView(R.id.chat_invitation_view)
        ChatInvitationCardContainerView chatInvitationView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
