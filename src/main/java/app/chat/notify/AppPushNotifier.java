package app.chat.notify;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.push.PushNotificationDisplayer;

import app.im.chat.ChatNavigator;

import io.rong.imlib.model.Message;

/**
 * Shows a message that waits for the app to come to the foreground (match results) as a
 * notification.
 */
public class AppPushNotifier {
    private static final AppPushNotifier INSTANCE = new AppPushNotifier();

    public static AppPushNotifier getInstance() {
        return INSTANCE;
    }

    public void showPushNotification(Message message) {
        PushNotificationDisplayer.show(Utils.getApp(), message.getTargetId(), AppUtils.getAppName(), ChatNavigator.getNotificationText(message));
    }
}
