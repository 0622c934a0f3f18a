/*
 * Shows an assistant conversation on top of the shared chat screen, with no input bar and no
 * intimacy view. onCreate pads the list, strips the title's click action and icons, and puts a
 * delete action in the action bar. That action asks for confirmation before clearing the
 * conversation's messages. A tap on a message's forward button or container opens a topic, an
 * article or a specifications page, chosen by the message content type. Other child taps fall back
 * to the parent's handling.
 */
package com.ixrivex.android.module.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.android.im.message.TopArticleMsg;
import com.ixrivex.android.im.message.assistant.BroadcastTopicMsg;
import com.ixrivex.android.im.message.assistant.FreezeArticleInvitationMsg;
import com.ixrivex.android.im.message.assistant.NewUserGuideMsg;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.module.square.activity.ArticleDetailActivity;
import com.ixrivex.android.module.square.activity.TopicDetailActivity;
import com.ixrivex.awoo.R;

import app.util2.DialogUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import app.invite.bean.MessageInfo;
import app.im.chat.ChatMessageManager;
import app.util.SpecsPageLauncher;

import io.rong.imlib.RongIMClient;

public class AoWuAssistantActivity extends ChatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inputView.setVisibility(View.GONE);

        ViewUtils.setPaddingBottom(recyclerView, dpToPx(140.0F));

        TextView centerView = getCommonActionBar().getTitleView();
        // Clearing the listener and compound drawables leaves the title as plain text with no tap
        // action and no side icons.
        centerView.setOnClickListener(null);
        centerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        getCommonActionBar().setRightImageRes(R.drawable.ic_delete_black, R.string.delete)
                .setRightClickListener(v -> blockPerson());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only these two child ids open content, and for them the parent's handling never runs; a
        // null item or a null message does nothing.
        if (view.getId() == R.id.tv_click_forward
                || view.getId() == R.id.message_container) {
            MessageInfo messageInfo = messageAdapter.getItem(position);
            if (messageInfo != null && messageInfo.message != null) {
                startFragment(messageInfo);
            }
        } else {
            super.onItemChildClick(adapter, view, position);
        }
    }

    private void initTipsView() {
        // If the clear succeeds but returns false, the failure toast shows and the list is left
        // as it is. If it fails with an error, the list is left as it is.
        ChatMessageManager.getInstance().clearMessages(conversationType, targetId, true, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (!aBoolean) {
                    ToastUtils.show(R.string.clear_message_failed);
                    return;
                }
                // Passing null empties the adapter's list, so the screen shows no messages.
                messageAdapter.setNewData(null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                ToastUtils.show(R.string.clear_message_failed);

            }
        });
    }

    private void blockPerson() {
        // The clear runs only after the user confirms; dismissing the dialog leaves the messages
        // as they are.
        DialogUtils.showConfirmRes(this, R.string.sure_to_clear_messages,
                (dialog, which) -> initTipsView());
    }

    @Override
    protected void setupIntimacyView() {
        // Overrides the parent's intimacy setup so the view stays hidden on this screen.
        chatIntimacyView.setVisibility(View.GONE);
    }

    private void startFragment(MessageInfo messageInfo) {
        // Content types are tested in order. A broadcast topic without topic info, an article id
        // of zero or less, a new-user guide and any other type open nothing.
        if (messageInfo.message.getContent() instanceof BroadcastTopicMsg) {
            TopicInfo topicInfo = ((BroadcastTopicMsg) messageInfo.message.getContent()).getTopicInfo();
            if (topicInfo != null) {
                Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                // The topic id goes in as a plain intent extra started from getContext(), while
                // the article branch below uses openActivityWithBundle with its own key.
                intent.putExtra("TopicId", topicInfo.getId());
                getContext().startActivity(intent);
            }
        } else if (messageInfo.message.getContent() instanceof TopArticleMsg){
            long articleId = ((TopArticleMsg) messageInfo.message.getContent()).getArticleId();
            if (articleId > 0) {
                final Bundle bundle = new Bundle();
                bundle.putLong("ArticleId", articleId);
                openActivityWithBundle(ArticleDetailActivity.class, bundle);
            }
        } else if (messageInfo.message.getContent() instanceof NewUserGuideMsg) {

        } else if (messageInfo.message.getContent() instanceof FreezeArticleInvitationMsg) {
            SpecsPageLauncher.openSpecifications(activity);
        }
    }
}
