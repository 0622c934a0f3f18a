/*
 * Receives Rong IM traffic (incoming messages, connection status changes, read receipts and
 * recalls) and turns each into local side effects. It mostly posts EventBus events, inserts local
 * messages, refreshes talk sessions or hands calls to CallManager. dispatchMessage is the hub: it
 * checks the content type in a fixed order and routes the message to a command, match, call, room,
 * flash-chat or notification handler. Most kinds then fall through to a common progress event and
 * notification. Call invite and end messages that arrive in history batches are buffered in two
 * lists and paired by call id once the batch's last message arrives. Connection setup shares one
 * token and a retry counter across connect, fetchTokenAndConnect, scheduleReconnect and the
 * connect callback.
 */
package app.im.chat;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.im.event.cross.IntimacyDegreeChangeEvent;
import com.ixrivex.android.im.event.cross.VoiceGameChangeEvent;
import com.ixrivex.android.im.message.AWNotificationMessage;
import com.ixrivex.android.im.message.FlashChatSourceMessage;
import com.ixrivex.android.im.message.article.ArticleFriendsMarkMsg;
import com.ixrivex.android.im.message.assistant.VoiceIdentifyCardMsg;
import com.ixrivex.android.im.message.assistant.VoiceIdentifyProMsg;
import com.ixrivex.android.im.message.assistant.VoiceIdentifyProScoreMsg;
import com.ixrivex.android.im.message.base.BaseMessage;
import com.ixrivex.android.im.message.preview.ImageSummary;
import com.ixrivex.android.im.message.preview.MessageSummary;
import com.ixrivex.android.im.message.preview.TextSummary;
import com.ixrivex.android.im.message.preview.DefaultMessageSummary;
import com.ixrivex.android.im.message.preview.AudioCallSummary;
import com.ixrivex.android.im.message.preview.GameResultVoiceSummary;
import com.ixrivex.android.im.message.preview.GameVoiceSummary;
import com.ixrivex.android.im.message.preview.GenericVoiceSummary;
import com.ixrivex.android.im.message.preview.GiftMessageSummary;
import com.ixrivex.android.im.message.preview.RoomGiftSummary;
import com.ixrivex.android.im.message.call.BaseCallMessage;
import com.ixrivex.android.im.message.call.CallAcceptMessage;
import com.ixrivex.android.im.message.call.CallAddTimeMessage;
import com.ixrivex.android.im.message.call.CallEndMessage;
import com.ixrivex.android.im.message.call.CallImageMessage;
import com.ixrivex.android.im.message.call.CallImageRemoveMessage;
import com.ixrivex.android.im.message.call.CallInviteMessage;
import com.ixrivex.android.im.message.call.CallResultMessage;
import com.ixrivex.android.im.message.call.CallUnlimitedMessage;
import com.ixrivex.android.im.message.pending.VoiceCallPendingHolder;
import com.ixrivex.android.im.message.gift.GiftMessage;
import com.ixrivex.android.im.message.gift.RoomGiftMessage;
import com.ixrivex.android.im.message.group.GameResultVoiceMessage;
import com.ixrivex.android.im.message.group.GameVoiceMessage;
import com.ixrivex.android.im.message.group.GroupInMessage;
import com.ixrivex.android.im.message.group.GroupOutMessage;
import com.ixrivex.android.im.message.group.InviteJoinGroupMsg;
import com.ixrivex.android.im.message.group.KickOutGroupMsg;
import com.ixrivex.android.im.message.local.ChatRequestMessage;
import com.ixrivex.android.im.message.match.CallMatchResultMsg;
import com.ixrivex.android.im.message.match.FastMatchResultMsg;
import com.ixrivex.android.im.message.match.VoiceCallAMResultMessage;
import com.ixrivex.android.im.message.replace.MyHQVoiceMessage;
import com.ixrivex.android.im.message.reward.NoRewardTalkMsg;
import com.ixrivex.android.im.message.room.BaseRoomInvitationMessage;
import com.ixrivex.android.im.message.room.BaseRoomMessage;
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
import com.ixrivex.android.model.bean.GroupFlashChatSource;
import com.ixrivex.android.model.bean.MatchInfo;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.call.CallManager;
import app.talk.conversation.ConversationKey;
import app.talk.source.ArticleSource;
import app.talk.source.InvitationSource;
import app.chat.event.FlaggedConversationEvent;
import app.chat.event.DualFlagConversationEvent;
import app.chat.event.MessageEvent;
import app.chat.event.MessageProgressEvent;
import app.chat.event.RecallResultEvent;
import app.chat.event.ConversationTypeEvent;
import app.chat.event.FlagsEvent;
import app.chat.event.TalkEvent;
import app.chat.room.RoomMessageEvent;
import app.chat.notify.MessageNotifier;
import app.chat.notify.UnreadMessageManager;
import app.chat.notify.VoiceDownloadManager;
import app.session.TalkSessionManager;
import app.session.UserManager;
import app.article.feed.LoginUtils;
import app.net.observer.BaseObserver;
import app.net.event.unread.UnreadHelper;
import app.util2.MainThreadHandler;
import app.util2.GsonUtils2;
import app.util2.Logger;
import app.util2.ReflectUtils2;
import app.util2.CollectionUtils;
import app.common.interfaces.Function;

import io.reactivex.disposables.Disposable;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Singleton reached through getInstance. It is registered as the Rong IM connection-status and
 * read-receipt listener by init, which must run before any IM events can arrive here.
 */
public class MessageManager implements RongIMClient.ConnectionStatusListener,
        RongIMClient.ReadReceiptListener {
    private static final String logTag = "l";
    /**
     * Token passed to the last RongIMClient.connect call. connect compares against it to skip a
     * redundant connect while already connected with the same token. reset sets it to null.
     */
    private String connectedToken;
    /**
     * Number of reconnects scheduled since the last connect success or error. It drives both the
     * backoff delay and the cap in scheduleReconnect.
     */
    private int reconnectAttempts = 0;
    /**
     * Registered ConversationKey objects, kept free of nulls and duplicates by addListener.
     * getListeners hands out this same live list, and reset empties it.
     */
    private List<ConversationKey> listeners = new ArrayList<>();
    /**
     * True while a user-info request for a fresh token is in flight, so only one request runs at a
     * time. onComplete and handleError set it back to false.
     */
    private AtomicBoolean fetchingUser = new AtomicBoolean();
    private Set<String> userIds = new HashSet<>(4);
    /**
     * Maps an exact MessageContent class to the summary object that getHandler returns. It is
     * filled once by registerContentHandlers, and a later put for the same class replaces the
     * earlier one.
     */
    private Map<Class<? extends MessageContent>, MessageSummary> contentHandlers = new HashMap<>();

    /**
     * 单例对象实例
     */
    public static MessageManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the single instance, on
     * the first getInstance call. Class initialization makes that creation happen once even across
     * threads.
     */
    private static class InstanceHolder {
        private static MessageManager INSTANCE = new MessageManager();
    }

    /**
     * Receives voice-call match results and held voice-call results. reset and stop both clear it.
     */
    private VoiceCallPendingHolder callManager;

    /**
     * Messages buffered by bufferOrDispatchCall: invites and ends seen while more messages of the
     * same batch are still to come. matchPendingCalls drains both lists.
     */
    private List<Message> pendingInvites = new ArrayList<>();
    private List<Message> pendingEnds = new ArrayList<>();

    /**
     * Pairs each buffered invite with a buffered end carrying the same call id. A matched pair
     * only produces the end callback, and the invite is dropped. Unmatched invites are then
     * dispatched, followed by unmatched ends. Example: invites [A, B] and ends [B'] where B'
     * shares B's call id. B' goes to onCallEnd, then A goes to onCallInvite, and both lists end up
     * empty.
     */
    private void matchPendingCalls() {
        if (pendingInvites.isEmpty() && pendingEnds.isEmpty()) {
            return;
        }

        // count is cached, so the loop has to adjust it by hand when an element is removed.
        for (int i = 0, count = pendingInvites.size(); i < count; i++) {
            final Message invite = pendingInvites.get(i);
            final String callId = ((CallInviteMessage) pendingInvites.get(i).getContent()).getCallId();
            int index = CollectionUtils.indexOf(pendingEnds, new Function<Message, Boolean>() {
                @Override
                public Boolean apply(Message msgEnd) {
                    return callId.equals(((CallEndMessage) msgEnd.getContent()).getCallId());
                }
            });
            // After removing invite i, stepping i and count back by one makes the next pass read
            // the element that slid into slot i, so no invite is skipped.
            if (index > -1) {
                handleCallEndPair(invite, pendingEnds.remove(index));
                pendingInvites.remove(i);
                i--;
                count--;
            }
        }

        // Invites are flushed before ends, so for unmatched calls CallManager sees every remaining
        // invite before any remaining end.
        if (pendingInvites.size() > 0) {
            for (Message invite : pendingInvites) {
                dispatchCallMessage(invite, (BaseCallMessage) invite.getContent());
            }
            pendingInvites.clear();
        }

        if (pendingEnds.size() > 0) {
            for (Message end : pendingEnds) {
                dispatchCallMessage(end, (BaseCallMessage) end.getContent());
            }
            pendingEnds.clear();
        }
    }

    private void registerEventListeners() {
        // Every message the IM client delivers, including messages from history batches, goes
        // through dispatchMessage along with the count of messages still to come.
        RongIMClient.setOnReceiveMessageListener(this::dispatchMessage);
        RongIMClient.setConnectionStatusListener(this);
        RongIMClient.setReadReceiptListener(this);
        // On a recall, the UI is told the id of the recalled message, and the notifier is called
        // with a remaining count of 0, so it is treated like a live message. Returning true
        // reports the recall as handled to the IM client.
        RongIMClient.setOnRecallMessageListener((message, recallNotificationMessage) -> {
            // 撤回消息后，通过EventBus向界面发消息
            EventBus.getDefault().post(new RecallResultEvent(message.getMessageId(), recallNotificationMessage));
            MessageNotifier.getInstance().notifyIfNeeded(Utils.getApp(), message, 0);
            return true;
        });
    }

    /**
     * Only these content classes get a dedicated summary. Every other class, including subclasses
     * of these, falls back to the default summary in getHandler.
     */
    private void registerContentHandlers() {
        // The map key for this handler is not given here. It comes from the generic type argument
        // of TextSummary's superclass, read by addHandlerByContentType.
        addHandlerByContentType(new TextSummary());
        addHandler(VoiceMessage.class, new GenericVoiceSummary());
        addHandler(MyHQVoiceMessage.class, new GenericVoiceSummary());
        addHandler(ImageMessage.class, new ImageSummary());
        addHandler(GameVoiceMessage.class, new GameVoiceSummary());
        addHandler(GameResultVoiceMessage.class, new GameResultVoiceSummary());
        addHandler(CallResultMessage.class, new AudioCallSummary());
        addHandler(GiftMessage.class, new GiftMessageSummary());
        addHandler(RoomGiftMessage.class, new RoomGiftSummary());
    }

    /**
     * Drops a token the server rejected, so that the scheduled reconnect finds an empty token and
     * asks for a fresh one. The current user is saved again so the change persists.
     */
    private void clearTokenAndReconnect() {
        PersonInfo userInfo = UserManager.getCurrentUser();
        if (userInfo != null && userInfo.getToken() != null) {
            userInfo.setToken(null);
            UserManager.setCurrentUser(userInfo);
        }
        scheduleReconnect();
    }

    /**
     * Retries at most six times between resets: with the counter at 0 through 5 the delays are 0,
     * 2000, 4000, 6000, 8000 and 10000 ms. Once the counter reaches 6 the method returns at once.
     * The counter is reset by the connect callback's onSuccess and onError.
     */
    private void scheduleReconnect() {
        if (reconnectAttempts > 5) {
            return;
        }
        // The current user is read again when the delayed task runs, so a logout during the wait
        // cancels the retry. A fresh token is always fetched, even if one is stored.
        MainThreadHandler.getHandler().postDelayed(() -> {
            PersonInfo userInfo = UserManager.getCurrentUser();
            if (userInfo != null) {
                fetchTokenAndConnect(userInfo);
            }
        }, reconnectAttempts * 2000);
        reconnectAttempts++;
    }

    /**
     * Listener registration and handler registration are separate steps. Calling init more than
     * once re-registers the same listeners and refills the map with fresh handler objects.
     */
    public void init() {
        registerEventListeners();
        registerContentHandlers();
    }

    /**
     * Clearing connectedToken lets the next connect go through even when the token is unchanged
     * and the client still reports CONNECTED.
     */
    public void reset() {
        listeners.clear();
        callManager.clear();
        connectedToken = null;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        Logger.logTextWithTag(logTag, "ConnectionStatus-" + connectionStatus);
        if (RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.equals(connectionStatus)) {
            LoginUtils.showAccountLoggedInElsewhere();
        }
        EventBus.getDefault().post(connectionStatus);
    }

    @Override
    public void onReadReceiptReceived(Message message) {
        EventBus.getDefault().post(new MessageEvent(message));
    }

    @Override
    public void onMessageReceiptRequest(Conversation.ConversationType conversationType, String targetId, String messageUId) {

    }

    @Override
    public void onMessageReceiptResponse(Conversation.ConversationType conversationType, String targetId, String messageUId, HashMap<String, Long> receiptMap) {

    }

    /**
     * 首先做初始化工作
     */
    private MessageManager() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        callManager = new VoiceCallPendingHolder();
    }

    /**
     * Unlike reset, this keeps the listeners and connectedToken.
     */
    public void stop() {
        callManager.clear();
    }

    /**
     * Returns a fresh callback for each connect call. The three outcomes affect the shared retry
     * counter and the token in different ways.
     */
    public RongIMClient.ConnectCallback createConnectCallback() {
        return new RongIMClient.ConnectCallback() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.logMessage("ConnectCallback connect onError-ErrorCode=" + errorCode);
                // An error ends the retry sequence by zeroing the counter, and nothing is
                // scheduled from here.
                reconnectAttempts = 0;
            }

            @Override
            public void onTokenIncorrect() {
                // A rejected token starts the path clearTokenAndReconnect, then scheduleReconnect,
                // then fetchTokenAndConnect, and finally connect with the new token.
                clearTokenAndReconnect();
                Logger.logMessage("ConnectCallback connect onTokenIncorrect");
            }

            @Override
            public void onSuccess(String userId) {
                Logger.logMessage("ConnectCallback connect onSuccess" + userId);
                // After a successful connect, future failures start again at zero delay. Unread
                // counts and the IM conversation list are reloaded from the new session.
                reconnectAttempts = 0;
                UnreadMessageManager.getInstance().refreshAll();
                TalkSessionManager.getInstance().loadImConversations();
            }
        };
    }

    public List<ConversationKey> getListeners() {
        return listeners;
    }

    /**
     * Acts on a server command by its name. Some commands insert a visible local message into the
     * same conversation, others remove local data, and others only post an event. Unknown names
     * are ignored. left is the number of messages still to come in the current batch, and it is
     * passed on to any progress events.
     */
    private void handleCommand(Message message, int left) {
        CommandMessage commandMessage = (CommandMessage) message.getContent();
        Logger.logTextWithTag("CommandMessage", commandMessage.getName() + " left-" + left);
        ConversationType conversationType = message.getConversationType();
        String targetId = message.getTargetId();
        switch (commandMessage.getName()) {
            case "Follow":
                // The command's data string becomes the text of an information notice. The notice
                // is inserted as if received from the command's sender, stamped with the current
                // server time.
                InformationNotificationMessage followMsg = InformationNotificationMessage
                        .obtain(commandMessage.getData());
                sendMessage(message, left, followMsg, null);
                refreshTalkAfterFollow(message);
                break;
            case "Follow2":
                refreshTalkAfterFollow(message);
                break;
            case "CreateFlashChat":
                TalkSessionManager.getInstance().fetchTalkList();
                break;
            case "Block":
                // 服务器端拉黑，本地删除会话相关数据
                TalkSessionManager.getInstance().removeTalk(conversationType,
                        targetId);
                ChatMessageManager.getInstance().clearUnreadStatus(conversationType, targetId, null);
                // Only history up to this command message is cleared. The talk list is fetched
                // again on success, and a failure is ignored.
                ChatMessageManager.getInstance().clearHistoryBefore(message, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        TalkSessionManager.getInstance().fetchTalkList();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                EventBus.getDefault().post(new FlaggedConversationEvent(conversationType, targetId));
                break;
            case "DeleteFriend":
                // 服务器端删除好友，本地删除会话相关数据
                TalkDetail detail = TalkSessionManager.getInstance().getTalk(conversationType,
                        targetId);
                TalkSessionManager.getInstance().removeTalk(conversationType,
                        targetId);
                ChatMessageManager.getInstance().clearMessages(conversationType, targetId, true, null);
                ChatMessageManager.getInstance().removeConversation(conversationType, targetId, null);
                // The third argument is false here, while the flash-chat flag comes from the
                // detail looked up before removal.
                EventBus.getDefault().post(new DualFlagConversationEvent(conversationType, targetId, false, detail != null && detail.isFlashChat()));
                break;
            case "IntimacyDegreeChange":
                IntimacyDegreeChangeEvent event = GsonUtils2.fromJsonSafe(commandMessage.getData(), IntimacyDegreeChangeEvent.class);
                if (event != null) {
                    // Marks the parsed event as coming from the server, as opposed to events
                    // posted locally. Data that cannot be parsed produces no event.
                    event.fromRemote = true;
                    EventBus.getDefault().post(event);
                }
                break;
            case "InviteJoinGroup":
                if (!TextUtils.isEmpty(commandMessage.getData())) {
                    BaseMessage baseMessage = new InviteJoinGroupMsg();
                    baseMessage.parseJsonStr(commandMessage.getData());
                    // Unlike the Follow case, the inserted group invitation keeps the command's
                    // own sent time, so it sorts where the command arrived in the conversation.
                    sendMessageAt(message, left, baseMessage, message.getSentTime(), null);
                }
                break;
            case "UpdateVoiceGame":
                VoiceGameChangeEvent event2 = GsonUtils2.fromJsonSafe(commandMessage.getData(), VoiceGameChangeEvent.class);
                if (event2 != null) {
                    EventBus.getDefault().post(event2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the content class carries a MessageTag whose flag has both of its two
     * lowest bits set. A class with no MessageTag gives false.
     */
    private boolean isStoredMessage(Message message) {
        final MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        return tag != null && (tag.flag() & 3) == 3;
    }

    /**
     * Does nothing while logged out. With a stored token it connects directly. Otherwise it
     * fetches a token first, and that path ends in connect too.
     */
    public void connectWithCurrentUser() {
        PersonInfo loggedInUser = UserManager.getCurrentUser();
        if (loggedInUser == null) {
            return;
        }

        if (StringUtils.isEmpty(loggedInUser.getToken())) {
            fetchTokenAndConnect(loggedInUser);
        } else {
            connect(loggedInUser.getToken());
        }
    }

    /**
     * The holder is always called on the main thread, whatever thread delivered the message.
     */
    private void handleVoiceCallResult(VoiceCallAMResultMessage resultMsg, final Message message) {
        MainThreadHandler.runOnMainThread(() -> callManager.holdVoiceCall(resultMsg, message));
    }

    /**
     * Routes call signalling by age and batch position. left > 0 means more messages of this batch
     * follow, and left == 0 means this is the batch's last message.
     */
    private void handleCallMessage(Message message, int left) {
        BaseCallMessage callMsg = (BaseCallMessage) message.getContent();
        // A call message without a call id cannot be paired or routed, so it is dropped.
        if (TextUtils.isEmpty(callMsg.getCallId())) {
            return;
        }
        // The age is the local clock minus the client's delta time minus the sent time, and
        // anything older than 60000 ms counts as stale. Example: now 1,000,000, delta 0, sent
        // 930,000 gives an age of 70,000, so the message is stale.
        boolean expired = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime() - message.getSentTime() > 60000;
        if (expired) {
            // A stale end is still reported so CallManager can close the call. Stale invites,
            // accepts and other call kinds are dropped.
            if (callMsg instanceof CallEndMessage) {
                notifyCallEnded(message);
            }
            // Buffered calls are flushed even when the last message of the batch is stale, so
            // nothing stays buffered.
            if (left == 0) {
                matchPendingCalls();
            }
            return;
        }
        // Mid-batch: invites and ends are held for pairing, and any other call message is
        // dispatched at once.
        if (left > 0) { // 历史消息
            bufferOrDispatchCall(message, callMsg);
            return;
        }

        // Last message of the batch with no buffered invites: the message goes straight to
        // CallManager without pairing.
        if (pendingInvites.size() == 0) { // 当前正在拨打的
            dispatchCallMessage(message, callMsg);
            return;
        }
        // Buffered invites exist, so this message joins the buffers, and all of them are paired
        // and flushed together.
        bufferOrDispatchCall(message, callMsg);
        matchPendingCalls();
    }

    private void fetchTokenAndConnect(PersonInfo loggedInUser) {
        // compareAndSet lets only one token request run at a time. Callers that arrive while one
        // is running return without doing anything.
        if (fetchingUser.compareAndSet(false, true)) {
            LoginUtils.fetchAccessToken(loggedInUser).subscribe(new BaseObserver<PersonInfo>() {

                @Override
                protected void handleError(Throwable error) {
                    super.handleError(error);
                    // The flag must be cleared before scheduleReconnect, otherwise the retry's own
                    // fetch would find the gate closed and do nothing.
                    fetchingUser.set(false);
                    scheduleReconnect();
                }

                @Override
                public void onNext(PersonInfo userInfo) {
                    // A response for a user who is no longer the current one is discarded, so it
                    // cannot overwrite the stored user or open a connection.
                    if (UserManager.isCurrentUser(userInfo.getId())) {
                        UserManager.setCurrentUser(userInfo);
                        connect(userInfo.getToken());
                    }
                }

                @Override
                public void onComplete() {
                    fetchingUser.set(false);
                }

                @Override
                public void onSubscribe(Disposable response) {

                }
            });
        }
    }

    /**
     * Skips the connect while a connection is in progress, or while connected with this same
     * token. Example: CONNECTED with connectedToken "a" and token "a" skips; CONNECTED with token
     * "b" reconnects; DISCONNECTED always connects.
     */
    public void connect(String token) {
        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(
                RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) &&
                (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(
                        RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) ||
                        !StringUtils.equals(connectedToken, token))) {
            // The token is recorded before the connect result is known, so it stays set even if
            // the connect later fails.
            connectedToken = token;
            RongIMClient.connect(token, createConnectCallback());
        }
    }

    /**
     * Returns true when the message was buffered and false when it was dispatched. Only invites
     * and ends are buffered, because only they take part in pairing.
     */
    private boolean bufferOrDispatchCall(Message message, BaseCallMessage callMsg) {
        if (callMsg instanceof CallInviteMessage) {
            pendingInvites.add(message);
            return true;
        }
        if (callMsg instanceof CallEndMessage) {
            pendingEnds.add(message);
            return true;
        }
        dispatchCallMessage(message, callMsg);
        return false;
    }

    private void addHandler(Class<? extends MessageContent> clazz, MessageSummary handler) {
        contentHandlers.put(clazz, handler);
    }

    /**
     * Registers a handler under the MessageContent class named by its superclass's generic type
     * argument. If that class is missing or is not a MessageContent, the handler is only logged as
     * failed and never registered.
     */
    private void addHandlerByContentType(MessageSummary handler) {
        Class<?> clazz = ReflectUtils2.getSuperclassTypeArgument(handler);
        if (clazz != null && MessageContent.class.isAssignableFrom(clazz)) {
            contentHandlers.put((Class<? extends MessageContent>) clazz, handler);
        } else {
            Logger.logTextWithTag("MessageExtension", handler.getClass() + "register fail");
        }
    }

    /**
     * Updates the local state of a talk after a follow. CallManager is told only when this
     * conversation is the current talk. The talk list is fetched again when the talk is unknown,
     * has no session, or is a flash chat.
     */
    private void refreshTalkAfterFollow(final Message message) {
        if (TalkSessionManager.getInstance().isCurrentTalk(
                message.getConversationType(), message.getTargetId())) {
            MainThreadHandler.runOnMainThread(() -> CallManager.getInstance().onTargetFollowed(message));
        }

        boolean refreshRequired = false;
        TalkDetail talkDetail = TalkSessionManager.getInstance().getTalk(
                message.getConversationType(), message.getTargetId());
        if (talkDetail == null || talkDetail.getTalkSession() == null
                || talkDetail.isFlashChat()) {
            refreshRequired = true;
        }

        // 关注后删除“限时对话”状态
        if (talkDetail != null && talkDetail.isFlashChat()
                && talkDetail.getTalkSession() != null
                && talkDetail.getTalkSession().isFollow()) {
            // A flash-chat session whose session now reports isFollow gets type 2 and is announced
            // with a TalkEvent. The talk list is still fetched afterwards, since it is a flash
            // chat.
            talkDetail.getTalkSession().setType(2);
            EventBus.getDefault().post(new TalkEvent(message.getConversationType(), message.getTargetId(), talkDetail));
        }

        if (refreshRequired) {
            TalkSessionManager.getInstance().fetchTalkList();
        }
    }


    /**
     * The lookup uses the exact runtime class, so a subclass of a registered class gets the shared
     * default summary instead. The result is never null.
     */
    @NonNull
    public MessageSummary<MessageContent> getHandler(MessageContent content) {
        MessageSummary hh = contentHandlers.get(content.getClass());
        if (hh == null) {
            hh = DefaultMessageSummary.holder.getInstance();
        }
        return hh;
    }

    /**
     * Always returns true. Certain SYSTEM targets first get their unread counters posted. Each
     * content type then gets either a dedicated route that returns early, or falls to the common
     * tail, which downloads voice, runs type-specific work and posts progress and notification.
     */
    public boolean dispatchMessage(Message message, int left) {
        // Since SYSTEM is never CHATROOM, in effect only SYSTEM conversations pass this test. Only
        // the two target ids named below post counts.
        if (message.getConversationType() != ConversationType.CHATROOM &&
                message.getConversationType() == ConversationType.SYSTEM) {
            if ("aowu_system".equals(message.getTargetId())) {
                UnreadHelper.postSystemCount();
            } else if ("aowu_talkInvitation".equals(message.getTargetId())) {
                UnreadHelper.postTalkInvitationCount();
            }
        }

        MessageContent content = message.getContent();
        // When the batch's last message is not a call message, any call messages still buffered
        // are flushed before it is handled. Call messages do their own flushing in
        // handleCallMessage.
        if (left == 0 && !(content instanceof BaseCallMessage)) { // 当前消息
            matchPendingCalls();
        }
        // Everything from here to the room-invitation branch returns early. These messages skip
        // the voice download, the progress event and the notifier at the end of the method.
        if (content instanceof CommandMessage) {
            handleCommand(message, left);
            return true;
        }
        if (content instanceof FastMatchResultMsg) {
            onFastMatchResult((FastMatchResultMsg) content, message);
            return true;
        }
        if (content instanceof CallMatchResultMsg) {
            handleCallMatchResult((CallMatchResultMsg) content, message);
            return true;
        }
        if (content instanceof VoiceCallAMResultMessage) {
            handleVoiceCallResult((VoiceCallAMResultMessage) content, message);
            return true;
        }
        if (content instanceof ArticleFriendsMarkMsg) {
            UserManager.setFriendArticleUnread(true);
            return true;
        }
        if (content instanceof BaseCallMessage) {
            handleCallMessage(message, left);
            return true;
        }

        // Membership and manager changes are wrapped together in one RoomMessageEvent. Each of
        // these classes must extend BaseRoomMessage, or the cast would throw.
        if (content instanceof RoomInMessage
                || content instanceof RoomOutMessage
                || content instanceof RoomKickOutMessage
                || content instanceof RoomManagerAddMessage
                || content instanceof RoomManagerRemoveMessage) {
            //放一层统一的房间消息级别接口，方便对房间的消息进行过滤
            EventBus.getDefault().post(new RoomMessageEvent(message, (BaseRoomMessage) content));
            return true;
        }

        // These room updates are posted as the raw content object, so subscribers must listen for
        // each concrete class.
        if (content instanceof RoomInviteTakeMicMessage
                || content instanceof RoomRemoveFromMicMessage
                || content instanceof RoomInfoChangeMessage
                || content instanceof RoomForbiddenMessage
                || content instanceof RoomForbiddenCancelMessage
                || content instanceof RoomSeatMessage
                || content instanceof RoomBackgroundChangeMessage
        ) {
            EventBus.getDefault().post(content);
            return true;
        }

        // Create and Accept invitations are copied into a fixed SYSTEM conversation as
        // ChatRequestMessage entries carrying the action name. Other invitation subclasses insert
        // nothing, and none of them reach the common tail.
        if (content instanceof BaseRoomInvitationMessage) {
            String action = null;
            if (content instanceof RoomUserInvitationCreateMessage) {
                action = "Create";
            } else if (content instanceof RoomUserInvitationAcceptMessage) {
                action = "Accept";
            }
            if (action != null) {
                // The copy is built from the original content's encoded bytes, so it carries the
                // same payload. Its progress event and notification go out only after the insert
                // succeeds.
                ChatRequestMessage chatRequest = new ChatRequestMessage(message.getContent().encode());
                chatRequest.setAction(action);
                RongIMClient.getInstance().insertIncomingMessage(ConversationType.SYSTEM, "aowu_chatRequest", "aowu_chatRequest", new Message.ReceivedStatus(0), chatRequest, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message2) {
                        EventBus.getDefault().post(new MessageProgressEvent(message2, left));
                        MessageNotifier.getInstance().notifyIfNeeded(Utils.getApp(), message2, left);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            // For an accepted invitation the talk list is fetched on the main thread. The check
            // runs inside the posted task, so Create messages still post a no-op task.
            MainThreadHandler.runOnMainThread(() -> {
                if (content instanceof RoomUserInvitationAcceptMessage) {
                    TalkSessionManager.getInstance().fetchTalkList();
                }
            });
            return true;
        }

        // Every message that reaches this point is passed to the voice downloader, whatever its
        // type.
        VoiceDownloadManager.getInstance().downloadVoice(message);
        if (content instanceof FlashChatSourceMessage) {
            handleFlashChatSource((FlashChatSourceMessage) content, message, left);
        } else if (content instanceof VoiceIdentifyProMsg
                || content instanceof VoiceIdentifyProScoreMsg) {
            UserManager.refreshVcIdUser();
        } else if (content instanceof VoiceIdentifyCardMsg) {
            UserManager.refreshVcIdUser();
        } else if (content instanceof AWNotificationMessage) {
            handleNotification(message, (AWNotificationMessage) content);
        } else if (content instanceof NoRewardTalkMsg) {
            // Clears the gold reward of a known talk and posts a ConversationTypeEvent for it.
            // handleNotification does the same for a NoRewardTalk notification.
            TalkDetail talkDetail = TalkSessionManager.getInstance().getTalk(
                    message.getConversationType(), message.getTargetId());
            if (talkDetail != null) {
                talkDetail.setGoldRewardTalk(null);
                EventBus.getDefault().post(new ConversationTypeEvent(
                        message.getConversationType(), message.getTargetId()));
            }
        } else if (content instanceof TextMessage) {
            onTextMessage(message, (TextMessage) content, left);
        } else if (content instanceof KickOutGroupMsg) {
            KickOutGroupMsg mssage = (KickOutGroupMsg) content;
            EventBus.getDefault().post(mssage);
        } else if (content instanceof GroupInMessage) {
            GroupInMessage m = (GroupInMessage) content;
            EventBus.getDefault().post(m);
        } else if (content instanceof GroupOutMessage) {
            GroupOutMessage m = (GroupOutMessage) content;
            EventBus.getDefault().post(m);
        } else if (content instanceof GiftMessage) {
            // Every gift refreshes the gold info. A talk whose session reports isLockFunc also has
            // its lock set to 2, and a FlagsEvent is posted for its session id.
            UserManager.refreshGoldInfo();
            TalkDetail talkDetail = TalkSessionManager.getInstance().getTalk(
                    message.getConversationType(), message.getTargetId());
            if (talkDetail != null && talkDetail.getTalkSession() != null && talkDetail.getTalkSession().isLockFunc()) {
                talkDetail.getTalkSession().setLock(2);
                EventBus.getDefault().post(new FlagsEvent(talkDetail.getTalkSession().getSessionId(), false, true));
            }
        }

        // Common tail: each message that got this far, including types with no branch above,
        // produces a progress event and a notifier call with the same remaining count.
        EventBus.getDefault().post(new MessageProgressEvent(message, left));
        MessageNotifier.getInstance().notifyIfNeeded(Utils.getApp(), message, left);

        return true;
    }

    /**
     * Null and already-present listeners are ignored, so each key appears at most once.
     */
    public void addListener(ConversationKey listener) {
        if (listener != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ConversationKey listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * True only when the talk, its session, its buinfo and the match result are all present and
     * the session id equals the result's talk id by ==.
     */
    private boolean isMatchingTalk(TalkDetail talkDetail, FastMatchResultMsg matchResult) {
        return talkDetail != null && talkDetail.getTalkSession() != null && talkDetail.getBuinfo() != null && matchResult != null && talkDetail.getTalkSession().getId() == matchResult.getTalkId();
    }

    /**
     * Passed straight to the pending holder, on the thread that delivered the message, unlike
     * handleVoiceCallResult.
     */
    private void handleCallMatchResult(CallMatchResultMsg matchResult, Message message) {
        //处理语音通话匹配结果
        callManager.onCallMatchResult(matchResult, message);
    }

    /**
     * Only two notification types have an effect: Follow and NoRewardTalk. Any other type is
     * ignored here, and the message still receives the common tail in dispatchMessage.
     */
    private void handleNotification(Message message, AWNotificationMessage notificationMessage) {
        switch (notificationMessage.getType()) {
            case "Follow":
                refreshTalkAfterFollow(message);
                break;
            case "NoRewardTalk":
                TalkDetail detail = TalkSessionManager.getInstance().getTalk(
                        message.getConversationType(), message.getTargetId());
                if (detail != null) {
                    detail.setGoldRewardTalk(null);
                    EventBus.getDefault().post(new ConversationTypeEvent(
                            message.getConversationType(), message.getTargetId()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * For a paired invite and end, only the end is sent to CallManager, and the invite produces no
     * callback.
     */
    private void handleCallEndPair(final Message msgInvite, Message msgEnd) {
        notifyCallEnded(msgEnd);
    }

    /**
     * Runs onCallEnd on the main thread. The message content must be a CallEndMessage, or the cast
     * inside the task throws.
     */
    private void notifyCallEnded(Message msgEnd) {
        MainThreadHandler.runOnMainThread(() -> CallManager.getInstance().onCallEnd(msgEnd, (CallEndMessage) msgEnd.getContent()));
    }

    /**
     * Every CallManager callback runs on the main thread. Call kinds not listed here, as well as
     * add-time and unlimited messages, produce no callback.
     */
    private void dispatchCallMessage(final Message message, final BaseCallMessage callMsg) {
        MainThreadHandler.runOnMainThread(() -> {
            if (callMsg instanceof CallInviteMessage) {
                CallManager.getInstance().onCallInvite(message, (CallInviteMessage) callMsg);
            } else if (callMsg instanceof CallAcceptMessage) {
                CallManager.getInstance().onCallAccept(message, (CallAcceptMessage) callMsg);
            } else if (callMsg instanceof CallAddTimeMessage) {
                // 加时和不限时消息不做处理
            } else if (callMsg instanceof CallUnlimitedMessage) {

            } else if (callMsg instanceof CallEndMessage) {
                CallManager.getInstance().onCallEnd(message, (CallEndMessage) callMsg);
            } else if (callMsg instanceof CallImageMessage) {
                CallManager.getInstance().onCallImage(message, (CallImageMessage) callMsg);
            } else if (callMsg instanceof CallImageRemoveMessage) {
                CallManager.getInstance().onCallImageRemove(message, (CallImageRemoveMessage) callMsg);
            }
        }
        );
    }

    private void onTextMessage(Message message, TextMessage content, int left) {

    }

    private void onFastMatchResult(FastMatchResultMsg matchResult, Message rawMessage) {

    }


    /**
     * Inserts content locally into the triggering message's conversation, attributed to its sender
     * and stamped with the current server time.
     */
    private static void sendMessage(Message message, final int left, MessageContent content,
                                    final RongIMClient.ResultCallback<Message> resultCallback) {
        sendMessageAt(message, left, content, ChatMessageManager.getServerTimeMillis(), resultCallback);
    }


    /**
     * Same as sendMessage, but with a caller-chosen timestamp.
     */
    private static void sendMessageAt(final Message message, final int left,
                                      MessageContent content, long time, final RongIMClient.ResultCallback<Message> resultCallback) {
        sendMessageTo(message.getConversationType(), message.getTargetId(), message.getSenderUserId(), left, content, time, resultCallback);
    }

    /**
     * The content is written as an incoming message with received status 0, not sent to the
     * server. A progress event is posted with the original left before the optional callback is
     * called, and errors reach only that callback.
     */
    private static void sendMessageTo(ConversationType conversationType, String targetId, String senderUserId, final int left,
                                      MessageContent content, long time, final RongIMClient.ResultCallback<Message> resultCallback) {

        ChatMessageManager.getInstance().insertIncomingMessage(
                conversationType,
                targetId,
                senderUserId,
                new Message.ReceivedStatus(0),
                content,
                time,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message msgSaved) {
                        EventBus.getDefault().post(new MessageProgressEvent(msgSaved, left));
                        if (resultCallback != null) {
                            resultCallback.onSuccess(msgSaved);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        if (resultCallback != null) {
                            resultCallback.onError(e);
                        }
                    }
                });
    }

    /**
     * A new flash-chat source wipes the history before this message. The talk list is fetched
     * whether the clear succeeds or fails. An existing source is instead recorded on the talk's
     * extra data.
     */
    private void handleFlashChatSource(FlashChatSourceMessage msg, final Message message, int left) {
        if (msg.isNew()) {
            ChatMessageManager.getInstance().clearHistoryBefore(message, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    TalkSessionManager.getInstance().fetchTalkList();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    TalkSessionManager.getInstance().fetchTalkList();
                }
            });
        } else {
            saveFlashChatSource(msg, message);
        }
    }

    /**
     * An unknown talk triggers a talk-list fetch and nothing is saved. A known talk without a
     * session is skipped silently.
     */
    private void saveFlashChatSource(FlashChatSourceMessage msg, final Message message) {

        TalkDetail detail = TalkSessionManager.getInstance().getTalk(
                message.getConversationType(), message.getTargetId());
        if (detail == null) {
            TalkSessionManager.getInstance().fetchTalkList();
            return;
        }
        final TalkInfo talkSession = detail.getTalkSession();
        if (talkSession == null) {
            return;
        }

        // The source type selects which helper writes into the session's extra data, which is
        // created on demand. Invitation and InvitationPraise share one path, and unknown types
        // write nothing.
        if ("Article".equals(msg.getType())) {
            ArticleSource.addArticleSource(
                    talkSession.getOrCreateTalkExtra(),
                    msg.getArticleInfo());
        } else if ("Invitation".equals(msg.getType())
                || "InvitationPraise".equals(msg.getType())) {
            InvitationSource.addInvitationSource(talkSession.getOrCreateTalkExtra(),
                    msg.getInvitationDetail());
        } else if ("Group".equals(msg.getType()) &&
                msg.getGroupInfo() != null) {
            GroupFlashChatSource.addSource(talkSession.getOrCreateTalkExtra(), msg
                    .getGroupInfo().getId());
        }
    }

    /**
     * MAIN_ORDERED delivers each posted MatchInfo on the main thread in posting order, even when
     * it was posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MatchInfo matchInfo) {

    }
}
