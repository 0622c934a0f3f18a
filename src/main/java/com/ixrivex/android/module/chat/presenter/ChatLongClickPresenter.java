/*
 * Builds and handles the long-press menu for a chat message. showLongClickMenu picks the entries
 * from the message itself: copy for text, recall for the user's own messages that were sent and
 * are under two minutes old and are not call results, delete always, and complaint for received
 * messages. The chosen entry leads to a clipboard copy, recallMessage, deletion, or reportMessage.
 * Reporting turns the content into a complaint string with type code 5, 6 or 7, and
 * submitComplaint sends it to the session service together with the view's elapsed time.
 */
package com.ixrivex.android.module.chat.presenter;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrivex.android.im.message.call.CallResultMessage;
import com.ixrivex.android.im.message.replace.MyHQVoiceMessage;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.model.BaseModel2;
import com.ixrivex.common.base.presenter.BasePresenter;

import app.util2.RxUtils;
import app.util2.ToastUtils;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.article.feed.MediaUploader;
import app.im.chat.ChatMessageManager;
import app.im.chat.ChatNavigator;
import app.network.ServiceLocator;
import app.session.UserManager;
import app.invite.bean.MessageInfo;
import app.talk.view.ChatScaleView;
import app.ui.popup.ActionPopup;
import app.util.ClipboardHelper;
import app.util.file.UriFileResolver;

import io.reactivex.disposables.Disposable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.PopupView;

public class ChatLongClickPresenter extends BasePresenter<ChatScaleView.ScaleView, BaseModel2> {
    public ChatLongClickPresenter(ChatScaleView.ScaleView view) {
        super(view);
    }

    /**
     * Only NETWORK_UNAVAILABLE stops the attempt early with a toast; any other connection status
     * still tries the recall. Success is silent because the recall notification is left to the
     * message flow, and failure shows a toast.
     */
    private void recallMessage(Message message) {
        RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
        if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE) {
            ToastUtils.show(R.string.recall_fail_check_network);
            return;
        }
        ChatMessageManager.getInstance().recallMessage(message, null, new RongIMClient.ResultCallback<RecallNotificationMessage>() {
            @Override
            public void onSuccess(RecallNotificationMessage recallNotificationMessage) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                ToastUtils.show(R.string.recall_fail);
            }
        });
    }


    public void showLongClickMenu(MessageInfo messageInfo, View view) {
        final Message message = messageInfo.message;
        Context context = this.mView.getContext();
        ActionPopup popup = new ActionPopup(context, R.layout.layout_message_long_click_menu);
        popup.setOrientation(LinearLayout.VERTICAL);
        popup.setSites(new int[]{PopupView.SITE_TOP, PopupView.SITE_BOTTOM, PopupView.SITE_LEFT, PopupView.SITE_RIGHT});
        List<OptionMenu> actions = new ArrayList<>();
        if (message.getContent() instanceof TextMessage) {
            actions.add(new OptionMenu(R.string.copy));
        }
        boolean allowRecall = false;
        if (UserManager.isCurrentUser(message.getSenderUserId())) {
            // The sent status must not be SENDING, FAILED or CANCELED.
            boolean notFailedMessage = !message.getSentStatus().equals(Message.SentStatus.SENDING) &&
                    !message.getSentStatus().equals(Message.SentStatus.FAILED) &&
                    !message.getSentStatus().equals(Message.SentStatus.CANCELED);
            // Own messages can only be recalled within two minutes of sending
            boolean allowRecallTimeOut = (System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime() - message.getSentTime()) > 120 * 1000;
            // Age is local time minus the IM client's delta time, compared against the send time.
            // A message 90,000 ms old passes and one 121,000 ms old hides recall, while exactly
            // 120,000 ms still allows it because the test is strictly greater. Call result
            // messages cannot be recalled at any age.
            allowRecall = notFailedMessage && !allowRecallTimeOut && !(message.getContent() instanceof CallResultMessage);
        }
        if (allowRecall) {
            actions.add(new OptionMenu(R.string.recall));
        }
        // Delete is always added, so the menu is never empty.
        actions.add(new OptionMenu(R.string.delete));
        if (Message.MessageDirection.RECEIVE.equals(message.getMessageDirection())) {
            actions.add(new OptionMenu(R.string.complaint));
        }
        popup.setMenuItems(actions);
        // The handler returns true for every id, including ids it does not know.
        popup.setOnMenuClickListener((index, action) -> {
            switch (action.getId()) {
                case R.string.copy:
                    ClipboardHelper.copy(ChatNavigator.getMessageText(message));
                    break;
                case R.string.recall:
                    recallMessage(message);
                    break;
                case R.string.complaint:
                    reportMessage(message);
                    break;
                case R.string.delete:
                    // stopPlayingVoice runs before deleteMessages2, while the message still exists.
                    ChatNavigator.stopPlayingVoice(message);
                    // Deletes by local message id with a null callback, so no result is reported
                    // to the user.
                    ChatMessageManager.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                    break;
                default:
                    break;
            }
            return true;
        });
        int[] locationOnScreen = new int[2];
        view.getLocationOnScreen(locationOnScreen);
        // Offsets are the view's start and end ratios minus the anchor's screen position, rounded
        // up; for example, a start ratio of 100.5 with an anchor at x 40 gives ceil(60.5) = 61.
        int xOffset = (int) Math.ceil((double) this.mView.getStartRatio() - (double) locationOnScreen[0]);
        int yOffset = (int) Math.ceil((double) this.mView.getEndRatio() - (double) locationOnScreen[1]);
        popup.show(view, null, new Point(xOffset, yOffset));
    }


    /**
     * Text is reported as its content with type 5. A voice message's local file is uploaded first,
     * and an HQ voice message uses its file URL; both are type 6. An image uses its remote URI
     * with type 7. Any other content only shows the success toast and sends no request.
     */
    private void reportMessage(Message message) {
        MessageContent messageContent = message.getContent();
        if ((messageContent instanceof TextMessage)) {
            submitComplaint(((TextMessage) messageContent).getContent(), 5);
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            // The upload result string becomes the complaint content once onNext delivers it.
            MediaUploader.uploadToStorage(UriFileResolver.getFile(mView.getContext(), voiceMessage.getUri()))
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        public void onNext(String result) {
                            submitComplaint(result, 6);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }
                    });
        } else if (messageContent instanceof MyHQVoiceMessage) {
            MyHQVoiceMessage voiceMessage = (MyHQVoiceMessage) messageContent;
            submitComplaint(voiceMessage.getFileUrl().toString(), 6);
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            submitComplaint(imageMessage.getRemoteUri().toString(), 7);
        } else {
            ToastUtils.show(R.string.complaint_success_tips);
        }
    }


    /**
     * The third argument is always null and the elapsed time is read from the view when the call
     * is made. Success shows a toast, and errors go to ResultObserver's default handling.
     */
    private void submitComplaint(String complaintMsg, int complaintMsgType) {
        ServiceLocator.getSessionService()
                .complainTalk(complaintMsg, complaintMsgType, null, mView.getElapsedMillis())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        ToastUtils.show(R.string.complaint_success_tips);
                    }
                });
    }
}
