/*
 * Keeps one in-memory set of chat sessions: flash chats (chat type 1), normal chats (chat type 2),
 * the current talk held by a FastMatchManager, a flash chat from matching, and two pinned
 * synthetic entries for the assistant and for chat requests. loadTalkList fetches sessions from
 * the server, then the IM client's private conversations, and rebuildTalkLists clears and refills
 * both lists, binds each talk to its IM conversation by user id, loads the synthetic entries and
 * only then answers the caller. Expiry runs on a main-looper handler: flash chats are sorted and
 * the head is checked against SystemClock.elapsedRealtime, and the matched flash chat is checked
 * the same way. EventBus events, all subscribed on the main thread, update or remove entries, and
 * refresh wipes the lists and cancels every pending check.
 */
package app.session;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.im.event.cross.IntimacyDegreeChangeEvent;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.model.bean.MatchInfo;
import com.ixrivex.android.model.bean.response.FastMatchResp;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;

import app.call.CallManager;
import app.network.ServiceLocator;
import app.im.chat.ChatMessageManager;
import app.im.chat.ChatNavigator;
import app.chat.event.ConversationSyncEvent;
import app.chat.event.MarkerEvent;
import app.chat.event.EmptyEvent;
import app.chat.event.MessageProgressEvent;
import app.chat.event.FlaggedConversationEvent;
import app.chat.event.DualFlagConversationEvent;
import app.chat.event.TalkEvent;
import app.core.main.data.event.UserRemarkEvent;
import app.base.core.net.event.InvitationLikeEvent;
import app.net.observer.ResultObserver;
import app.callback.Refreshable;
import app.gold.callback.GoldCallback;
import app.core.main.module.chat.compare.TalkDetailComparator;
import app.common.interfaces.VarargsConsumer;
import app.common.interfaces.IntObjectConsumer;
import app.util2.Logger;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.CollectionUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天会话管理中心
 * 负责管理用户的闪聊、正常聊天会话，以及会话状态的自动处理
 */
public class TalkSessionManager implements Refreshable {

    /**
     * 闪聊列表
     */
    private List<TalkDetail> flashChats = new ArrayList<>();

    /**
     * 正常聊天列表
     */
    private List<TalkDetail> normalChats = new ArrayList<>();

    /**
     * 当前正在进行的聊天详情。
     */
    private FastMatchManager currentTalkHolder = new FastMatchManager();

    /**
     * 助手对话
     */
    private TalkDetail assistantDetail;

    /**
     * 聊天请求对话
     */
    private TalkDetail chatRequestDetail;


    /**
     * 正常聊天会话
     */
    private final int normalChatType = 2;

    /**
     * 短消息/闪聊
     */
    private final int flashChatType = 1;

    /**
     * 当前闪聊会话
     */
    private TalkDetail flashChat;

    /**
     * Set while a match request is in flight so fetchFlashChat ignores further calls; it is
     * cleared only in that request's onFinish.
     */
    private boolean isMatching;
    /**
     * Guards fetchTalkList against overlapping loads; both of its callbacks clear it, and so does
     * refresh.
     */
    private boolean isLoadingTalkList;
    /**
     * SystemClock.uptimeMillis of the last load that returned a non-empty list; refresh sets it to
     * 0, so the next staleness check fetches once uptime is at least 60 seconds.
     */
    private long lastTalkListSync;
    /**
     * Device wall clock minus the server's nowDate, in milliseconds; for example local 1,000,500
     * and server 1,000,000 give 500, so a positive value means the device is ahead.
     */
    private static long serverTimeOffset;

    /**
     * Bound to the main looper, so every expiry check runs on the main thread alongside the
     * MAIN-mode event subscribers.
     */
    private final TalkHandler handler;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static TalkSessionManager INSTANCE = new TalkSessionManager();
    }


    /**
     * Cast through a raw Function so the shared GoldSyncMapper instance fits the typed map step in
     * loadTalkList.
     */
    public static Function<ApiResp<List<TalkDetail>>, ApiResp<List<TalkDetail>>> getFetchMapper() {
        return (Function) GoldSyncMapper.INSTANCE;
    }

    public static long getServerTimeOffset() {
        return serverTimeOffset;
    }

    public static void setServerTimeOffset(long offset) {
        serverTimeOffset = offset;
    }

    /**
     * Built lazily once: not new, pinned on top, session id -1 and type 2, with "aowu_manger" as
     * both alias and buid; the nickname is re-read from the string resource on every call, not
     * only at creation.
     */
    private TalkDetail getAssistantDetail() {
        if (assistantDetail == null) {
            assistantDetail = new TalkDetail();
            assistantDetail.setIsnew(false);
            assistantDetail.setTop(true);
            PersonInfo buinfo = new PersonInfo();
            buinfo.setAlias("aowu_manger");
            assistantDetail.setBuinfo(buinfo);

            TalkInfo talkInfo = new TalkInfo();
            talkInfo.setId(-1L);
            talkInfo.setType(2);
            talkInfo.setBuid("aowu_manger");
            assistantDetail.setTalkSession(talkInfo);
        }
        if (assistantDetail.getBuinfo() != null) {
            assistantDetail.getBuinfo().setNick(ResourceUtils.getString2(R.string.aowu_assistant));
        }
        return assistantDetail;
    }

    /**
     * Same shape as the assistant entry, also with session id -1; the two are told apart only by
     * the "aowu_chatRequest" alias and buid.
     */
    private TalkDetail getChatRequestDetail() {
        if (chatRequestDetail == null) {
            chatRequestDetail = new TalkDetail();
            chatRequestDetail.setIsnew(false);
            chatRequestDetail.setTop(true);
            PersonInfo buinfo = new PersonInfo();
            buinfo.setAlias("aowu_chatRequest");
            chatRequestDetail.setBuinfo(buinfo);

            TalkInfo talkInfo = new TalkInfo();
            talkInfo.setId(-1L);
            talkInfo.setType(2);
            talkInfo.setBuid("aowu_chatRequest");
            chatRequestDetail.setTalkSession(talkInfo);
        }
        if (chatRequestDetail.getBuinfo() != null) {
            chatRequestDetail.getBuinfo().setNick(ResourceUtils.getString2(R.string.chat_request));
        }
        return chatRequestDetail;
    }

    public static TalkSessionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The isRegistered check matters because EventBus throws if the same subscriber registers
     * twice.
     */
    private TalkSessionManager() {
        this.handler = new TalkHandler(Looper.getMainLooper());
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    /**
     * Removing the pending message first keeps at most one list check queued from this path; the
     * new check runs 50 ms later.
     */
    private void scheduleFlashListCheck() {
        handler.removeMessages(MSG_CHECK_FLASH_LIST);
        handler.sendEmptyMessageDelayed(MSG_CHECK_FLASH_LIST, FLASH_LIST_NEXT_CHECK_DELAY);
    }

    /**
     * Same single-pending rule as the list check, here for the matched flash chat.
     */
    private void scheduleFlashChatCheck() {
        handler.removeMessages(MSG_CHECK_FLASH_CHAT);
        handler.sendEmptyMessageDelayed(MSG_CHECK_FLASH_CHAT, FLASH_CHAT_NEXT_CHECK_DELAY);
    }

    /**
     * expireTime must be on the elapsedRealtime clock; for example expireTime 10,000 with the
     * clock at 9,200 queues another check in 800 ms, while 10,000 or less removes the IM
     * conversation and drops flashChat.
     */
    private void expireFlashChatIfDue() {
        if (flashChat == null) return;
        TalkDetail currentChat = flashChat;
        long expireTime = currentChat.getExpireTime();
        if (expireTime <= SystemClock.elapsedRealtime()) {
            removeConversation(currentChat);
            flashChat = null;
            return;
        }
        long delay = expireTime - SystemClock.elapsedRealtime();
        handler.sendEmptyMessageDelayed(MSG_CHECK_FLASH_CHAT, delay);
    }

    /**
     * Only index 0 is examined, so this acts as an expiry queue only while TalkDetailComparator's
     * order, applied in addTalk and rebuildTalkLists, puts the soonest expiry first; if the head
     * is still live the next check waits exactly until its expiry.
     */
    private void expireFlashListHead() {
        if (CollectionUtils.isEmpty(flashChats)) return;

        TalkDetail talkDetail = flashChats.get(0);
        long expireTime = talkDetail.getExpireTime();
        if (expireTime <= SystemClock.elapsedRealtime()) {
            handleFlashChatExpired(talkDetail);
            return;
        }

        long delay = expireTime - SystemClock.elapsedRealtime();
        handler.sendEmptyMessageDelayed(MSG_CHECK_FLASH_LIST, delay);
    }

    /**
     * Clears the messages and deletes the IM conversation, then posts ConversationSyncEvent so
     * listeners drop it; both IM calls get null callbacks, so the event does not wait on their
     * results.
     */
    private void removeConversation(final TalkDetail talkDetail) {
        final Conversation.ConversationType conversationType = talkDetail.getConversationType();
        final String targetId = talkDetail.getTargetId();
        ChatMessageManager.getInstance().clearMessages(conversationType, targetId, true, null);
        ChatMessageManager.getInstance().removeConversation(conversationType, targetId, null);
        EventBus.getDefault().post(new ConversationSyncEvent(conversationType, targetId));
    }

    /**
     * Assumes talkDetail is the list head, since it removes index 0; the 50 ms follow-up check
     * then looks at the new head, so several already-expired chats leave one per check.
     */
    private void handleFlashChatExpired(TalkDetail talkDetail) {
        removeConversation(talkDetail);
        flashChats.remove(0);

        scheduleFlashListCheck();
    }

    /**
     * 添加一个聊天会话。
     *
     * @param talkDetail 聊天会话
     */
    public void addTalk(final TalkDetail talkDetail) {
        // getTalk searches the current talk, then flash chats, then normal chats, so a known
        // session is never added twice; an existing entry keeps its identity and only takes the
        // new session and user info, which keeps references held elsewhere up to date.
        final TalkDetail existingTalkDetail = getTalk(talkDetail.getConversationType(), talkDetail.getTargetId());
        if (existingTalkDetail != null) {
            if (existingTalkDetail != talkDetail) {
                existingTalkDetail.setTalkSession(talkDetail.getTalkSession());
                existingTalkDetail.setBuinfo(talkDetail.getBuinfo());
            }
        } else if (talkDetail.isFlashChat()) {
            // The pending head check is cancelled before the insert and sort because a new entry
            // may become the head with an earlier expiry; scheduleFlashListCheck then checks the
            // new head.
            handler.removeMessages(MSG_CHECK_FLASH_LIST);
            flashChats.add(talkDetail);
            Collections.sort(flashChats, new TalkDetailComparator());
            scheduleFlashListCheck();
        } else {
            // Normal chats are appended without sorting and have no expiry checks.
            normalChats.add(talkDetail);
        }
    }

    /**
     * The current talk is matched first and is only cleared from its holder; otherwise at most one
     * entry is removed, looking in flash chats before normal chats. Both arguments must be
     * non-null whenever a comparison runs.
     */
    public void removeTalk(Conversation.ConversationType conversationType, String targetId) {
        TalkDetail talkDetail = getCurrentTalk();
        if (talkDetail != null
                && conversationType.equals(talkDetail.getConversationType())
                && targetId.equals(talkDetail.getTargetId())) {
            currentTalkHolder.clearTalkDetail();
        } else {
            int i = indexOfTalk(flashChats, conversationType, targetId);
            if (i > -1) {
                flashChats.remove(i);
            } else {
                i = indexOfTalk(normalChats, conversationType, targetId);
                if (i > -1) {
                    normalChats.remove(i);
                }
            }
        }
    }

    /**
     * 当前聊天详情，需通过 {@link FastMatchManager#isAvailable()} 确认是否可用。
     */
    public TalkDetail getCurrentTalk() {
        return currentTalkHolder.getTalkDetail();
    }

    /**
     * 当前聊天详情是否可用
     */
    public boolean isCurrentTalkShowing() {
        return currentTalkHolder.isAvailable();
    }

    /**
     * 当前聊天详情是否存在，可能被禁用。
     */
    public boolean hasCurrentTalk() {
        return getCurrentTalk() != null;
    }

    /**
     * The arguments are the receivers of equals, so they must be non-null once a current talk
     * exists.
     */
    public boolean isCurrentTalk(Conversation.ConversationType conversationType, String uid) {
        TalkDetail currentTalk = getCurrentTalk();
        return currentTalk != null
                && conversationType.equals(currentTalk.getConversationType())
                && uid.equals(currentTalk.getTargetId());
    }

    public void dismissCurrentTalk() {
        currentTalkHolder.reset();
    }

    /**
     * Asks the current talk holder for the heartbeat call match, which may hand over the matched talk.
     */
    public void startFastMatch() {
        currentTalkHolder.startFastMatch();
    }

    /**
     * 在{flashChats, normalChats}中查找第一个匹配的项目。
     */
    public TalkDetail findTalkByTarget(final String targetId) {
        // Matches on target id alone, ignoring conversation type, in the order current talk, flash
        // chats, normal chats.
        TalkDetail talkDetail = getCurrentTalk();
        if (talkDetail == null || !targetId.equals(talkDetail.getTargetId())) {
            talkDetail = null;
        }
        if (talkDetail == null) {
            talkDetail = findTalkInList(flashChats, targetId);
        }
        if (talkDetail == null) {
            talkDetail = findTalkInList(normalChats, targetId);
        }
        return talkDetail;
    }

    private TalkDetail findTalkInList(List<TalkDetail> talkDetailList, String targetId) {
        for (TalkDetail talkDetail : talkDetailList) {
            if (targetId.equals(talkDetail.getTargetId())) {
                return talkDetail;
            }
        }
        return null;
    }

    /**
     * 在{flashChats, normalChats}中查找某个聊天对话。
     */
    public TalkDetail getPrivateTalk(String uid) {
        return getTalk(Conversation.ConversationType.PRIVATE, uid);
    }

    /**
     * Same search order as findTalkByTarget, but an entry must match both conversation type and
     * target id.
     */
    public TalkDetail getTalk(Conversation.ConversationType conversationType, String uid) {
        TalkDetail talkDetail = getCurrentTalk();
        if (talkDetail == null || !conversationType.equals(talkDetail.getConversationType()) || !uid.equals(talkDetail.getTargetId())) {
            talkDetail = null;
        }
        if (talkDetail == null) {
            talkDetail = findTalkInListByType(flashChats, conversationType, uid);
        }
        if (talkDetail == null) {
            talkDetail = findTalkInListByType(normalChats, conversationType, uid);
        }
        return talkDetail;
    }

    private TalkDetail findTalkInListByType(List<TalkDetail> talkDetailList, Conversation.ConversationType conversationType, String uid) {
        for (TalkDetail talkDetail : talkDetailList) {
            if (conversationType.equals(talkDetail.getConversationType()) && uid.equals(talkDetail.getTargetId())) {
                return talkDetail;
            }
        }
        return null;
    }

    /**
     * Returns -1 for an empty list or no match, which removeTalk uses to fall through to the next
     * list.
     */
    private int indexOfTalk(List<TalkDetail> talkDetails, Conversation.ConversationType conversationType, String uid) {
        if (CollectionUtils.isEmpty(talkDetails)) return -1;

        for (int i = 0, size = talkDetails.size(); i < size; i++) {
            TalkDetail talkDetail = talkDetails.get(i);
            if (conversationType.equals(talkDetail.getConversationType()) && uid.equals(talkDetail.getTargetId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Message codes for the two expiry checks handled by TalkHandler.
     */
    private static final int MSG_CHECK_FLASH_LIST = 1;
    private static final int MSG_CHECK_FLASH_CHAT = 2;

    /**
     * Delays in milliseconds before a scheduled check, used after adds, rebuilds and removals;
     * later checks wait for the remaining time until expiry.
     */
    private static final int FLASH_LIST_NEXT_CHECK_DELAY = 50;
    private static final int FLASH_CHAT_NEXT_CHECK_DELAY = 50;

    private class TalkHandler extends Handler {
        TalkHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the main looper; unknown codes are ignored.
         */
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_CHECK_FLASH_LIST:
                    expireFlashListHead();
                    break;
                case MSG_CHECK_FLASH_CHAT:
                    expireFlashChatIfDue();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A second call while a request is pending returns at once; errors are dropped by the empty
     * handleError, and isMatching is cleared in onFinish.
     */
    public void fetchFlashChat() {
        if (isMatching) {
            return;
        }
        isMatching = true;
        ServiceLocator.getTrackingService()
                .requestMatch()
                .map((Function) ProfileSyncMapper.INSTANCE)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<FastMatchResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(FastMatchResp data) {
                        if (data.getNowDate() != null) {
                            // Records the offset from the server's nowDate when the response
                            // carries one; otherwise the previous offset stays.
                            serverTimeOffset = System.currentTimeMillis() - data.getNowDate().getTime();
                        }
                        final MatchInfo matchInfo = data.toFastMatchInfo();
                        // With no matched talk, the MatchInfo is posted sticky straight away; with
                        // a talk, it becomes flashChat, its expiry checks start, and the sticky
                        // post waits for loadConversation, which calls back on success and on
                        // failure alike.
                        if (matchInfo.talkDetail == null) {
                            EventBus.getDefault().postSticky(matchInfo);
                        } else {
                            flashChat = matchInfo.talkDetail;
                            scheduleFlashChatCheck();

                            loadConversation(flashChat, o -> {
                                EventBus.getDefault().postSticky(matchInfo);
                            });
                        }
                    }

                    @Override
                    protected void handleError(Throwable e) {
                    }

                    @Override
                    public void onFinish() {
                        isMatching = false;
                    }
                });
    }

    /**
     * Binds the latest private IM conversations to the existing lists without changing their
     * membership, then reloads the two synthetic entries and posts MarkerEvent once both have
     * answered; IM errors are ignored.
     */
    public void loadImConversations() {
        Conversation.ConversationType[] conversationType = {Conversation.ConversationType.PRIVATE};//获取私聊会话列表
        ChatMessageManager.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                bindConversations(conversations, flashChats);
                bindConversations(conversations, normalChats);

                ensureSystemTalks(unused -> EventBus.getDefault().post(new MarkerEvent()));
                if (getCurrentTalk() != null) {
                    loadConversation(getCurrentTalk(), null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        }, conversationType);
    }

    /**
     * The parameter shadows the flashChats field and is called with each list in turn; each valid
     * talk takes the first conversation whose target id equals the talk's user id.
     */
    private void bindConversations(List<Conversation> conversations, List<TalkDetail> flashChats) {
        if (CollectionUtils.isEmpty(conversations) || CollectionUtils.isEmpty(flashChats)) {
            return;
        }
        for (TalkDetail talkDetail : flashChats) {
            if (talkDetail.isInvalid()) continue;

            if (CollectionUtils.isNotEmpty(conversations)) {
                for (Conversation conversation : conversations) {
                    if (conversation.getTargetId() != null && conversation.getTargetId().equals(talkDetail.getUserId())) {
                        talkDetail.setConversation(conversation);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Loads with type 0, so the callback would get flash chats followed by normal chats; here it
     * only clears the loading flag.
     */
    public void fetchTalkList() {
        if (isLoadingTalkList) return;
        isLoadingTalkList = true;

        loadTalkList(new GoldCallback<List<TalkDetail>>() {
            @Override
            public void onSuccess(List<TalkDetail> data) {
                isLoadingTalkList = false;
            }

            @Override
            public void onError(Throwable e) {
                isLoadingTalkList = false;
            }
        }, 0);
    }

    /**
     * Because lastTalkListSync moves only when the server returns a non-empty list, an empty
     * result leaves the data stale and every later call fetches again.
     */
    public void refreshTalkListIfStale() {
        if (SystemClock.uptimeMillis() - lastTalkListSync >= 60_000) {
            fetchTalkList();
        }
    }

    /**
     * A null result becomes an empty list, so the rebuild still clears both lists; on a server
     * error only the callback hears of it and the lists are left as they were.
     */
    public void loadTalkList(final GoldCallback<List<TalkDetail>> callback, final int type) {
        ServiceLocator.getTrackingService().listSessions(1, 5000)
                .map(getFetchMapper())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<TalkDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<TalkDetail> talkDetailList) {
                        if (talkDetailList == null) talkDetailList = new ArrayList<>();
                        if (CollectionUtils.isNotEmpty(talkDetailList)) {
                            lastTalkListSync = SystemClock.uptimeMillis();
                        }
                        syncTalkListWithConversations(talkDetailList, callback, type);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        if (callback != null) callback.onError(e);
                    }
                });
    }

    /**
     * Calls initExpireTime on each element of response.data; every element must be a TalkDetail or
     * the cast throws, and empty or null data is passed through unchanged.
     */
    static ApiResp initTalkListExpire(ApiResp response) throws Exception {
        if (CollectionUtils.isNotEmpty((Collection<?>) response.data)) {
            for (Object obj : (List<?>) response.data) {
                ((TalkDetail) obj).initExpireTime();
            }
        }
        return response;
    }

    /**
     * Each step of the chain is null-checked, so a response without data, talk info or session is
     * returned untouched.
     */
    static ApiResp initFlashChatExpire(ApiResp response) throws Exception {
        if (response.data != null) {
            if (((FastMatchResp) response.data).getTalkInfo() != null) {
                if (((FastMatchResp) response.data).getTalkInfo().getTalkSession() != null)
                    ((FastMatchResp) response.data).getTalkInfo().getTalkSession().initExpireTime();
            }
        }
        return response;
    }

    /**
     * On an IM error the callback gets onError first; if both lists are already empty the lists
     * are still rebuilt without IM data, which later calls onSuccess on the same callback, so a
     * caller may see both.
     */
    private void syncTalkListWithConversations(final List<TalkDetail> talkDetailList, final GoldCallback<List<TalkDetail>> callback,
                                               final int type) {
        Conversation.ConversationType[] conversationType = {Conversation.ConversationType.PRIVATE};//获取私聊会话列表
        ChatMessageManager.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                rebuildTalkLists(conversations, talkDetailList, callback, type);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Logger.logMessage("IM:onError" + e);
                if (callback != null) callback.onError(new Exception(e.getMessage()));

                if (CollectionUtils.isEmpty(flashChats) && CollectionUtils.isEmpty(normalChats)) {
                    rebuildTalkLists(null, talkDetailList, callback, type);
                }
            }
        }, conversationType);
    }

    /**
     * The boolean array marks which IM conversations were bound to a talk; for example with three
     * conversations where talks bind indexes 0 and 2, only index 1 stays unmarked. Invalid talks
     * and chat types other than 1 or 2 are dropped.
     */
    private void rebuildTalkLists(List<Conversation> imConversations, List<TalkDetail> talkDetailList,
                                  final GoldCallback<List<TalkDetail>> callback, final int type) {
        flashChats.clear();
        normalChats.clear();
        boolean[] map = new boolean[imConversations == null ? 0 : imConversations.size()];
        for (TalkDetail talkDetail : talkDetailList) {
            if (talkDetail.isInvalid()) continue;
            bindConversation(imConversations, talkDetail, map);

            if (talkDetail.getChatType() == 1) {
                flashChats.add(talkDetail);
            } else if (talkDetail.getChatType() == 2) {
                normalChats.add(talkDetail);
            }
        }


        final TalkDetail currentTalkDetail = getCurrentTalk();
        if (currentTalkDetail != null) {
            // The current talk is bound too, so its conversation counts as marked and keeps its
            // unread count below.
            bindConversation(imConversations, currentTalkDetail, map);
        }

        // While the holder reports stopped, unread status is cleared for every IM conversation
        // that no talk claimed; with a null IM list the array is empty and nothing is cleared.
        if (currentTalkHolder.isStopped()) {
            for (int i = 0; i < map.length; i++) {
                if (!map[i]) {
                    Conversation conversation = imConversations.get(i);

                    if (conversation.getUnreadMessageCount() > 0) {
                        ChatMessageManager.getInstance().clearUnreadStatus(conversation.getConversationType(),
                                conversation.getTargetId(), null);
                    }
                }
            }
        }

        // The callback runs after both synthetic entries have loaded and before the sort, so for
        // type 1 and the default case flash chats arrive in server order; type 1 lists the chat
        // request entry, then the assistant, then flash chats, and type 2 only normal chats.
        ensureSystemTalks(o -> {
            if (callback != null) {
                final List<TalkDetail> callbackResult;
                if (type == 1) {
                    callbackResult = new ArrayList<>();
                    callbackResult.add(getChatRequestDetail());
                    callbackResult.add(getAssistantDetail());
                    callbackResult.addAll(flashChats);
                } else if (type == 2) {
                    callbackResult = new ArrayList<>(normalChats);
                } else {
                    callbackResult = new ArrayList<>(flashChats);
                    callbackResult.addAll(normalChats);
                }
                callback.onSuccess(callbackResult);
            }

            // Sorting restores the order expireFlashListHead relies on, and the check is
            // rescheduled for the new head.
            Collections.sort(flashChats, new TalkDetailComparator());
            scheduleFlashListCheck();
            EventBus.getDefault().post(new EmptyEvent());
        });

    }

    /**
     * A countdown from 2 fires the callback, with no arguments, once both loadConversation calls
     * have answered; since loadConversation answers on error as well, a failed load still lets the
     * callback run.
     */
    private void ensureSystemTalks(final VarargsConsumer callback) {
        final VarargsConsumer my_consumer = new VarargsConsumer() {
            int count = 2;

            @Override
            public void accept(Object... args) {
                count--;
                if (count <= 0) callback.accept();
            }
        };
        loadConversation(getAssistantDetail(), my_consumer);
        loadConversation(getChatRequestDetail(), my_consumer);
    }

    /**
     * Only forwards to loadConversation with the same callback.
     */
    private void loadConversationForDetail(final TalkDetail talkDetail, final VarargsConsumer callback) {
        loadConversation(talkDetail, callback);//加载会话
    }

    /**
     * Takes the first conversation whose target id equals the talk's user id and marks its index;
     * bound must have at least as many slots as the list, which rebuildTalkLists ensures by sizing
     * it from the same list.
     */
    private void bindConversation(final List<Conversation> conversationList, final TalkDetail td, final boolean[] bound) {

        if (CollectionUtils.isNotEmpty(conversationList)) {
            for (int i = 0; i < conversationList.size(); i++) {
                Conversation conversation = conversationList.get(i);
                if (conversation.getTargetId() != null && conversation.getTargetId().equals(td.getUserId())) {
                    td.setConversation(conversation);
                    bound[i] = true;
                    break;
                }
            }

        }
    }

    /**
     * 加载rc会话
     */
    public void loadConversation(final TalkDetail td, final VarargsConsumer callback) {
        // Looks up the IM conversation by the talk's type and target id; the callback receives the
        // talk on success and on error, so callers cannot tell the two apart, and on error the
        // talk's previous conversation is kept.
        RongIMClient.getInstance().getConversation(td.getConversationType(), td.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                td.setConversation(conversation);
                if (callback != null) callback.accept(td);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) callback.accept(td);
            }
        });
    }

    /**
     * 指定用户
     * 是否在消息列表中
     * @param userInfo
     * @return
     */
    public boolean isPersonInNormalChats(PersonInfo userInfo) {
        // The user's id is compared as a target id against normal chats only.
        if (userInfo == null) return false;
        return hasNormalChat(userInfo.getId());
    }

    /**
     * 在normalChats 列表中查找那个指定的会话
     * @param targetId
     * @return
     */
    public TalkDetail findNormalChat(String targetId) {
        // Returns null for an empty list or an empty target id; conversation type is not compared.
        if (CollectionUtils.isEmpty(normalChats)) {
            return null;
        }

        if (TextUtils.isEmpty(targetId)) {
            return null;
        }

        for (TalkDetail item : normalChats) {
            if (targetId.equals(item.getTargetId())) {
                return item;
            }
        }

        return null;
    }

    /**
     *  判断正常的消息列表中是否存在
     *   某个会话
     * @param uid
     * @return
     */
    public boolean hasNormalChat(String uid) {
        // A null uid or an empty list gives false.
        if (uid != null && !CollectionUtils.isEmpty(normalChats)) {
            for (TalkDetail item : normalChats) {
                if (uid.equals(item.getTargetId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the live list, not a copy, so callers see rebuildTalkLists clear and refill it and
     * must not keep their own assumptions about its order.
     */
    public List<TalkDetail> getFlashChats() {
        return flashChats;
    }

    public List<TalkDetail> getNormalChats() {
        return normalChats;
    }

    public TalkDetail getFlashChat() {
        return flashChat;
    }


    /**
     * 获取消息盒子列表
     * @param type
     * @return
     */
    public List<TalkDetail> getTalksByType(int type) {
        // Builds a fresh list with the same layout as the rebuild callback: type 1 puts the chat
        // request and assistant entries ahead of flash chats, type 2 is normal chats only,
        // anything else is flash then normal.
        List<TalkDetail> result = new ArrayList<TalkDetail>();
        if(type == 1){
            result.add(getChatRequestDetail());
            result.add(getAssistantDetail());
            result.addAll(flashChats);
        }else if(type == 2){
            result.addAll(normalChats);
        }else{
            result.addAll(flashChats);
            result.addAll(normalChats);
        }
        return result;
    }




    /**
     * 获取聊天请求未读数
     */
    public int getChatRequestUnreadCount(){
        // Reads the synthetic chat request entry, whose conversation is reloaded by
        // ensureSystemTalks, so the count reflects the last successful load.
        TalkDetail talkDetail = getChatRequestDetail();
        return talkDetail.getUnreadMessageCount();
    }


    /**
     * The automatic match uid and anti-fraud uids map to fixed strings before any lookup;
     * otherwise the current talk, flash chats and normal chats are tried in turn, and an entry
     * with an empty nickname falls through to the next source. Returns null for an empty uid or no
     * match.
     */
    public String getTalkNickName(String uid) {
        if(StringUtils.isEmpty(uid) )return null;

        if(uid.equals("aowu_talkAutomaticMatch")){
            return ResourceUtils.getString2(R.string.someone);
        }

        if(ChatNavigator.isAntiFraudMessage(uid)){
            return ResourceUtils.getString2(R.string.aowu_assistant);
        }

        String nickname = null;


        final TalkDetail ctd = getCurrentTalk();
        if (ctd != null && uid.equals(ctd.getTargetId())) {
            nickname = ctd .getNickName();
        }
        if (StringUtils.isEmpty(nickname)) {
            for (final TalkDetail td : flashChats) {
                if (uid.equals(td.getTargetId())) {
                    nickname = td.getNickName();
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(nickname)) {
            for (final TalkDetail td : normalChats) {
                if (uid.equals(td.getTargetId())) {
                    nickname = td.getNickName();
                    break;
                }
            }
        }


        return nickname;
    }

    /**
     * An empty or null nickname, including one for an unknown uid, yields defaultName.
     */
    public String getTalkNameOrDefault(String uid, String defaultName){
        String talkName = getTalkNickName(uid);
        if(TextUtils.isEmpty(talkName)){
            return defaultName;
        }else{
            return talkName;
        }
    }

    public void onConversationUpdated(Conversation.ConversationType type, String id) {
    }








    /**
     * 用收到的消息更新当前聊天的会话。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageProgressEvent event) {
        // Only the current talk's conversation is updated from the message; list entries for the
        // same target are not touched here.
        final Message message = event.message;
        if (isCurrentTalk(message.getConversationType(), message.getTargetId())) {
            getCurrentTalk().updateConversation(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InvitationLikeEvent event) {

        // Each invitation with the event's id gets the event's like state, and the setter is
        // called only when the value differs; the same consumer runs over both buffers.
        IntObjectConsumer<InvitationDetail> consumer = new IntObjectConsumer<InvitationDetail>() {
            @Override
            public void accept(int index, InvitationDetail invitationDetail) {
                if (event.invitationId == invitationDetail.getInvitationId()
                        && invitationDetail.isLike() != event.liked) {
                    invitationDetail.setLike(event.liked);
                }
            }
        };

        CollectionUtils.forEachIndexed(InvitationBuffer.getDetails(), consumer);
        CollectionUtils.forEachIndexed(InvitationBuffer.getIncoming(), consumer);
    }


    @Subscribe(priority = 9, threadMode = ThreadMode.MAIN)
    public void onEvent(UserRemarkEvent event) {

        // Priority 9 makes this run before lower-priority subscribers of the same event on the
        // main thread; every matching normal chat is updated, not only the first, and the event's
        // uid must be non-null.
        if (CollectionUtils.isNotEmpty(normalChats)) {
            for (TalkDetail item : normalChats) {
                if (event.getUid().equals(item.getTargetId())) {
                    item.updateUserRemark(event.getRemark());
                }
            }
        }
    }

    /**
     * 删除目标会话
     * @param targetId
     */
    private void removeTalkByTarget(final String targetId) {
        // Matches by target id alone: clears the current talk if it matches, removes every
        // matching flash and normal chat, tells CallManager the target is gone, and purges
        // invitations from that user in both buffers.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }

        if (getCurrentTalk() != null
                && targetId.equals(getCurrentTalk().getTargetId())) {
            currentTalkHolder.clearTalkDetail();
        }

        CollectionUtils.removeIf(flashChats,
                talkDetail -> targetId.equals(talkDetail.getTargetId()));
        CollectionUtils.removeIf(normalChats,
                talkDetail -> targetId.equals(talkDetail.getTargetId()));

        CallManager.getInstance().onTargetGone(targetId);
        CollectionUtils.removeIf(InvitationBuffer.getDetails(),
                invitationDetail -> targetId.equals(invitationDetail.getUid()));
        CollectionUtils.removeIf(InvitationBuffer.getIncoming(),
                invitationDetail -> targetId.equals(invitationDetail.getUid()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TalkEvent event) {
        // Only the current talk is cleared; flash and normal lists keep their entries.
        if (isCurrentTalk(event.conversationType, event.targetId)) {
            currentTalkHolder.clearTalkDetail();
        }
    }

    /**
     * 删除目标会话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlaggedConversationEvent event) {
        // Both flag events share the same full removal by target id.
        removeTalkByTarget(event.targetId);
    }

    /**
     * 删除目标会话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DualFlagConversationEvent event) {
        removeTalkByTarget(event.targetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(IntimacyDegreeChangeEvent event) {
        // MAIN_ORDERED queues delivery on the main thread in posting order without blocking the
        // poster; only flash chats are searched, by session id, and the first match takes the new
        // degree.
        TalkDetail talkDetail = null;

        if (CollectionUtils.isNotEmpty(flashChats)) {
            for (TalkDetail td : flashChats) {
                if (td.getTalkSession() != null && event.sessionId != null && event.sessionId.equals(td.getTalkSession().getSessionId())) {
                    talkDetail = td;
                    break;
                }
            }
        }

        if (talkDetail != null) {
            talkDetail.setIntimacyDegree(event.intimacyDegree);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {

        // Cancels every pending handler message so no expiry check runs on the emptied lists;
        // isMatching, flashChat, the synthetic entries and the server time offset are kept.
        currentTalkHolder.reset();
        flashChats.clear();
        normalChats.clear();

        lastTalkListSync = 0;
        isLoadingTalkList = false;
        handler.removeCallbacksAndMessages(null);

    }
}
