package com.ixrivex.android.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import io.rong.push.notification.PushNotificationMessage;

import java.util.HashMap;
import java.util.Map;

import notification.NotificationHelper;

/**
 * Shows message notifications in the status bar, one per conversation (a newer message of the
 * same conversation replaces the older one), and takes them away again.
 */
public class PushNotificationDisplayer {
    /** Id of the ongoing-call notification (CallManager). */
    public static final int CALL_NOTIFICATION_ID = 1000;

    private static final Map<String, Integer> ids = new HashMap<>();
    private static int nextId = CALL_NOTIFICATION_ID + 1;

    public static void showNotification(Context context, PushNotificationMessage message) {
        String title = message.getTargetUserName();
        show(context, message.getTargetId(), TextUtils.isEmpty(title) ? AppUtils.getAppName() : title, message.getPushContent());
    }

    /**
     * Shows (or replaces) the notification of one conversation; a tap opens the app.
     */
    public static synchronized void show(Context context, String targetId, String title, String text) {
        Integer id = ids.get(targetId);
        if (id == null) {
            id = nextId++;
            ids.put(targetId, id);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
            intent.setPackage(context.getPackageName());
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.showNotificationDefault(context, title, text, contentIntent, id);
    }

    public static synchronized void cancelNotification(String targetId) {
        Integer id = ids.remove(targetId);
        if (id != null) {
            NotificationHelper.cancelNotification(Utils.getApp(), id);
        }
    }

    /**
     * The conversation list is on screen: the message notifications it shows are dropped.
     */
    public static synchronized void refresh() {
        for (Integer id : ids.values()) {
            NotificationHelper.cancelNotification(Utils.getApp(), id);
        }
        ids.clear();
    }

    /** Removes every notification of the app, the call one included (logout). */
    public static synchronized void clearAll() {
        refresh();
        NotificationHelper.cancelNotification(Utils.getApp(), CALL_NOTIFICATION_ID);
    }
}
