package app.chat.notify;

import app.im.chat.ChatMessageManager;
import app.talk.conversation.ConversationKey;
import app.util2.MainThreadHandler;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps unread totals for its subscribers: each subscription names conversation types and
 * optionally conversations left out of its total; refreshAll recounts every subscription from
 * the IM conversation list.
 */
public class UnreadMessageManager {
    private static final UnreadMessageManager INSTANCE = new UnreadMessageManager();

    private final List<UnreadSubscription> subscriptions = new CopyOnWriteArrayList<>();

    public static UnreadMessageManager getInstance() {
        return INSTANCE;
    }

    public void addListener(UnreadCountListener listener) {
        addListener(new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM}, null, listener);
    }

    public void addListener(Conversation.ConversationType[] types, List<ConversationKey> excluded, UnreadCountListener listener) {
        addSubscription(new UnreadSubscription(types, excluded, listener));
    }

    public void addSubscription(UnreadSubscription subscription) {
        subscriptions.add(subscription);
        refresh(subscription);
    }

    public void removeSubscription(UnreadSubscription subscription) {
        subscriptions.remove(subscription);
    }

    public void clear() {
        subscriptions.clear();
    }

    public void refreshAll() {
        for (UnreadSubscription subscription : subscriptions) {
            refresh(subscription);
        }
    }

    private void refresh(UnreadSubscription subscription) {
        ChatMessageManager.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                int count = 0;
                for (Conversation conversation : conversations) {
                    if (!subscription.isExcluded(conversation)) {
                        count += conversation.getUnreadMessageCount();
                    }
                }
                int total = count;
                MainThreadHandler.runOnMainThread(() -> {
                    if (subscriptions.contains(subscription)) {
                        subscription.listener.onUnreadCountChanged(total);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, subscription.types);
    }

    public static class UnreadSubscription {
        final Conversation.ConversationType[] types;
        final List<ConversationKey> excluded;
        final UnreadCountListener listener;

        public UnreadSubscription(Conversation.ConversationType[] types, List<ConversationKey> excluded, UnreadCountListener listener) {
            this.types = types;
            this.excluded = excluded == null ? new ArrayList<>() : excluded;
            this.listener = listener;
        }

        boolean isExcluded(Conversation conversation) {
            return excluded.contains(new ConversationKey(conversation.getConversationType(), conversation.getTargetId()));
        }
    }
}
