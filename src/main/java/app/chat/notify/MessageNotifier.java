package app.chat.notify;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.ixrivex.android.push.PushNotificationDisplayer;

import app.im.chat.ChatNavigator;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Puts a received message into the status bar while the app is in the background. Only the last
 * message of a batch (left == 0) notifies, so offline history does not flood the bar.
 */
public class MessageNotifier {
    private static final MessageNotifier INSTANCE = new MessageNotifier();

    public static MessageNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyIfNeeded(Context context, Message message, int left) {
        if (left != 0 || message == null || message.getContent() == null
                || message.getMessageDirection() != Message.MessageDirection.RECEIVE
                || AppUtils.isAppForeground()) {
            return;
        }
        UserInfo sender = message.getContent().getUserInfo();
        String title = sender != null && sender.getName() != null ? sender.getName() : AppUtils.getAppName();
        PushNotificationDisplayer.show(context, message.getTargetId(), title, ChatNavigator.getNotificationText(message));
    }
}
