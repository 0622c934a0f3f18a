package com.ixrivex.android.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixrivex.android.module.chat.activity.GroupChatActivity;

import app.im.chat.ChatNavigator;
import app.session.GroupManager;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class PushNotificationReceiver extends PushMessageReceiver {


    private void handleNotificationClickEvent(Context context, PushNotificationMessage rongPushMessage) {

        // isFromPush is "true" only for offline-message and admin-sourced notifications; any other
        // source type gives "false".
        String isFromPush;
        if (!rongPushMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE)
                && !rongPushMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            isFromPush = "false";
        } else {
            isFromPush = "true";
        }

        Intent intent = new Intent();
        // NEW_TASK is needed because the context here is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
        builder.appendPath("push_message")
                .appendPath("conversation")
                .appendPath(rongPushMessage.getConversationType().getName())
                .appendQueryParameter("targetId", rongPushMessage.getTargetId())
                .appendQueryParameter("objectName", rongPushMessage.getObjectName())
                .appendQueryParameter("pushContent", rongPushMessage.getPushContent())
                .appendQueryParameter("pushData", rongPushMessage.getPushData())
                .appendQueryParameter("extra", rongPushMessage.getExtra())
                .appendQueryParameter("isFromPush", isFromPush);
        intent.setData(builder.build());
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        PushNotificationDisplayer.showNotification(context, message);
        return true;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        // Only these two object names take the deep-link route, whatever their conversation type.
        if ("AW:BroadcastTopicMsg".equals(message.getObjectName())
                || "AW:TalkAutomaticMatchResult".equals(message.getObjectName())) {
            handleNotificationClickEvent(context, message);
            return true;
        } else {
            // The chatroom shortcut ignores targetId and simply brings up the group chat screen.
            if (RongPushClient.ConversationType.CHATROOM.equals(message.getConversationType())
                    && GroupManager.getInstance().isInChatRoom()) {
                Intent intent = new Intent(context, GroupChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            // Without all four fields ChatNavigator cannot be called, so the click is reported
            // unhandled and nothing starts.
            if (message.getConversationType() == null ||
                    TextUtils.isEmpty(message.getTargetId()) ||
                    TextUtils.isEmpty(message.getTargetUserName()) ||
                    TextUtils.isEmpty(message.getPushFlag())) {
                return false;
            }

            ChatNavigator.openConversation(context, message.getConversationType(),
                    message.getTargetId(), message.getTargetUserName(), message.getPushFlag());
            return true;
        }
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        // Only delegates to the base class.
        super.onThirdPartyPushState(pushType, action, resultCode);
    }
}
