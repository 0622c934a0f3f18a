// Stand-in for RongCloud IMLib 2.10.x io.rong.imlib.RongIMClient: an IM client that connects with the token the stub server
// issued, sends and receives through the server's im/ routes (HTTP, long-poll thread; callbacks and received messages are
// posted on the main looper) and keeps this user's messages, conversations and unread counts in memory.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.MessageHandler;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import server.StubClient;

public class RongIMClient {

    /**
     * Only these few codes exist in this stub, and valueOf maps any other number to UNKNOWN, while
     * the SDK's ErrorCode lists many more.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), IPC_DISCONNECT(-2, "IPC is not connected"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist"), NOT_IN_CHATROOM(23406, "not in chat room"),
        RC_NET_CHANNEL_INVALID(30001, "socket does not exist"), RC_NET_UNAVAILABLE(30002, "connection unavailable"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"), RC_DISCONN_KICK(31010, "kicked by another login"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) if (c.code == code) return c;
            return UNKNOWN;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback extends ResultCallback<Integer> {
        @Override
        public final void onError(ErrorCode errorCode) {
        }

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback extends SendMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);

        @Override
        public void onError(Integer messageId, ErrorCode errorCode) {
        }

        @Override
        public void onSuccess(Integer messageId) {
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."), CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"), DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect.");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** @param left how many messages of the same batch follow this one */
        boolean onReceived(Message message, int left);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);

        void onMessageReceiptRequest(ConversationType type, String targetId, String messageUId);

        void onMessageReceiptResponse(ConversationType type, String targetId, String messageUId, HashMap<String, Long> respondUserIdList);
    }

    // ---- static side (one default client, as the SDK has) ----

    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();
    private static final RongIMClient DEFAULT = new RongIMClient();
    private static Context context;

    static {
        for (Class<? extends MessageContent> c : Arrays.asList(TextMessage.class, ImageMessage.class, VoiceMessage.class,
                CommandMessage.class, InformationNotificationMessage.class, RecallNotificationMessage.class)) {
            TYPES.put(c.getAnnotation(MessageTag.class).value(), c);
        }
    }

    /**
     * The appKey and enablePush arguments are ignored here, while the SDK uses the app key to
     * reach its service; each init also wipes the default client's in-memory state through reset.
     */
    public static void init(Context ctx, String appKey, boolean enablePush) {
        context = ctx == null ? null : ctx.getApplicationContext();
        DEFAULT.reset();
    }

    public static void init(Context ctx, String appKey) {
        init(ctx, appKey, true);
    }

    /** The stub server is the only server here: the navigation and file servers are not used. */
    public static void setServerInfo(String naviServer, String fileServer) {
    }

    public static RongIMClient getInstance() {
        return DEFAULT;
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        DEFAULT.connectClient(token, callback);
        return DEFAULT;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        TYPES.put(tag.value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        DEFAULT.receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        DEFAULT.statusListener = listener;
    }

    public static void setReadReceiptListener(ReadReceiptListener listener) {
        DEFAULT.receiptListener = listener;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        DEFAULT.recallListener = listener;
    }

    /** Stand-in only (tests): a second client in the same process, e.g. the other user of a chat. */
    public static RongIMClient newClient() {
        return new RongIMClient();
    }

    // ---- one client ----

    private OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener statusListener;
    private ReadReceiptListener receiptListener;
    private OnRecallMessageListener recallListener;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private volatile String token, uid, session;
    private volatile long deltaTime;
    private volatile int generation;
    private final Map<String, Long> cursors = new HashMap<>();
    /**
     * Everything lives in memory, one Store per user id, and is lost when the process ends or init
     * runs, while the SDK keeps messages and conversations in a local database for each user.
     */
    private final Map<String, Store> stores = new HashMap<>();
    private int nextMessageId = 1;
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rong-io");
        t.setDaemon(true);
        return t;
    });

    private static final class Store {
        final Map<Integer, Message> messages = new LinkedHashMap<>();
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
    }

    protected RongIMClient() {
    }

    /** Stand-in only: the receive listener of a client from newClient(). */
    public void setReceiveListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    private synchronized void reset() {
        generation++;
        token = uid = session = null;
        stores.clear();
        cursors.clear();
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    /** Connects this client with an IM token the stub server issued; then polls the server for messages. */
    public void connectClient(final String imToken, final ConnectCallback callback) {
        final int gen = ++generation;
        token = imToken;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        io.execute(() -> {
            try {
                JsonObject d = call("connect", body());
                if (gen != generation) return;
                uid = d.get("uid").getAsString();
                session = d.get("session").getAsString();
                deltaTime = System.currentTimeMillis() - d.get("serverTime").getAsLong();
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                startPolling(gen);
                post(() -> {
                    if (callback != null) callback.onSuccess(uid);
                });
            } catch (ImFail f) {
                setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                post(() -> {
                    if (callback == null) return;
                    if (f.code == ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue()) callback.onTokenIncorrect();
                    else callback.onError(ErrorCode.valueOf(f.code));
                });
            } catch (IOException e) {
                setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                post(() -> {
                    if (callback != null) callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                });
            }
        });
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** Local clock minus server clock, in ms. */
    public long getDeltaTime() {
        return deltaTime;
    }

    public void logout() {
        generation++;
        token = session = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /**
     * Identical to logout in this stub, while in the SDK disconnect still lets push notifications
     * through and logout stops them.
     */
    public void disconnect() {
        logout();
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        if (status == s) return;
        status = s;
        post(() -> {
            if (statusListener != null) statusListener.onChanged(s);
        });
    }

    /**
     * The SDK keeps one long-lived connection and reconnects by itself; here a poll loop retries
     * every second after a network error, but stops for good on any server error code, reporting
     * kicked-offline for the kick code and token-incorrect for every other code.
     */
    private void startPolling(final int gen) {
        Thread t = new Thread(() -> {
            while (gen == generation) {
                try {
                    JsonObject b = body();
                    synchronized (this) {
                        b.addProperty("after", cursors.containsKey(uid) ? cursors.get(uid) : -1L);
                    }
                    b.addProperty("wait", 5000);
                    JsonObject d = call("poll", b);
                    if (gen != generation) return;
                    if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                    deliver(d.getAsJsonArray("events"), true);
                } catch (ImFail f) {
                    if (gen != generation) return;
                    generation++;
                    setStatus(f.code == ErrorCode.RC_DISCONN_KICK.getValue() ? ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT
                            : ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    return;
                } catch (IOException e) {
                    if (gen != generation) return;
                    setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
            }
        }, "rong-poll");
        t.setDaemon(true);
        t.start();
    }

    /** Handles a batch of server events: messages go to the receive listener (with "left" counting down), then recalls and read receipts. */
    private void deliver(JsonArray events, boolean moveCursor) {
        List<Message> received = new ArrayList<>();
        List<Runnable> after = new ArrayList<>();
        synchronized (this) {
            for (JsonElement el : events) {
                JsonObject e = el.getAsJsonObject();
                if (moveCursor) cursors.put(uid, e.get("seq").getAsLong());
                String kind = e.get("kind").getAsString();
                if ("msg".equals(kind)) {
                    Message m = toMessage(e);
                    if ((e.get("flag").getAsInt() & MessageTag.ISPERSISTED) != 0) store(m, (e.get("flag").getAsInt() & MessageTag.ISCOUNTED) != 0);
                    runHandler(m);
                    received.add(copy(m));
                } else if ("recall".equals(kind)) {
                    after.add(recalled(e));
                } else if ("read".equals(kind)) {
                    after.add(readReceipt(e));
                }
            }
        }
        for (int i = 0; i < received.size(); i++) {
            final Message m = received.get(i);
            final int left = received.size() - 1 - i;
            post(() -> {
                if (receiveListener != null) receiveListener.onReceived(m, left);
            });
        }
        for (Runnable r : after) if (r != null) post(r);
    }

    private static void runHandler(Message m) {
        MessageTag tag = m.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag == null || tag.messageHandler() == MessageHandler.class) return;
        try {
            tag.messageHandler().getConstructor(Context.class).newInstance(context).decodeMessage(m, m.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Message toMessage(JsonObject e) {
        Message m = new Message();
        ConversationType type = ConversationType.setValue(e.get("type").getAsInt());
        String from = e.get("from").getAsString(), target = e.get("target").getAsString();
        boolean mine = from.equals(uid);
        m.setConversationType(type);
        m.setTargetId(type == ConversationType.PRIVATE && !mine ? from : target);
        m.setSenderUserId(from);
        m.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setSentStatus(Message.SentStatus.SENT);
        m.setSentTime(e.get("sentTime").getAsLong());
        m.setReceivedTime(System.currentTimeMillis());
        m.setUId(e.get("uid").getAsString());
        String objectName = e.get("objectName").getAsString();
        m.setObjectName(objectName);
        m.setContent(decode(objectName, Base64.getDecoder().decode(e.get("content").getAsString())));
        return m;
    }

    private static MessageContent decode(String objectName, byte[] bytes) {
        Class<? extends MessageContent> type = TYPES.get(objectName);
        if (type != null) {
            try {
                Constructor<? extends MessageContent> c = type.getDeclaredConstructor(byte[].class);
                c.setAccessible(true);
                return c.newInstance((Object) bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new UnknownMessage(bytes);
    }

    private Runnable recalled(JsonObject e) {
        RecallNotificationMessage ntf = new RecallNotificationMessage(e.get("operatorId").getAsString(),
                e.get("recallTime").getAsLong(), e.get("objectName").getAsString());
        Message m = null;
        for (Message stored : store().messages.values()) {
            if (e.get("uid").getAsString().equals(stored.getUId())) m = stored;
        }
        if (m == null) {
            m = toMessage(e);
        } else {
            Conversation c = conversation(m.getConversationType(), m.getTargetId(), false);
            if (c != null && m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()
                    && c.getUnreadMessageCount() > 0) c.setUnreadMessageCount(c.getUnreadMessageCount() - 1);
        }
        m.setContent(ntf);
        m.setObjectName("RC:RcNtf");
        refreshLatest(m.getConversationType(), m.getTargetId());
        final Message out = copy(m);
        return () -> {
            if (recallListener != null) recallListener.onMessageRecalled(out, ntf);
        };
    }

    private Runnable readReceipt(JsonObject e) {
        ConversationType type = ConversationType.setValue(e.get("type").getAsInt());
        String reader = e.get("from").getAsString();
        long time = e.get("timestamp").getAsLong();
        Message last = null;
        for (Message m : conversationMessages(type, reader)) {
            if (m.getMessageDirection() == Message.MessageDirection.SEND && m.getSentTime() <= time) {
                m.setSentStatus(Message.SentStatus.READ);
                m.setReadTime(time);
                last = m;
            }
        }
        if (last == null) return null;
        final Message out = copy(last);
        return () -> {
            if (receiptListener != null) receiptListener.onReadReceiptReceived(out);
        };
    }

    // ---- sending ----

    private interface Sink {
        void attached(Message m);

        void progress(Message m, int progress);

        void ok(Message m);

        void fail(Message m, ErrorCode code);
    }

    public void sendMessage(Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        send(message, pushContent, pushData, new Sink() {
            public void attached(Message m) { if (callback != null) callback.onAttached(m); }
            public void progress(Message m, int p) { }
            public void ok(Message m) { if (callback != null) callback.onSuccess(m); }
            public void fail(Message m, ErrorCode c) { if (callback != null) callback.onError(m, c); }
        });
    }

    /** No upload service here: the image's local URI goes out as its remote URI. */
    public void sendImageMessage(Message message, String pushContent, String pushData, final SendImageMessageCallback callback) {
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) message.getContent();
            if (image.getRemoteUri() == null) image.setRemoteUri(image.getLocalUri());
        }
        send(message, pushContent, pushData, new Sink() {
            public void attached(Message m) { if (callback != null) callback.onAttached(m); }
            public void progress(Message m, int p) { if (callback != null) callback.onProgress(m, p); }
            public void ok(Message m) { if (callback != null) callback.onSuccess(m); }
            public void fail(Message m, ErrorCode c) { if (callback != null) callback.onError(m, c); }
        });
    }

    /** Media files travel by their URI (one machine): nothing is uploaded. */
    public void sendMediaMessage(Message message, String pushContent, String pushData, final IRongCallback.ISendMediaMessageCallback callback) {
        // onCanceled is never called in this stub, as no send here can be cancelled.
        send(message, pushContent, pushData, new Sink() {
            public void attached(Message m) { if (callback != null) callback.onAttached(m); }
            public void progress(Message m, int p) { if (callback != null) callback.onProgress(m, p); }
            public void ok(Message m) { if (callback != null) callback.onSuccess(m); }
            public void fail(Message m, ErrorCode c) { if (callback != null) callback.onError(m, c); }
        });
    }

    private void send(Message message, String pushContent, String pushData, final Sink sink) {
        final Message m = copy(message);
        final MessageContent content = m.getContent();
        final MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (tag == null || m.getConversationType() == null || m.getTargetId() == null) {
            post(() -> sink.fail(m, ErrorCode.PARAMETER_ERROR));
            return;
        }
        m.setObjectName(tag.value());
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSenderUserId(uid);
        m.setSentStatus(Message.SentStatus.SENDING);
        if (m.getSentTime() == 0) m.setSentTime(System.currentTimeMillis() - deltaTime);
        final boolean persisted = (tag.flag() & MessageTag.ISPERSISTED) != 0;
        synchronized (this) {
            if (persisted) store(m, false);
        }
        final Message attached = copy(m);
        post(() -> sink.attached(attached));
        io.execute(() -> {
            JsonObject b = body();
            b.addProperty("type", m.getConversationType().getValue());
            b.addProperty("target", m.getTargetId());
            b.addProperty("objectName", tag.value());
            b.addProperty("flag", tag.flag());
            byte[] bytes = content.encode();
            b.addProperty("content", Base64.getEncoder().encodeToString(bytes == null ? new byte[0] : bytes));
            b.addProperty("pushContent", pushContent);
            b.addProperty("pushData", pushData);
            ErrorCode error = null;
            try {
                JsonObject d = call("send", b);
                synchronized (this) {
                    m.setSentStatus(Message.SentStatus.SENT);
                    m.setSentTime(d.get("sentTime").getAsLong());
                    m.setUId(d.get("uid").getAsString());
                    if (persisted) update(m);
                }
            } catch (ImFail f) {
                error = ErrorCode.valueOf(f.code);
            } catch (IOException e) {
                error = ErrorCode.RC_NET_UNAVAILABLE;
            }
            if (error != null) {
                synchronized (this) {
                    m.setSentStatus(Message.SentStatus.FAILED);
                    if (persisted) update(m);
                }
            }
            final Message done = copy(m);
            final ErrorCode code = error;
            post(() -> {
                if (code != null) {
                    sink.fail(done, code);
                } else {
                    // Progress comes once, at 100, just before success, while the SDK reports
                    // upload progress step by step for media messages.
                    sink.progress(done, 100);
                    sink.ok(done);
                }
            });
        });
    }

    public void recallMessage(final Message message, String pushContent, final ResultCallback<RecallNotificationMessage> callback) {
        final JsonObject b = body();
        b.addProperty("uid", message.getUId());
        b.addProperty("pushContent", pushContent);
        io.execute(() -> {
            try {
                JsonObject d = call("recall", b);
                RecallNotificationMessage ntf = new RecallNotificationMessage(uid, d.get("recallTime").getAsLong(), message.getObjectName());
                synchronized (this) {
                    Message stored = store().messages.get(message.getMessageId());
                    if (stored != null) {
                        stored.setContent(ntf);
                        stored.setObjectName("RC:RcNtf");
                        refreshLatest(stored.getConversationType(), stored.getTargetId());
                    }
                }
                post(() -> {
                    if (callback != null) callback.onSuccess(ntf);
                });
            } catch (ImFail f) {
                fail(callback, ErrorCode.valueOf(f.code));
            } catch (IOException e) {
                fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    // ---- local store ----

    public void insertOutgoingMessage(ConversationType type, String targetId, Message.SentStatus sentStatus, MessageContent content,
                                      ResultCallback<Message> callback) {
        insertOutgoingMessage(type, targetId, sentStatus, content, System.currentTimeMillis() - deltaTime, callback);
    }

    public void insertOutgoingMessage(ConversationType type, String targetId, Message.SentStatus sentStatus, MessageContent content,
                                      long sentTime, ResultCallback<Message> callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSenderUserId(uid);
        m.setSentStatus(sentStatus);
        m.setSentTime(sentTime);
        insert(m, callback);
    }

    public void insertIncomingMessage(ConversationType type, String targetId, String senderId, Message.ReceivedStatus receivedStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        insertIncomingMessage(type, targetId, senderId, receivedStatus, content, System.currentTimeMillis() - deltaTime, callback);
    }

    public void insertIncomingMessage(ConversationType type, String targetId, String senderId, Message.ReceivedStatus receivedStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSenderUserId(senderId);
        m.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        m.setSentTime(sentTime);
        m.setReceivedTime(System.currentTimeMillis());
        insert(m, callback);
    }

    private void insert(Message m, ResultCallback<Message> callback) {
        MessageTag tag = m.getContent() == null ? null : m.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag == null) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        m.setObjectName(tag.value());
        Message out;
        synchronized (this) {
            store(m, (tag.flag() & MessageTag.ISCOUNTED) != 0);
            out = copy(m);
        }
        ok(callback, out);
    }

    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timestamp, int count, ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            List<ConversationType> wanted = Arrays.asList(types);
            for (Conversation c : store().conversations.values()) {
                if ((wanted.isEmpty() || wanted.contains(c.getConversationType())) && (timestamp <= 0 || c.getSentTime() < timestamp)) list.add(copy(c));
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        ok(callback, new ArrayList<>(list.subList(0, Math.min(count, list.size()))));
    }

    public void getConversation(ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation c;
        synchronized (this) {
            c = conversation(type, targetId, false);
            if (c != null) c = copy(c);
        }
        ok(callback, c);
    }

    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            store().conversations.remove(key(type, targetId));
        }
        ok(callback, true);
    }

    /** Messages older than oldestMessageId (-1: the newest), newest first. */
    public void getHistoryMessages(ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        List<Message> out = new ArrayList<>();
        synchronized (this) {
            List<Message> all = conversationMessages(type, targetId);
            for (int i = all.size() - 1; i >= 0 && out.size() < count; i--) {
                if (oldestMessageId <= 0 || all.get(i).getMessageId() < oldestMessageId) out.add(copy(all.get(i)));
            }
        }
        ok(callback, out);
    }

    /** Up to "before" messages sent before sentTime and "after" messages sent after it, with those sent at it; newest first. */
    public void getHistoryMessages(ConversationType type, String targetId, long sentTime, int before, int after, ResultCallback<List<Message>> callback) {
        List<Message> out = new ArrayList<>();
        synchronized (this) {
            List<Message> all = conversationMessages(type, targetId);
            List<Message> later = new ArrayList<>();
            for (Message m : all) if (m.getSentTime() > sentTime && later.size() < after) later.add(copy(m));
            Collections.reverse(later);
            out.addAll(later);
            for (int i = all.size() - 1; i >= 0; i--) {
                Message m = all.get(i);
                if (m.getSentTime() == sentTime) out.add(copy(m));
            }
            int n = 0;
            for (int i = all.size() - 1; i >= 0 && n < before; i--) {
                if (all.get(i).getSentTime() < sentTime) {
                    out.add(copy(all.get(i)));
                    n++;
                }
            }
        }
        ok(callback, out);
    }

    /** Messages of one type around baseMessageId: FRONT = older ones, newest first; BEHIND = newer ones, oldest first. */
    public void getHistoryMessages(ConversationType type, String targetId, String objectName, int baseMessageId, int count,
                                   RongCommonDefine.GetMessageDirection direction, ResultCallback<List<Message>> callback) {
        List<Message> out = new ArrayList<>();
        synchronized (this) {
            List<Message> all = conversationMessages(type, targetId);
            if (direction == RongCommonDefine.GetMessageDirection.FRONT) Collections.reverse(all);
            for (Message m : all) {
                if (out.size() >= count) break;
                boolean side = direction == RongCommonDefine.GetMessageDirection.FRONT
                        ? baseMessageId <= 0 || m.getMessageId() < baseMessageId : m.getMessageId() > baseMessageId;
                if (side && objectName.equals(m.getObjectName())) out.add(copy(m));
            }
        }
        ok(callback, out);
    }

    /** The server's history of the conversation before dateTime (0: the newest), newest first; not stored locally. */
    public void getRemoteHistoryMessages(ConversationType type, String targetId, long dateTime, int count, final ResultCallback<List<Message>> callback) {
        final JsonObject b = body();
        b.addProperty("type", type.getValue());
        b.addProperty("target", targetId);
        b.addProperty("before", dateTime);
        b.addProperty("count", count);
        io.execute(() -> {
            try {
                JsonArray records = call("history", b).getAsJsonArray("messages");
                List<Message> out = new ArrayList<>();
                synchronized (this) {
                    for (JsonElement r : records) out.add(toMessage(r.getAsJsonObject()));
                }
                ok(callback, out);
            } catch (ImFail f) {
                fail(callback, ErrorCode.valueOf(f.code));
            } catch (IOException e) {
                fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    public void cleanRemoteHistoryMessages(ConversationType type, String targetId, long recordTime, final OperationCallback callback) {
        final JsonObject b = body();
        b.addProperty("type", type.getValue());
        b.addProperty("target", targetId);
        b.addProperty("time", recordTime);
        operation("clean", b, callback);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        synchronized (this) {
            for (int id : messageIds) {
                Message m = store().messages.remove(id);
                if (m != null) refreshLatest(m.getConversationType(), m.getTargetId());
            }
        }
        ok(callback, true);
    }

    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            removeMessages(type, targetId);
        }
        ok(callback, true);
    }

    /** Marks the conversation read; in a private chat the other side gets a read receipt for the newest received message. */
    public void clearMessagesUnreadStatus(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        long newest = 0;
        synchronized (this) {
            Conversation c = conversation(type, targetId, false);
            if (c != null) c.setUnreadMessageCount(0);
            for (Message m : conversationMessages(type, targetId)) {
                if (m.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                    if (!m.getReceivedStatus().isRead()) newest = Math.max(newest, m.getSentTime());
                    m.getReceivedStatus().setRead();
                }
            }
        }
        // In the SDK clearing unread status stays local and receipts go out through
        // sendReadReceiptMessage; this stub posts the receipt itself, only when a token is set and
        // an unread received message existed.
        if (type == ConversationType.PRIVATE && newest > 0 && token != null) {
            JsonObject b = body();
            b.addProperty("type", type.getValue());
            b.addProperty("target", targetId);
            b.addProperty("timestamp", newest);
            operation("read", b, null);
        }
        ok(callback, true);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (this) {
            Message m = store().messages.get(messageId);
            found = m != null;
            if (found) m.setReceivedStatus(new Message.ReceivedStatus(receivedStatus.getFlag()));
        }
        ok(callback, found);
    }

    // ---- chat rooms ----

    /** Joins the chat room; with defMessageCount > 0 its latest messages are then delivered to the receive listener. */
    public void joinChatRoom(String chatRoomId, int defMessageCount, final OperationCallback callback) {
        final JsonObject b = body();
        b.addProperty("roomId", chatRoomId);
        b.addProperty("count", defMessageCount);
        io.execute(() -> {
            try {
                JsonArray history = call("chatroom/join", b).getAsJsonArray("messages");
                post(() -> {
                    if (callback != null) callback.onSuccess();
                });
                deliver(history, false);
            } catch (ImFail f) {
                failOp(callback, ErrorCode.valueOf(f.code));
            } catch (IOException e) {
                failOp(callback, ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    /** Leaves the chat room; its messages are dropped locally, as the SDK does. */
    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        synchronized (this) {
            removeMessages(ConversationType.CHATROOM, chatRoomId);
            store().conversations.remove(key(ConversationType.CHATROOM, chatRoomId));
        }
        JsonObject b = body();
        b.addProperty("roomId", chatRoomId);
        operation("chatroom/quit", b, callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        JsonObject b = body();
        b.addProperty("userId", userId);
        operation("blacklist/remove", b, callback);
    }

    // ---- helpers ----

    private Store store() {
        String key = uid == null ? "" : uid;
        Store s = stores.get(key);
        if (s == null) stores.put(key, s = new Store());
        return s;
    }

    private static String key(ConversationType type, String targetId) {
        return type.getValue() + "|" + targetId;
    }

    private Conversation conversation(ConversationType type, String targetId, boolean create) {
        Conversation c = store().conversations.get(key(type, targetId));
        if (c == null && create) {
            c = Conversation.obtain(type, targetId, null);
            store().conversations.put(key(type, targetId), c);
        }
        return c;
    }

    /** The conversation's stored messages, oldest first. */
    private List<Message> conversationMessages(ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message m : store().messages.values()) {
            if (m.getConversationType() == type && targetId != null && targetId.equals(m.getTargetId())) list.add(m);
        }
        Collections.sort(list, Comparator.comparingLong(Message::getSentTime).thenComparingInt(Message::getMessageId));
        return list;
    }

    private void store(Message m, boolean counted) {
        if (m.getMessageId() <= 0 || !store().messages.containsKey(m.getMessageId())) m.setMessageId(nextMessageId++);
        store().messages.put(m.getMessageId(), m);
        Conversation c = conversation(m.getConversationType(), m.getTargetId(), true);
        if (counted && m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
        refreshLatest(m.getConversationType(), m.getTargetId());
    }

    private void update(Message m) {
        store().messages.put(m.getMessageId(), copy(m));
        refreshLatest(m.getConversationType(), m.getTargetId());
    }

    private void removeMessages(ConversationType type, String targetId) {
        for (Message m : conversationMessages(type, targetId)) store().messages.remove(m.getMessageId());
        refreshLatest(type, targetId);
    }

    private void refreshLatest(ConversationType type, String targetId) {
        Conversation c = conversation(type, targetId, false);
        if (c == null) return;
        List<Message> all = conversationMessages(type, targetId);
        Message last = all.isEmpty() ? null : all.get(all.size() - 1);
        c.setLatestMessage(last == null ? null : last.getContent());
        c.setLatestMessageId(last == null ? 0 : last.getMessageId());
        c.setObjectName(last == null ? null : last.getObjectName());
        if (last != null) c.setSentTime(last.getSentTime());
        c.setReceivedTime(last == null ? 0 : last.getReceivedTime());
        c.setSentStatus(last == null ? null : last.getSentStatus());
        c.setReceivedStatus(last == null ? null : last.getReceivedStatus());
        c.setSenderUserId(last == null ? null : last.getSenderUserId());
    }

    private static Message copy(Message s) {
        Message m = Message.obtain(s.getTargetId(), s.getConversationType(), s.getContent());
        m.setMessageId(s.getMessageId());
        m.setMessageDirection(s.getMessageDirection());
        m.setSenderUserId(s.getSenderUserId());
        m.setReceivedStatus(s.getReceivedStatus() == null ? null : new Message.ReceivedStatus(s.getReceivedStatus().getFlag()));
        m.setSentStatus(s.getSentStatus());
        m.setReceivedTime(s.getReceivedTime());
        m.setSentTime(s.getSentTime());
        m.setReadTime(s.getReadTime());
        m.setObjectName(s.getObjectName());
        m.setExtra(s.getExtra());
        m.setUId(s.getUId());
        return m;
    }

    private static Conversation copy(Conversation s) {
        Conversation c = Conversation.obtain(s.getConversationType(), s.getTargetId(), s.getConversationTitle());
        c.setUnreadMessageCount(s.getUnreadMessageCount());
        c.setLatestMessage(s.getLatestMessage());
        c.setLatestMessageId(s.getLatestMessageId());
        c.setObjectName(s.getObjectName());
        c.setSentTime(s.getSentTime());
        c.setReceivedTime(s.getReceivedTime());
        c.setSentStatus(s.getSentStatus());
        c.setReceivedStatus(s.getReceivedStatus());
        c.setSenderUserId(s.getSenderUserId());
        return c;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void ok(final ResultCallback<T> callback, final T value) {
        post(() -> {
            if (callback != null) callback.onSuccess(value);
        });
    }

    private static void fail(final ResultCallback<?> callback, final ErrorCode code) {
        post(() -> {
            if (callback != null) callback.onError(code);
        });
    }

    private static void failOp(final OperationCallback callback, final ErrorCode code) {
        post(() -> {
            if (callback != null) callback.onError(code);
        });
    }

    private void operation(final String path, final JsonObject b, final OperationCallback callback) {
        io.execute(() -> {
            try {
                call(path, b);
                post(() -> {
                    if (callback != null) callback.onSuccess();
                });
            } catch (ImFail f) {
                failOp(callback, ErrorCode.valueOf(f.code));
            } catch (IOException e) {
                failOp(callback, ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    // ---- transport: JSON POST to <awoo.api.host>/wumian/im/<path>, answered in the server's envelope ----

    private static final class ImFail extends Exception {
        final int code;

        ImFail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private JsonObject body() {
        JsonObject b = new JsonObject();
        b.addProperty("token", token);
        b.addProperty("session", session);
        return b;
    }

    private static JsonObject call(String path, JsonObject body) throws IOException, ImFail {
        JsonObject answer = StubClient.post("im/" + path, body);
        JsonObject resp = answer.getAsJsonObject("resp");
        int code = resp.get("code").getAsInt();
        if (code != 0) throw new ImFail(code, resp.get("msg").isJsonNull() ? null : resp.get("msg").getAsString());
        return StubClient.data(answer);
    }
}
