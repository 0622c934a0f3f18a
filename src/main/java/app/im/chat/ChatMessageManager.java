/*
 * Wraps the IM client so that the rest of the app sends, stores, recalls and clears chat messages
 * through one place and learns of each change over EventBus. Startup registers the custom message
 * types with the client, and caches a byte-array constructor and a handler for a few of them,
 * which decodeMessage later uses to rebuild content from raw bytes. Every outgoing path first
 * stamps the sender's UserInfo through fillUserInfo and, if no push text was given, derives one
 * from the content before handing the message to the client. The static helpers open or start
 * talks with other users, send talk-source cards and voice clips, and report intimacy to the
 * tracking service. init must run before any other call, because the client instance and both
 * decode caches are filled there.
 */
package app.im.chat;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.im.event.cross.IntimacyDegreeChangeEvent;
import com.ixrivex.android.im.message.AWCommandMessage;
import com.ixrivex.android.im.message.AWNotificationMessage;
import com.ixrivex.android.im.message.CommonTextMsg;
import com.ixrivex.android.im.message.FlashChatSourceMessage;
import com.ixrivex.android.im.message.PraiseTalkInvitationMsg;
import com.ixrivex.android.im.message.TopArticleMsg;
import com.ixrivex.android.im.message.VcIdInvitationMessage;
import com.ixrivex.android.im.message.article.ArticleFriendsMarkMsg;
import com.ixrivex.android.im.message.assistant.BroadcastTopicMsg;
import com.ixrivex.android.im.message.assistant.FreezeArticleInvitationMsg;
import com.ixrivex.android.im.message.assistant.NewUserGuideMsg;
import com.ixrivex.android.im.message.assistant.VoiceIdentifyCardMsg;
import com.ixrivex.android.im.message.assistant.VoiceIdentifyProMsg;
import com.ixrivex.android.im.message.assistant.VoiceIdentifyProScoreMsg;
import com.ixrivex.android.im.message.call.CallAcceptMatchMessage;
import com.ixrivex.android.im.message.call.CallAcceptMessage;
import com.ixrivex.android.im.message.call.CallAddTimeMessage;
import com.ixrivex.android.im.message.call.CallEndMessage;
import com.ixrivex.android.im.message.call.CallImageMessage;
import com.ixrivex.android.im.message.call.CallImageRemoveMessage;
import com.ixrivex.android.im.message.call.CallInviteMessage;
import com.ixrivex.android.im.message.call.CallResultMessage;
import com.ixrivex.android.im.message.call.CallUnlimitedMessage;
import com.ixrivex.android.im.message.gift.GiftMessage;
import com.ixrivex.android.im.message.gift.RoomGiftMessage;
import com.ixrivex.android.im.message.group.GameResultVoiceMessage;
import com.ixrivex.android.im.message.group.GameVoiceMessage;
import com.ixrivex.android.im.message.group.GroupInMessage;
import com.ixrivex.android.im.message.group.GroupOutMessage;
import com.ixrivex.android.im.message.group.GroupOwnerApplyMsg;
import com.ixrivex.android.im.message.group.GroupOwnerApplyResultMsg;
import com.ixrivex.android.im.message.group.GroupOwnerInvalidMsg;
import com.ixrivex.android.im.message.group.GroupOwnerNoticeMsg;
import com.ixrivex.android.im.message.group.InviteJoinGroupMsg;
import com.ixrivex.android.im.message.group.KickOutGroupMsg;
import com.ixrivex.android.im.message.local.AntiFraudMessage;
import com.ixrivex.android.im.message.local.ChatRequestMessage;
import com.ixrivex.android.im.message.local.LocalTextMessage;
import com.ixrivex.android.im.message.match.CallMatchResultMsg;
import com.ixrivex.android.im.message.match.FastMatchResultMsg;
import com.ixrivex.android.im.message.match.VoiceCallAMResultMessage;
import com.ixrivex.android.im.message.replace.MyHQVoiceMessage;
import com.ixrivex.android.im.message.reward.AuthorRewardTalkMsg;
import com.ixrivex.android.im.message.reward.GetRewardTalkMsg;
import com.ixrivex.android.im.message.reward.NoRewardTalkMsg;
import com.ixrivex.android.im.message.room.RoomBackgroundChangeMessage;
import com.ixrivex.android.im.message.room.RoomForbiddenCancelMessage;
import com.ixrivex.android.im.message.room.RoomForbiddenMessage;
import com.ixrivex.android.im.message.room.RoomInMessage;
import com.ixrivex.android.im.message.room.RoomInfoChangeMessage;
import com.ixrivex.android.im.message.room.RoomInviteTakeMicMessage;
import com.ixrivex.android.im.message.room.RoomKickOutMessage;
import com.ixrivex.android.im.message.room.RoomManagerAddMessage;
import com.ixrivex.android.im.message.room.RoomManagerRemoveMessage;
import com.ixrivex.android.im.message.room.RoomOutMessage;
import com.ixrivex.android.im.message.room.RoomRemoveFromMicMessage;
import com.ixrivex.android.im.message.room.RoomSeatMessage;
import com.ixrivex.android.im.message.room.RoomUserInvitationAcceptMessage;
import com.ixrivex.android.im.message.room.RoomUserInvitationCreateMessage;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.model.db.bean.TalkStatus;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.talk.bean.TalkReq;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.recharge.dialog.SubscribeDialog;
import com.ixrivex.awoo.R;
import com.ixrivex.soundtouch.SoundEffectInfo;

import app.common.interfaces.VarargsConsumer;
import app.util2.CollectionUtils;
import app.util2.GsonUtils2;
import app.util2.RxUtils;
import app.util2.ToastUtils;
import app.audio.storage.AudioFiles;
import app.call.CallManager;
import app.data.db.DbManager;
import app.net.observer.ResultObserver;
import app.talk.conversation.ConversationKey;
import app.chat.event.ConversationAlertEvent;
import app.chat.event.ConversationNoticeEvent;
import app.chat.event.IntArrayEvent;
import app.chat.event.RecallEvent;
import app.chat.event.TargetEvent;
import app.chat.notify.ImageSendQueue;
import app.chat.notify.UnreadCountListener;
import app.chat.notify.UnreadMessageManager;
import app.talk.source.TalkSource;
import app.network.ServiceLocator;
import app.session.TalkSessionManager;
import app.session.UserManager;
import app.util.AudioEncoder;
import app.util.EventTracker;
import app.util.VoiceFileHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.MessageHandler;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class ChatMessageManager {
    private static String TAG = "j";
    /**
     * Maps a MessageTag value to the byte[] constructor of its content class; only types that pass
     * registerMessageType are here, and createMessageContent falls back to UnknownMessage for any
     * other name.
     */
    private static HashMap<String, Constructor<? extends MessageContent>> messageConstructors = new HashMap<>(4);
    /**
     * Maps the same MessageTag values to one handler instance each, built with the application
     * context; decodeMessage uses it for non-voice content after the constructor has parsed the
     * bytes.
     */
    private static HashMap<String, MessageHandler> messageHandlers = new HashMap<>(4);

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches Holder, and JVM class
     * initialisation makes that happen exactly once.
     */
    private static class Holder {
        private static ChatMessageManager INSTANCE = new ChatMessageManager();
    }

    public static ChatMessageManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Subtracts the client's reported clock offset from the device time, e.g. device 1,000,000 ms
     * with a delta of 2,500 gives 997,500; insertIncomingMessage uses this as its default sent
     * time.
     */
    public static long getServerTimeMillis() {
        return System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime();
    }

    /**
     * Passing a null app key and enabling push are the defaults of the shorter overloads.
     */
    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, String appKey) {
        init(context, appKey, true);
    }

    public static void init(Context context, String appKey, boolean enablePush) {
        initClient(context, appKey, enablePush);
    }

    /**
     * Order matters: MessageManager is set up first and the client is initialised before any type
     * is registered with it.
     */
    private static void initClient(Context context, String appKey, boolean enablePush) {
        MessageManager.getInstance().init();
        preInit();
        RongIMClient.init(context, appKey, enablePush);
        // All registrations share one try block, so an AnnotationNotFoundException from any class
        // skips every registration after it, including the local decode caches at the end.
        try {
            RongIMClient.registerMessageType(MyHQVoiceMessage.class);
            RongIMClient.registerMessageType(FlashChatSourceMessage.class);
            RongIMClient.registerMessageType(VcIdInvitationMessage.class);
            RongIMClient.registerMessageType(AWNotificationMessage.class);
            RongIMClient.registerMessageType(BroadcastTopicMsg.class);
            RongIMClient.registerMessageType(VoiceIdentifyCardMsg.class);
            RongIMClient.registerMessageType(VoiceIdentifyProScoreMsg.class);
            RongIMClient.registerMessageType(VoiceIdentifyProMsg.class);
            RongIMClient.registerMessageType(AWCommandMessage.class);
            RongIMClient.registerMessageType(AuthorRewardTalkMsg.class);
            RongIMClient.registerMessageType(GetRewardTalkMsg.class);
            RongIMClient.registerMessageType(NoRewardTalkMsg.class);
            RongIMClient.registerMessageType(TopArticleMsg.class);
            RongIMClient.registerMessageType(CommonTextMsg.class);
            RongIMClient.registerMessageType(AntiFraudMessage.class);
            RongIMClient.registerMessageType(NewUserGuideMsg.class);
            RongIMClient.registerMessageType(PraiseTalkInvitationMsg.class);
            RongIMClient.registerMessageType(FastMatchResultMsg.class);
            RongIMClient.registerMessageType(CallMatchResultMsg.class);
            RongIMClient.registerMessageType(VoiceCallAMResultMessage.class);
            RongIMClient.registerMessageType(InviteJoinGroupMsg.class);
            RongIMClient.registerMessageType(KickOutGroupMsg.class);
            RongIMClient.registerMessageType(GroupInMessage.class);
            RongIMClient.registerMessageType(GroupOutMessage.class);
            RongIMClient.registerMessageType(GroupOwnerApplyMsg.class);
            RongIMClient.registerMessageType(GroupOwnerApplyResultMsg.class);
            RongIMClient.registerMessageType(GroupOwnerInvalidMsg.class);
            RongIMClient.registerMessageType(GroupOwnerNoticeMsg.class);
            RongIMClient.registerMessageType(FreezeArticleInvitationMsg.class);
            RongIMClient.registerMessageType(ArticleFriendsMarkMsg.class);
            RongIMClient.registerMessageType(GameVoiceMessage.class);
            RongIMClient.registerMessageType(GameResultVoiceMessage.class);
            RongIMClient.registerMessageType(CallInviteMessage.class);
            RongIMClient.registerMessageType(CallAcceptMessage.class);
            RongIMClient.registerMessageType(CallAcceptMatchMessage.class);
            RongIMClient.registerMessageType(CallEndMessage.class);
            RongIMClient.registerMessageType(CallAddTimeMessage.class);
            RongIMClient.registerMessageType(CallUnlimitedMessage.class);
            RongIMClient.registerMessageType(CallResultMessage.class);
            RongIMClient.registerMessageType(CallImageMessage.class);
            RongIMClient.registerMessageType(CallImageRemoveMessage.class);
            RongIMClient.registerMessageType(GiftMessage.class);
            RongIMClient.registerMessageType(RoomGiftMessage.class);
            RongIMClient.registerMessageType(LocalTextMessage.class);
            RongIMClient.registerMessageType(RoomUserInvitationCreateMessage.class);
            RongIMClient.registerMessageType(RoomUserInvitationAcceptMessage.class);
            RongIMClient.registerMessageType(RoomInviteTakeMicMessage.class);
            RongIMClient.registerMessageType(RoomRemoveFromMicMessage.class);
            RongIMClient.registerMessageType(RoomInfoChangeMessage.class);
            RongIMClient.registerMessageType(RoomInMessage.class);
            RongIMClient.registerMessageType(RoomOutMessage.class);
            RongIMClient.registerMessageType(RoomKickOutMessage.class);
            RongIMClient.registerMessageType(RoomForbiddenMessage.class);
            RongIMClient.registerMessageType(RoomForbiddenCancelMessage.class);
            RongIMClient.registerMessageType(RoomSeatMessage.class);
            RongIMClient.registerMessageType(RoomManagerAddMessage.class);
            RongIMClient.registerMessageType(RoomManagerRemoveMessage.class);
            RongIMClient.registerMessageType(RoomBackgroundChangeMessage.class);
            RongIMClient.registerMessageType(ChatRequestMessage.class);
            // These seven types also get a cached constructor and handler so that decodeMessage
            // can rebuild them from bytes; every other type decodes to UnknownMessage there.
            registerMessageType(TextMessage.class);
            registerMessageType(VoiceMessage.class);
            registerMessageType(MyHQVoiceMessage.class);
            registerMessageType(ImageMessage.class);
            registerMessageType(GameVoiceMessage.class);
            registerMessageType(GameResultVoiceMessage.class);
            registerMessageType(RoomGiftMessage.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void preInit() {
    }

    /**
     * The caller's callback runs before the alert event, and the event is posted only when the
     * client reports true.
     */
    public void removeConversation(Conversation.ConversationType conversationType, String targetId, RongIMClient.ResultCallback<Boolean> resultCallback) {
        RongIMClient.getInstance().removeConversation(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onError(errorCode);
                }
            }

            @Override
            public void onSuccess(Boolean bool) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bool);
                }
                if (bool) {
                    EventBus.getDefault().post(new ConversationAlertEvent(conversationType, targetId));
                }
            }
        });
    }

    /**
     * Prefers the name stamped in the content's UserInfo; with no content or no UserInfo it
     * returns the conversation's target id instead.
     */
    public static String getSenderName(Message message) {
        MessageContent content = message.getContent();
        if (content != null && content.getUserInfo() != null) {
            return content.getUserInfo().getName();
        }
        return message.getTargetId();
    }

    /**
     * Builds the Message from its parts and joins the common send path below.
     */
    public void sendMessage(Conversation.ConversationType conversationType, String targetId, MessageContent messageContent, String nickName, String pushContent, String pushData, IRongCallback.ISendMessageCallback iSendMessageCallback) {
        sendMessage(Message.obtain(targetId, conversationType, messageContent), nickName, pushContent, pushData, iSendMessageCallback);
    }

    /**
     * A null TalkInfo passes a null nickname, so fillUserInfo falls back to the talk session's or
     * the current user's name.
     */
    public void sendMessage(Message message, TalkInfo talkInfo, String pushContent, String pushData, IRongCallback.ISendMessageCallback iSendMessageCallback) {
        sendMessage(message, talkInfo == null ? null : talkInfo.getMyNickName(), pushContent, pushData, iSendMessageCallback);
    }

    /**
     * The empty nickname behaves like null in fillUserInfo because it is tested with
     * TextUtils.isEmpty.
     */
    public void sendMessage(Message message) {
        sendMessage(message, "", null, null, null);
    }

    /**
     * Stamping the UserInfo must come before getPushContent, which reads the sender name from it;
     * this also keeps that read from hitting a null UserInfo whenever the content is non-null.
     */
    public void sendMessage(Message message, String nickName, String pushContent, String pushData, final IRongCallback.ISendMessageCallback iSendMessageCallback) {
        fillUserInfo(message, nickName);
        if (TextUtils.isEmpty(pushContent)) {
            pushContent = getPushContent(message);
        }
        // The message is posted to EventBus on attach, error and success before the caller's
        // callback, so chat screens can refresh the bubble's send state even when no callback was
        // given.
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message2) {
                EventBus.getDefault().post(message2);
                if (iSendMessageCallback != null) {
                    iSendMessageCallback.onAttached(message2);
                }
            }

            @Override
            public void onError(Message message2, RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(message2);
                if (iSendMessageCallback != null) {
                    iSendMessageCallback.onError(message2, errorCode);
                }
            }

            @Override
            public void onSuccess(Message message2) {
                EventBus.getDefault().post(message2);
                if (iSendMessageCallback != null) {
                    iSendMessageCallback.onSuccess(message2);
                }
            }
        });
    }

    /**
     * Each existing file becomes its own image message; paths whose file is missing are passed
     * over without notice.
     */
    public void sendImages(Conversation.ConversationType conversationType, String targetId, List<String> list, TalkInfo talkInfo) {
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            if (file.exists()) {
                // The same file Uri is used for both the thumbnail and the local image argument.
                Uri parse = Uri.parse("file://" + file.getPath());
                Message obtain = Message.obtain(targetId, conversationType, ImageMessage.obtain(parse, parse, true));
                fillUserInfo(obtain, talkInfo == null ? null : talkInfo.getMyNickName());
                // The message is only stored locally here with status SENDING; the stored Message,
                // which carries a real message id, is then posted and handed to ImageSendQueue.
                RongIMClient.getInstance().insertOutgoingMessage(conversationType, targetId, Message.SentStatus.SENDING, obtain.getContent(), new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        EventBus.getDefault().post(message);
                        ImageSendQueue.getInstance().enqueue(message);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failed insert shows one toast for that file, and the loop carries on
                        // with the next path.
                        ToastUtils.showToast(R.string.message_sent_fail);
                    }
                });
            }
        }
    }

    /**
     * Same flow as sendMessage, but the client's image callback reports upload progress and its
     * error callback passes on only the error code.
     */
    public void sendImageMessage(Message message, TalkInfo talkInfo, String pushContent, String pushData, RongIMClient.SendImageMessageCallback sendImageMessageCallback) {
        fillUserInfo(message, talkInfo == null ? null : talkInfo.getMyNickName());
        if (TextUtils.isEmpty(pushContent)) {
            pushContent = getPushContent(message);
        }
        RongIMClient.getInstance().sendImageMessage(message, pushContent, pushData, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message2) {
                EventBus.getDefault().post(message2);
                if (sendImageMessageCallback != null) {
                    sendImageMessageCallback.onAttached(message2);
                }
            }

            @Override
            public void onError(Message message2, RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(message2);
                if (sendImageMessageCallback != null) {
                    sendImageMessageCallback.onError(errorCode);
                }
            }

            @Override
            public void onProgress(Message message2, int progress) {
                if (sendImageMessageCallback != null) {
                    sendImageMessageCallback.onProgress(message2, progress);
                }
            }

            @Override
            public void onSuccess(Message message2) {
                EventBus.getDefault().post(message2);
                if (sendImageMessageCallback != null) {
                    sendImageMessageCallback.onSuccess(message2);
                }
            }
        });
    }

    /**
     * Convenience overload that takes the sender nickname from the TalkInfo, or null when there is
     * none.
     */
    public void sendMediaMessage(Message message, TalkInfo talkInfo, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback iSendMediaMessageCallback) {
        sendMediaMessage(message, talkInfo == null ? null : talkInfo.getMyNickName(), pushContent, pushData, iSendMediaMessageCallback);
    }

    /**
     * Same stamping and push-text rules as sendMessage; cancel and progress reach only the
     * caller's callback, while attach, error and success are also posted to EventBus.
     */
    public void sendMediaMessage(Message message, String nickName, String pushContent, String pushData, final IRongCallback.ISendMediaMessageCallback iSendMediaMessageCallback) {
        fillUserInfo(message, nickName);
        if (TextUtils.isEmpty(pushContent)) {
            pushContent = getPushContent(message);
        }
        RongIMClient.getInstance().sendMediaMessage(message, pushContent, pushData, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message2) {
                EventBus.getDefault().post(message2);
                if (iSendMediaMessageCallback != null) {
                    iSendMediaMessageCallback.onAttached(message2);
                }
            }

            @Override
            public void onCanceled(Message message2) {
                if (iSendMediaMessageCallback != null) {
                    iSendMediaMessageCallback.onCanceled(message2);
                }
            }

            @Override
            public void onError(Message message2, RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(message2);
                if (iSendMediaMessageCallback != null) {
                    iSendMediaMessageCallback.onError(message2, errorCode);
                }
            }

            @Override
            public void onProgress(Message message2, int progress) {
                if (iSendMediaMessageCallback != null) {
                    iSendMediaMessageCallback.onProgress(message2, progress);
                }
            }

            @Override
            public void onSuccess(Message message2) {
                EventBus.getDefault().post(message2);
                if (iSendMediaMessageCallback != null) {
                    iSendMediaMessageCallback.onSuccess(message2);
                }
            }
        });
    }

    /**
     * Starts paging at page 1 with 100 conversations per page and a timestamp of 0, collecting
     * into a fresh list.
     */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> resultCallback, Conversation.ConversationType... conversationTypeArr) {
        loadConversationPages(new ArrayList(), 1, 100, 0L, resultCallback, conversationTypeArr);
    }

    // Keeps loading while full pages come back, up to 10 pages.
    public void loadConversationPages(List<Conversation> list, int page, int pageSize, long timestamp, RongIMClient.ResultCallback<List<Conversation>> resultCallback, Conversation.ConversationType... conversationTypeArr) {
        // Each further request uses the sent time of the last conversation on the page as its
        // cursor. With pageSize 100, a first page of 100 asks for page 2 from that conversation's
        // time, and so on; a short page or page 10 ends the loop, so at most 1000 conversations
        // are gathered before resultCallback gets the combined list.
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (CollectionUtils.isNotEmpty(conversations)) {
                    list.addAll(conversations);
                }
                if (CollectionUtils.sizeOf(conversations) >= pageSize && page < 10) {
                    loadConversationPages(list, page + 1, pageSize, conversations.get(conversations.size() - 1).getSentTime(), resultCallback, conversationTypeArr);
                    return;
                }
                resultCallback.onSuccess(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // An error on any page drops the conversations already collected and reports only
                // the error code.
                resultCallback.onError(errorCode);
            }
        }, timestamp, pageSize, conversationTypeArr);
    }

    /**
     * The IntArrayEvent with the same ids goes out only when the client reports true, and before
     * the caller's callback.
     */
    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> resultCallback) {
        RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                if (bool) {
                    EventBus.getDefault().post(new IntArrayEvent(messageIds));
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(bool);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onError(errorCode);
                }
            }
        });
    }

    /**
     * Loads up to 2000 messages older than the given one and deletes those sent strictly earlier
     * than it.
     */
    public void clearHistoryBefore(Message message, RongIMClient.ResultCallback<Boolean> resultCallback) {
        RongIMClient.ResultCallback<List<Message>> historyCallback = new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                deleteMessagesBefore(message.getSentTime(), list, resultCallback);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onError(errorCode);
                }
            }
        };
        // A stored message (id above 0) is anchored by its id; one that was never stored is
        // anchored by its sent time, asking for 2000 older and 0 newer messages.
        if (message.getMessageId() > 0) {
            RongIMClient.getInstance().getHistoryMessages(message.getConversationType(), message.getTargetId(), message.getMessageId(), 2000, historyCallback);
        } else {
            RongIMClient.getInstance().getHistoryMessages(message.getConversationType(), message.getTargetId(), message.getSentTime(), 2000, 0, historyCallback);
        }
    }

    /**
     * An empty or null list, or a list with no matching message, reports success true without
     * calling the client.
     */
    private void deleteMessagesBefore(long sentTime, List<Message> list, RongIMClient.ResultCallback<Boolean> resultCallback) {
        if (CollectionUtils.isEmpty(list)) {
            if (resultCallback != null) {
                resultCallback.onSuccess(true);
            }
            return;
        }
        List<Integer> arrayList = new ArrayList<>();
        for (Message message : list) {
            // Messages without a local id cannot be deleted by id, and a message sent at exactly
            // the anchor's time is kept, since the test is strictly earlier.
            if (message.getMessageId() > 0 && message.getSentTime() < sentTime) {
                arrayList.add(Integer.valueOf(message.getMessageId()));
            }
        }
        int size = arrayList.size();
        if (size > 0) {
            // The client's deleteMessages takes a primitive int array, so the boxed list is copied
            // into one.
            int[] messageIds = new int[size];
            for (int i = 0; i < size; i++) {
                messageIds[i] = arrayList.get(i);
            }
            RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    if (resultCallback != null) {
                        resultCallback.onError(errorCode);
                    }
                }

                @Override
                public void onSuccess(Boolean bool) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(bool);
                    }
                }
            });
        } else if (resultCallback != null) {
            resultCallback.onSuccess(true);
        }
    }

    /**
     * Local-only clear; the remote history is kept.
     */
    public void clearMessages(Conversation.ConversationType conversationType, String targetId, RongIMClient.ResultCallback<Boolean> resultCallback) {
        clearMessages(conversationType, targetId, false, resultCallback);
    }

    public void clearMessages(Conversation.ConversationType conversationType, String targetId, boolean removeRemote, RongIMClient.ResultCallback<Boolean> resultCallback) {
        RongIMClient.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                // TargetEvent is posted once the local clear succeeds, before any remote clean
                // starts.
                EventBus.getDefault().post(new TargetEvent(conversationType, targetId));
                if (removeRemote) {
                    // The remote clean covers history up to the current device time; both its
                    // outcomes report true, so the caller sees only whether the local clear
                    // worked.
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, targetId, System.currentTimeMillis(), new RongIMClient.OperationCallback() {
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            if (resultCallback != null) {
                                resultCallback.onSuccess(true);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (resultCallback != null) {
                                resultCallback.onSuccess(true);
                            }
                        }
                    });
                } else if (resultCallback != null) {
                    resultCallback.onSuccess(bool);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onError(errorCode);
                }
            }
        });
    }

    /**
     * Leaves content that already has a UserInfo alone. The id is always the current user's, and
     * the name is picked in this order: the given nickname, then for SYSTEM and PRIVATE
     * conversations the talk session's own nickname, then the user's profile nick. The portrait is
     * left null.
     */
    private static void fillUserInfo(Message message, String nickName) {
        MessageContent content = message.getContent();
        if (content == null) {
            return;
        }
        if (content.getUserInfo() == null) {
            if (TextUtils.isEmpty(nickName) && (Conversation.ConversationType.SYSTEM.equals(message.getConversationType()) || Conversation.ConversationType.PRIVATE.equals(message.getConversationType()))) {
                // The talk lookup happens only when no nickname was supplied, so a caller's
                // nickname always wins.
                TalkDetail talk = TalkSessionManager.getInstance().getTalk(message.getConversationType(), message.getTargetId());
                if (talk != null) {
                    nickName = talk.getTalkSession().getMyNickName();
                }
            }
            // getUserOrEmpty is used so that the UserInfo can still be built when no user is
            // loaded.
            PersonInfo userOrEmpty = UserManager.getUserOrEmpty();
            content.setUserInfo(new UserInfo(userOrEmpty.getId(), TextUtils.isEmpty(nickName) ? userOrEmpty.getNick() : nickName, null));
        }
    }

    /**
     * Encodes the recording to AMR-WB beside a file named after the playback file, e.g. a playback
     * path ending in rec_01.wav gives AudioFiles.getAmrPath("rec_01"), then sends that file as a
     * voice message.
     */
    public static void uploadAndSendVoice(final Conversation.ConversationType conversationType, final String targetId, final TalkInfo talkInfo, final AudioRecordInfo audioRecordInfo) {
        final String amrPath = AudioFiles.getAmrPath(FileUtils.getFileNameNoExtension(audioRecordInfo.getPlaybackPath()));
        AudioEncoder.encodeToAmrWbAsync(audioRecordInfo.getPlaybackPath(), amrPath).subscribe(new Observer<String>() {
            @Override
            public void onNext(String str2) {
                // The value emitted by the encoder is not used; the path worked out before
                // encoding is sent.
                ChatMessageManager.sendVoice(conversationType, targetId, talkInfo, amrPath, audioRecordInfo);
            }

            @Override
            public void onError(Throwable th) {
                // An encoding failure shows the send-failed toast, and no message is created.
                ToastUtils.showToast(R.string.message_sent_fail);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The duration in seconds goes into the VoiceMessage and later into the intimacy report, so
     * both use the same length.
     */
    public static void sendVoice(Conversation.ConversationType conversationType, String targetId, TalkInfo talkInfo, String amrPath, AudioRecordInfo audioRecordInfo) {
        Message message = Message.obtain(targetId, conversationType, VoiceMessage.obtain(Uri.parse(amrPath), audioRecordInfo.getDurationSeconds()));
        getInstance().sendMessage(message, talkInfo, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message2) {
                // A TalkStatus row for this talk is stored or replaced as soon as the message is
                // attached, recording the voice-change effect name, or null when no effect was
                // used.
                TalkStatus talkStatus = new TalkStatus(Long.valueOf(talkInfo.getId()), null);
                SoundEffectInfo soundInfo = audioRecordInfo.soundInfo;
                talkStatus.setChangeVoiceName(soundInfo != null ? soundInfo.name : null);
                DbManager.getInstance().getDaoSession().getTalkStatusDao().insertOrReplace(talkStatus);
                // The voice-change event is logged only when the recording has a sound effect; the
                // two chat_send_voice events are logged for every attached voice message.
                if (audioRecordInfo.hasSound()) {
                    EventTracker.logVoiceChangeEvent(audioRecordInfo.soundInfo.name);
                }
                EventTracker.logEvent("chat_send_voice");
                EventTracker.logEventOncePerDay("chat_send_voice_person");
            }

            @Override
            public void onSuccess(Message message2) {
                // Intimacy is reported only after the server confirms delivery; errors send no
                // report.
                ChatMessageManager.reportIntimacy(talkInfo, audioRecordInfo.getDurationSeconds());
            }

            @Override
            public void onError(Message message2, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Sends the talk length to the tracking service and reads the new degree from the reply's
     * "data" field, then posts it with the talk's session id on the main thread.
     */
    public static void reportIntimacy(TalkInfo talkInfo, int talkLength) {
        ServiceLocator.getTrackingService().updateIntimacy(talkInfo.getId(), talkLength).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<com.google.gson.JsonElement>() {
            @Override
            public void onSuccess(com.google.gson.JsonElement result) {
                int degree = GsonUtils2.getInt(result, "data");
                EventBus.getDefault().post(new IntimacyDegreeChangeEvent(talkInfo.getSessionId(), degree));
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * Keeps the enough-balance check on by default.
     */
    public static void startChat(Activity activity, String userId, @Nullable TalkSource talkSource, boolean isShowDialog) {
        startChat(activity, userId, talkSource, isShowDialog, true);
    }

    /**
     * Chatting with oneself is refused with a toast before any talk lookup.
     */
    public static void startChat(Activity activity, String userId, @Nullable TalkSource talkSource, boolean isShowDialog, boolean checkEnough) {
        if (UserManager.isCurrentUser(userId)) {
            ToastUtils.showToast(R.string.chat_with_self_tips);
            return;
        }
        openChat(activity, userId, talkSource, isShowDialog, checkEnough);
    }

    /**
     * Push text is built only for content whose MessageTag flag has both of its two lowest bits
     * set, e.g. a flag of 3 passes and a flag of 1 does not. The text is prefixed with the sender
     * name when there is one, e.g. "Ann:" plus the notification text; any other case gives null.
     */
    private String getPushContent(Message message) {
        MessageContent content = message.getContent();
        Class<?> cls = content.getClass();
        if (cls.isAnnotationPresent(MessageTag.class)) {
            int flag = cls.getAnnotation(MessageTag.class).flag();
            if ((flag & 3) == 3) {
                String notificationText = ChatNavigator.getNotificationText(message);
                if (!TextUtils.isEmpty(notificationText)) {
                    String name = content.getUserInfo().getName();
                    if (!TextUtils.isEmpty(name)) {
                        return name + ":" + notificationText;
                    }
                    return notificationText;
                }
            }
        }
        return null;
    }

    /**
     * With a valid private talk, the source card is sent and then the talk opens, unless this
     * source was already sent or its type is "NotSend", in which case the talk just opens. Without
     * one, a new local talk is opened while the user has talks left, and otherwise the subscribe
     * dialog is shown.
     */
    public static void startTalkFromSource(Activity activity, String userId, TalkSource talkSource) {
        if (UserManager.isCurrentUser(userId)) {
            ToastUtils.showToast(R.string.chat_with_self_tips);
            return;
        }
        TalkDetail privateTalk = TalkSessionManager.getInstance().getPrivateTalk(userId);
        if (privateTalk != null && !privateTalk.isInvalid()) {
            if (!privateTalk.isAlreadySend(talkSource) && !"NotSend".equals(talkSource.getMsgType())) {
                sendTalkSource(privateTalk, talkSource, activity);
            } else {
                ChatNavigator.openTalk(activity, privateTalk);
            }
        } else if (UserManager.getMaxTalkRemain() > 0) {
            openNewTalk(activity, talkSource);
        } else {
            new SubscribeDialog(activity).show();
        }
    }

    /**
     * Shows the dialog and keeps the balance check by default.
     */
    public static void startChat(Activity activity, String userId, @Nullable TalkSource talkSource) {
        startChat(activity, userId, talkSource, true);
    }

    /**
     * With neither a valid private talk nor a source there is nothing to start, so the call does
     * nothing.
     */
    private static void openChat(Activity activity, String userId, @Nullable TalkSource talkSource, boolean isShowDialog, boolean checkEnough) {
        TalkDetail privateTalk = TalkSessionManager.getInstance().getPrivateTalk(userId);
        if (privateTalk != null && !privateTalk.isInvalid()) {
            CallManager.getInstance().requestCallFlow(activity, privateTalk, true, talkSource, isShowDialog, checkEnough);
        } else if (talkSource != null) {
            TalkDetail createTalkFromSource = createTalkFromSource(talkSource);
            CallManager.getInstance().requestCallFlow(activity, createTalkFromSource, true, talkSource, isShowDialog, checkEnough);
        }
    }

    /**
     * Builds a talk that exists only on this device: the session gets fixed interest, type and
     * anonymous values, voice identify is off, and isnew is set, which makes sendTalk clear the
     * conversation before its first card.
     */
    private static TalkDetail createLocalTalkDetail() {
        TalkInfo talkInfo = new TalkInfo();
        talkInfo.setInterest(1);
        talkInfo.setType(1);
        talkInfo.setAnonymous(2);
        TalkDetail talkDetail = new TalkDetail();
        talkDetail.setIsnew(true);
        talkDetail.setTalkSession(talkInfo);
        talkDetail.setVoiceIdentify(false);
        return talkDetail;
    }

    /**
     * Opens the talk screen with a local talk built from the source.
     */
    private static void openNewTalk(Activity activity, TalkSource talkSource) {
        ChatNavigator.openTalkWithSource(activity, createTalkFromSource(talkSource), talkSource);
    }

    private static PersonInfo getOwnerInfo(Object obj) {
        if (obj instanceof InvitationDetail) {
            return ((InvitationDetail) obj).getBuinfo();
        }
        if (obj instanceof ArticleInfo) {
            return ((ArticleInfo) obj).getOwner();
        }
        return null;
    }

    /**
     * The source fills the new talk with its own data after the origin id and type are copied onto
     * the session.
     */
    private static TalkDetail createTalkFromSource(TalkSource talkSource) {
        TalkDetail talkDetail = createLocalTalkDetail();
        TalkInfo talkSession = talkDetail.getTalkSession();
        talkSession.setOriginId(talkSource.getSourceId());
        talkSession.setOriginType(talkSource.getSourceType());
        talkSource.createTalk(talkDetail, talkSession);
        return talkDetail;
    }

    /**
     * A null subscription is ignored.
     */
    public void removeSubscription(UnreadMessageManager.UnreadSubscription unreadSubscription) {
        if (unreadSubscription == null) {
            return;
        }
        UnreadMessageManager.getInstance().removeSubscription(unreadSubscription);
    }

    /**
     * The notice event is posted after the caller's callback and only on success.
     */
    public void clearUnreadStatus(Conversation.ConversationType conversationType, String targetId, RongIMClient.ResultCallback<Boolean> resultCallback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onError(errorCode);
                }
            }

            @Override
            public void onSuccess(Boolean bool) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bool);
                }
                EventBus.getDefault().post(new ConversationNoticeEvent(conversationType, targetId));
            }
        });
    }

    /**
     * Builds a local talk for the given person, storing the person as the other party and their
     * nick in the session's hermasknick field.
     */
    public static TalkDetail createTalkDetail(@NonNull PersonInfo personInfo) {
        TalkDetail createLocalTalkDetail = createLocalTalkDetail();
        TalkInfo talkSession = createLocalTalkDetail.getTalkSession();
        createLocalTalkDetail.setBuinfo(personInfo);
        talkSession.setHermasknick(personInfo.getNick());
        return createLocalTalkDetail;
    }

    /**
     * Uses opening the talk screen as the step that runs once the card is attached.
     */
    private static void sendTalkSource(TalkDetail talkDetail, TalkSource talkSource, Activity activity) {
        sendTalkSource(talkDetail, talkSource, activity, objects -> ChatNavigator.openTalk(activity, talkDetail));
    }

    public static void sendTalkSource(TalkDetail talkDetail, TalkSource talkSource, Activity activity, VarargsConsumer varargsConsumer) {
        if ("NotSend".equals(talkSource.getMsgType())) return; // a room's chat request or a call's result has no card to send
        // The after-send step runs on attach, so the screen opens before delivery is confirmed.
        getInstance().sendTalk(talkDetail, talkSource, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (varargsConsumer != null) {
                    varargsConsumer.accept();
                }
                // The session's extra data is synced to the server only when addSource reports
                // that this source was newly added; the result of that update is not checked.
                if (talkDetail.getTalkSession() != null && talkDetail.getTalkSession().addSource(talkSource)) {
                    TalkInfo talkSession = talkDetail.getTalkSession();
                    TalkReq talkReq = new TalkReq();
                    talkReq.extra = talkDetail.getTalkSession().getUpdatedExtra();
                    ServiceLocator.getTrackingService().updateSession(talkSession.getId(), talkReq).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<Void>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                    });
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showToast(R.string.message_sent_fail);
            }

            @Override
            public void onSuccess(Message message) {
            }
        });
    }

    /**
     * A new talk first clears the conversation locally and remotely, and then sends the card
     * whether or not the clear worked, so a failed clear never blocks the first message.
     */
    public void sendTalk(TalkDetail talkDetail, TalkSource talkSource, IRongCallback.ISendMessageCallback iSendMessageCallback) {
        if (talkDetail.isIsnew()) {
            clearMessages(talkDetail.getConversationType(), talkDetail.getTargetId(), true, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    sendSourceMessage(true, talkDetail, talkSource, iSendMessageCallback);
                }

                @Override
                public void onSuccess(Boolean bool) {
                    sendSourceMessage(true, talkDetail, talkSource, iSendMessageCallback);
                }
            });
        } else {
            sendSourceMessage(false, talkDetail, talkSource, iSendMessageCallback);
        }
    }

    /**
     * isNew is copied into the card so the receiver can tell the first card of a talk from later
     * ones.
     */
    private void sendSourceMessage(boolean isNew, TalkDetail talkDetail, TalkSource talkSource, IRongCallback.ISendMessageCallback iSendMessageCallback) {
        FlashChatSourceMessage buildFlashChatSource = buildFlashChatSource(isNew, talkSource);
        Message obtain = Message.obtain(talkDetail.getTargetId(), talkDetail.getConversationType(), buildFlashChatSource);
        getInstance().sendMessage(obtain, talkDetail.getTalkSession().getMyNickName(), null, null, iSendMessageCallback);
    }

    @NonNull
    public static FlashChatSourceMessage buildFlashChatSource(boolean isNew, TalkSource talkSource) {
        FlashChatSourceMessage flashChatSourceMessage = new FlashChatSourceMessage();
        flashChatSourceMessage.setNew(isNew);
        flashChatSourceMessage.setShowNewCard(false);
        flashChatSourceMessage.setType(talkSource.getMsgType());
        flashChatSourceMessage.setData(talkSource.getMsgData());
        return flashChatSourceMessage;
    }

    /**
     * A null listener or an empty list of conversation types registers nothing; the key list is
     * passed on as given.
     */
    public void addConversationFilter(UnreadCountListener unreadCountListener, List<ConversationKey> list, Conversation.ConversationType... conversationTypeArr) {
        if (unreadCountListener == null || conversationTypeArr == null || conversationTypeArr.length == 0) {
            return;
        }
        UnreadMessageManager.getInstance().addListener(conversationTypeArr, list, unreadCountListener);
    }

    /**
     * A null subscription is ignored.
     */
    public void addSubscription(UnreadMessageManager.UnreadSubscription unreadSubscription) {
        if (unreadSubscription == null) {
            return;
        }
        UnreadMessageManager.getInstance().addSubscription(unreadSubscription);
    }

    /**
     * A null listener is ignored.
     */
    public void addConversationListener(UnreadCountListener unreadCountListener) {
        if (unreadCountListener == null) {
            return;
        }
        UnreadMessageManager.getInstance().addListener(unreadCountListener);
    }

    /**
     * Without push text, the notification text of the recalled message is used.
     */
    public void recallMessage(Message message, String pushContent, RongIMClient.ResultCallback<RecallNotificationMessage> resultCallback) {
        if (TextUtils.isEmpty(pushContent)) {
            pushContent = ChatNavigator.getNotificationText(message);
        }
        RongIMClient.getInstance().recallMessage(message, pushContent, new RongIMClient.ResultCallback<RecallNotificationMessage>() {
            @Override
            public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                // RecallEvent carries the id of the original message so listeners can replace its
                // bubble with the recall notice.
                EventBus.getDefault().post(new RecallEvent(message.getMessageId(), recallNotificationMessage));
                if (resultCallback != null) {
                    resultCallback.onSuccess(recallNotificationMessage);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (resultCallback != null) {
                    resultCallback.onError(errorCode);
                }
            }
        });
    }

    /**
     * Uses the server-adjusted current time as the sent time, so the inserted message sorts with
     * messages from the server.
     */
    public void insertIncomingMessage(Conversation.ConversationType conversationType, String targetId, String senderId, Message.ReceivedStatus receivedStatus, MessageContent messageContent, RongIMClient.ResultCallback<Message> resultCallback) {
        insertIncomingMessage(conversationType, targetId, senderId, receivedStatus, messageContent, getServerTimeMillis(), resultCallback);
    }

    public void insertIncomingMessage(Conversation.ConversationType conversationType, String targetId, String senderId, Message.ReceivedStatus receivedStatus, MessageContent messageContent, long sentTime, RongIMClient.ResultCallback<Message> resultCallback) {
        RongIMClient.getInstance().insertIncomingMessage(conversationType, targetId, senderId, receivedStatus, messageContent, sentTime, resultCallback);
    }

    /**
     * Logs out of the client first, then drops the unread counts and resets MessageManager, so no
     * stale counts stay for the next user.
     */
    public void logout() {
        RongIMClient.getInstance().logout();
        UnreadMessageManager.getInstance().clear();
        MessageManager.getInstance().reset();
    }

    // Keeps the byte[] constructor and handler of the type for local decoding.
    private static void registerMessageType(Class<? extends MessageContent> cls) {
        // The cache key is the MessageTag value. A class without the tag is skipped, and any
        // failure, such as a missing byte[] constructor or a handler without a Context
        // constructor, is only printed, leaving the type out of both caches.
        try {
            MessageTag messageTag = cls.getAnnotation(MessageTag.class);
            if (messageTag != null) {
                String value = messageTag.value();
                Constructor<? extends MessageContent> declaredConstructor = cls.getDeclaredConstructor(byte[].class);
                MessageHandler messageHandler = (MessageHandler) messageTag.messageHandler().getConstructor(Context.class).newInstance(Utils.getApp());
                messageHandlers.put(value, messageHandler);
                messageConstructors.put(value, declaredConstructor);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * UnknownMessage is returned as it is with no handler. VoiceMessage is passed to
     * VoiceFileHelper instead of its handler, and every other content goes through its cached
     * handler when one exists.
     */
    public MessageContent decodeMessage(String objectName, byte[] data, Message message) {
        MessageContent content = createMessageContent(objectName, data);
        if (content instanceof UnknownMessage) {
            return content;
        }
        if (content instanceof VoiceMessage) {
            VoiceFileHelper.resolveVoiceFile(message, (VoiceMessage) content);
        } else {
            MessageHandler messageHandler = getMessageHandler(objectName);
            if (messageHandler != null) {
                messageHandler.decodeMessage(message, content);
            }
        }
        return content;
    }

    private MessageHandler getMessageHandler(String objectName) {
        return messageHandlers.get(objectName);
    }

    /**
     * A name with no cached constructor, or null data, gives an UnknownMessage holding the raw
     * bytes.
     */
    private MessageContent createMessageContent(String objectName, byte[] data) {
        Constructor<? extends MessageContent> constructor = messageConstructors.get(objectName);
        if (constructor != null && data != null) {
            MessageContent content;
            try {
                // A constructor that throws also ends in UnknownMessage, so decoding never fails
                // outward.
                content = constructor.newInstance(new Object[]{data});
            } catch (Exception e2) {
                e2.printStackTrace();
                content = new UnknownMessage(data);
            }
            return content;
        }
        return new UnknownMessage(data);
    }
}
