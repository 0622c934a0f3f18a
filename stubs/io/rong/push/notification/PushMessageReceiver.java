// Stand-in for RongCloud Push io.rong.push.notification.PushMessageReceiver: a broadcast receiver that hands a
// PushNotificationMessage (extra "message") to onNotificationMessageArrived, or to ...Clicked for ACTION_CLICKED.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra("message");
        if (message == null) return;
        if (ACTION_CLICKED.equals(intent.getAction())) onNotificationMessageClicked(context, PushType.RONG, message);
        else onNotificationMessageArrived(context, PushType.RONG, message);
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
