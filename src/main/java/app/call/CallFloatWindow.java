package app.call;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.call.service.FloatService;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.module.chat.activity.CallNewActivity;
import com.ixrivex.awoo.R;

/**
 * A minimised call: a small floating window over other screens that shows the call time and
 * reopens the call screen when tapped, plus the foreground notification that keeps the call alive.
 */
public class CallFloatWindow {
    private static final String CHANNEL_ID = "voice_call";

    private TextView floatView;

    /**
     * @param ongoing true for a connected call, false for an incoming/outgoing one that waits
     */
    public static Notification buildNotification(Context context, boolean ongoing, TalkDetail talkDetail) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.voice_call), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, CallNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(talkDetail == null ? context.getString(R.string.voice_call) : talkDetail.getNickName())
                .setContentText(context.getString(ongoing ? R.string.voice_call_ongoing : R.string.voice_call_waiting))
                .setContentIntent(contentIntent)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .build();
    }

    public void showFloat(Activity activity, TalkDetail talkDetail) {
        dismissFloat();
        Context context = Utils.getApp();
        floatView = new TextView(context);
        floatView.setGravity(Gravity.CENTER);
        floatView.setOnClickListener(v -> {
            dismissFloat();
            context.startActivity(new Intent(context, CallNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        runTimerUpdate();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(floatView, params);
        FloatService.Companion.start(context, buildNotification(context, true, talkDetail));
    }

    /** Shows the time since the call connected (once a second from the call ticker). */
    public void runTimerUpdate() {
        if (floatView == null) {
            return;
        }
        long connectTime = CallManager.getInstance().getConnectTime();
        long elapsed = connectTime > 0 ? SystemClock.elapsedRealtime() - connectTime : 0;
        floatView.setText(DateUtils.formatElapsedTime(elapsed / 1000));
    }

    public void dismissFloat() {
        if (floatView == null) {
            return;
        }
        Context context = Utils.getApp();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(floatView);
        floatView = null;
        FloatService.Companion.stop(context);
    }
}
