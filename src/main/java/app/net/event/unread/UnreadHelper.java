package app.net.event.unread;

import app.chat.notify.UnreadMessageManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Unread counts of the two system conversations: "aowu_system" (notifications) and
 * "aowu_talkInvitation" (talk invitations). A new message there refreshes the unread listeners;
 * opening the list clears its unread state.
 */
public class UnreadHelper {
    private static final String SYSTEM = "aowu_system";
    private static final String TALK_INVITATION = "aowu_talkInvitation";

    public static void postSystemCount() {
        UnreadMessageManager.getInstance().refreshAll();
    }

    public static void postTalkInvitationCount() {
        UnreadMessageManager.getInstance().refreshAll();
    }

    public static void clearNotifyUnread() {
        clear(SYSTEM);
    }

    public static void clearTalkInvitation() {
        clear(TALK_INVITATION);
    }

    private static void clear(String targetId) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean cleared) {
                UnreadMessageManager.getInstance().refreshAll();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
