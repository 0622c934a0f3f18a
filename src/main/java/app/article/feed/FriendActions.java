/*
 * Wraps follow, unfollow, block and unblock requests. Each public method sends one network call
 * and, on the result, may update local state (the follow list, the chat store, the session list),
 * post an EventBus event and call an optional callback. Follow and unfollow report both success
 * and failure as a FriendChangeEvent, so listeners hear about either outcome. The two block paths
 * end in a private cleanup that clears the stored messages and conversation, sends a command
 * notice when talk info is present, drops the talk from the session list and posts a conversation
 * event. Every method returns void, so callers learn the outcome only through events or the
 * callback.
 */
package app.article.feed;

import app.util2.ToastUtils;
import androidx.annotation.Nullable;

import com.ixrivex.android.im.message.AWCommandMessage;
import com.ixrivex.android.model.bean.NotifyExtra;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;

import app.chat.event.DualFlagConversationEvent;
import app.chat.event.FlaggedConversationEvent;
import app.common.interfaces.Consumer;
import app.data.core.event.BlacklistChangedEvent;
import app.core.main.data.event.FriendChangeEvent;
import app.follow.FollowList;

import com.google.gson.JsonElement;
import app.gold.callback.GoldCallback;
import app.im.chat.ChatMessageManager;
import app.net.api.UserApi;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.TalkSessionManager;
import app.session.UserManager;

import app.util.ResponseChecker;
import app.util2.GsonUtils2;
import app.util2.ResourceUtils;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import java.util.HashMap;
import java.util.Map;

public class FriendActions {

    /**
     * Runs only after the report call succeeds. The clear and remove steps and the final event
     * happen in every case. The Block notice is sent only when talkInfo is present.
     */
    private static void notifyBlocked(Conversation.ConversationType conversationType, String targetId, @Nullable TalkInfo talkInfo) {
        // Clears old messages & conversation.
        ChatMessageManager.getInstance().clearMessages(conversationType, targetId, true, null);
        ChatMessageManager.getInstance().removeConversation(conversationType, targetId, null);

        if (talkInfo != null) {
            // The notice text is param_pull_blacklist filled with the user's own nickname from
            // talkInfo. The same nickname is passed to sendMessage as the sender name.
            Message message = Message.obtain(targetId, conversationType, CommandMessage.obtain(
                    "Block", ResourceUtils.formatString(R.string.param_pull_blacklist, new Object[]{talkInfo.getMyNickName()})
            ));
            ChatMessageManager.getInstance().sendMessage(message, talkInfo.getMyNickName(), (String)null, (String)null, (IRongCallback.ISendMessageCallback)null);
        }

        // Update the session list
        TalkSessionManager.getInstance().removeTalk(conversationType, targetId);
        org.greenrobot.eventbus.EventBus.getDefault().post(new FlaggedConversationEvent(conversationType, targetId, true));
    }

    /**
     * Follows the same sequence as notifyBlocked. Here the notice is an AWCommandMessage named
     * DeleteFriend, and the posted event is a DualFlagConversationEvent.
     */
    private static void notifyDeleted(Conversation.ConversationType conversationType, String targetId, TalkInfo talkInfo) {
        // Clears old messages & conversation
        ChatMessageManager.getInstance().clearMessages(conversationType, targetId, true, null);
        ChatMessageManager.getInstance().removeConversation(conversationType, targetId, null);

        if (talkInfo != null) {
            Message message = Message.obtain(targetId, conversationType, AWCommandMessage.
                    obtain("DeleteFriend", ResourceUtils.formatString(R.string.param_you_have_been_deleted, new Object[]{talkInfo.getMyNickName()})));
            ChatMessageManager.getInstance().sendMessage(message, talkInfo.getMyNickName(), (String)null, (String)null, (IRongCallback.ISendMessageCallback)null);
        }

        // Remove the conversation from the session list
        TalkSessionManager.getInstance().removeTalk(conversationType, targetId);
        // The last flag is true only when talkInfo exists and reports a flash chat. A null
        // talkInfo gives false rather than failing.
        org.greenrobot.eventbus.EventBus.getDefault().post(new DualFlagConversationEvent(conversationType, targetId, true, talkInfo != null && talkInfo.isFlashChat()));
    }

    /**
     * Overload with no callback; the outcome still goes out as a FriendChangeEvent on the
     * EventBus.
     */
    public static void removeFriend(PersonInfo personInfo) {
        removeFriend(personInfo, null);
    }

    /**
     * Overload with no callback; the outcome still goes out as a FriendChangeEvent on the
     * EventBus.
     */
    public static void addFriend(PersonInfo personInfo) {
        addFriend(personInfo, null);
    }

    /**
     * Unfollows the person. A null personInfo returns at once, with no request, no event and no
     * callback. The id is read before the request, so both handlers use the same value.
     */
    public static void removeFriend(PersonInfo personInfo, Consumer<FriendChangeEvent> callback) {
        if (personInfo == null) {
            return;
        }

        final String userId = personInfo.getId();
        Map<String, Object> args = new HashMap<>();
        args.put("id", userId);

        // Any exception thrown by ResponseChecker.checkResp inside map turns into the onError
        // path, so onNext only sees responses that passed the check.
        ServiceLocator.getSessionService().cancelPersonInterest(args)
                .compose(RxUtils.mainThreadTransformer())
                .map(resp -> {
                    ResponseChecker.checkResp(resp);
                    return true;
                })
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean content) {
                        // The follow list changes only on success. The same event object goes to
                        // the EventBus first and then to the callback.
                        FollowList.getInstance().removeItem(personInfo);
                        FriendChangeEvent event = new FriendChangeEvent(true, userId, false);
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        if (callback != null) {
                            callback.accept(event);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // The base observer's own error handling runs before the failure event is
                        // built.
                        super.onError(ex);

                        // The failure event has false as its first flag, and its third flag is the
                        // reverse of the success event's (true here, false on success).
                        FriendChangeEvent event = new FriendChangeEvent(false, userId, true);
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        if (callback != null) {
                            callback.accept(event);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Follows the person; a null input returns without a request or callback. Besides the id, the
     * request carries a push text and an extra JSON built from NotifyExtra(2). The push text is
     * the current user's nickname followed by the followed_you_for_push string.
     */
    public static void addFriend(PersonInfo personInfo, Consumer<FriendChangeEvent> callback) {
        if (personInfo == null) {
            return;
        }

        final String userId = personInfo.getId();
        Map<String, Object> args = new HashMap<>();
        args.put("id", userId);
        args.put("notify", UserManager.getUserOrEmpty().getNick() + ResourceUtils.getString2(R.string.followed_you_for_push));
        args.put("extra", GsonUtils2.toJson(new NotifyExtra(2)));

        ServiceLocator.getSessionService().addPersonInterest(args)
                .compose(RxUtils.mainThreadTransformer())
                .map(resp -> {
                    ResponseChecker.checkResp(resp);
                    return true;
                })
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean content) {
                        // The follow list gains the person only once the server has accepted the
                        // request.
                        FollowList.getInstance().addItem(personInfo);
                        FriendChangeEvent event = new FriendChangeEvent(true, userId, true);
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        if (callback != null) {
                            callback.accept(event);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);

                        // As in removeFriend, failure flips both the first flag and the third flag
                        // of the success event.
                        FriendChangeEvent event = new FriendChangeEvent(false, userId, false);
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        if (callback != null) {
                            callback.accept(event);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Reports the user through UserApi.reportOrigin. A null conversationType falls back to
     * PRIVATE. On success the callback runs first and then notifyBlocked. On error only the
     * callback hears of it: no local state changes and no event is posted.
     */
    public static void blockUser(final String userId, @Nullable final Conversation.ConversationType conversationType, @Nullable final TalkInfo talkInfo, long msgId, @Nullable final GoldCallback<Boolean> callback) {
        final Conversation.ConversationType finalConversationType = conversationType == null ? Conversation.ConversationType.PRIVATE : conversationType;
        long friendId = 0L;
        int type = 0;

        // Type 2 reports a talk, type 1 a message, type 0 neither
        if (talkInfo != null) {
            // Example: a talkInfo with id 7 gives type 2 and id 7, whatever msgId is. With no
            // talkInfo, msgId 42 gives type 1 and id 42. With no talkInfo and msgId 0 or below,
            // the request sends type 0 with id 0.
            type = 2;
            friendId = talkInfo.getId();
        } else if (msgId > 0L) {
            type = 1;
            friendId = msgId;
        }

        UserApi.reportOrigin(userId, type, friendId).subscribe(new ResultObserver<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (callback != null) {
                    callback.onSuccess(true);
                }

                notifyBlocked(finalConversationType, userId, talkInfo);
            }

            @Override
            public void onError(Throwable ex) {
                if (callback != null) {
                    callback.onError(ex);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

        });
    }

    /**
     * talkInfo must not be null, since its id is read before any request is made. On success the
     * callback runs first, then notifyDeleted clears the conversation and sends the DeleteFriend
     * notice. On error only the callback is told.
     */
    public static void blockTalk(Conversation.ConversationType conversationType, final String userId, final TalkInfo talkInfo, @Nullable final GoldCallback<Boolean> callback) {
        final Conversation.ConversationType finalConversationType = conversationType == null ? Conversation.ConversationType.PRIVATE : conversationType;

        ServiceLocator.getTrackingService().blockSession(talkInfo.getId())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement result) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }

                        notifyDeleted(finalConversationType, userId, talkInfo);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        if (callback != null) {
                            callback.onError(ex);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }

    /**
     * Calls UserApi.removeFriend for the user. Success shows the removed_from_blocked_list toast
     * and posts a BlacklistChangedEvent carrying the user id.
     */
    public static void unblockUser(final String userId, @Nullable final GoldCallback<Boolean> callback) {
        UserApi.removeFriend(userId)
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSuccess(Void ignored) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }

                        ToastUtils.showToast(R.string.removed_from_blocked_list);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new BlacklistChangedEvent(userId));
                    }

                    @Override
                    protected void handleError(Throwable ex) {
                        super.handleError(ex);

                        if (callback != null) {
                            callback.onError(ex);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

}
