/*
 * Builds a system notification from a title, a text and a tap intent, then posts or cancels it
 * through NotificationManager by id. showNotification delegates to buildNotification. On API 11
 * and later that method uses Notification.Builder, and on older releases it sets the legacy fields
 * through reflection. Posting is skipped when building returns null, which only the legacy path
 * can produce.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;

import com.blankj.utilcode.util.ImageUtils;

import com.ixrivex.awoo.R;

import java.lang.reflect.Method;

/**
 * Utility for building and displaying system notifications.
 */
public class NotificationHelper {
    public static void showNotification(Context context, String contentTitle, String detailText, PendingIntent contentIntent, int notificationId, int defaults) {
        Notification notification = buildNotification(context, contentTitle, detailText, contentIntent, defaults);
        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
        // Only the reflective legacy path returns null; posting again with the same id replaces
        // the notification already shown.
        if (notification != null) {
            manager.notify(notificationId, notification);
        }
    }

    public static void showNotificationDefault(Context context, String contentTitle, String quickReplyAction, PendingIntent contentIntent, int notificationId) {
        // Passes -1 as the defaults flags.
        showNotification(context, contentTitle, quickReplyAction, contentIntent, notificationId, -1);
    }

    public static void cancelNotification(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService("notification")).cancel(notificationId);
    }

    private static Notification buildNotification(Context context, String contentTitle, String detailText, PendingIntent contentIntent, int defaults) {
        Notification notification;
        String tickerText = context.getResources().getString(R.string.rc_notification_ticker_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            boolean useSmallIcon = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                useSmallIcon = true;
            }
            // getIdentifier returns 0 when the app has no drawable with that name, and the app
            // icon is used instead; before Lollipop the app icon is always used.
            int resId = context.getResources().getIdentifier("notification_small_icon", "drawable", context.getPackageName());
            if (resId <= 0 || !useSmallIcon) {
                resId = context.getApplicationInfo().icon;
            }
            // The app icon may be any drawable (an adaptive icon from Android 8 on), so it is drawn into a bitmap.
            Bitmap notificationBitmap = ImageUtils.drawable2Bitmap(context.getApplicationInfo().loadIcon(context.getPackageManager()));
            Notification.Builder builder = new Notification.Builder(context);
            // From Android 8 a notification without a channel is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) context.getSystemService("notification")).createNotificationChannel(new NotificationChannel("message", tickerText, NotificationManager.IMPORTANCE_HIGH));
                // Must match the channel id created on the line above.
                builder.setChannelId("message");
            }
            builder.setLargeIcon(notificationBitmap);
            builder.setSmallIcon(resId);
            builder.setTicker(tickerText);
            builder.setContentTitle(contentTitle);
            builder.setContentText(detailText);
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);
            // Ongoing keeps the notification from being swiped away, while auto-cancel still
            // removes it when it is tapped.
            builder.setOngoing(true);
            builder.setDefaults(defaults);
            notification = builder.getNotification();
        } else {
            try {
                notification = new Notification(context.getApplicationInfo().icon, tickerText, System.currentTimeMillis());
                // setLatestEventInfo is looked up by reflection; any failure in this block is
                // logged and reported as null.
                Method deprecatedMethod = Notification.class.getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                deprecatedMethod.invoke(notification, context, contentTitle, detailText, contentIntent);
                notification.flags = 48;
                notification.defaults = -1;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return notification;
    }

    public static int getRingerMode2(Context context) {
        // Returns AudioManager's ringer mode constant for normal, vibrate or silent.
        return ((AudioManager) context.getSystemService("audio")).getRingerMode();
    }
}
