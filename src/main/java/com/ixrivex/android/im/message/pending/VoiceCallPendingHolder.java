/*
 * Holds at most one voice-call result message and opens a chat for it with a VoiceCallResultSource
 * when no call is active and an activity is visible. It follows the same pattern as
 * CallMatchPendingHolder: it notifies once while backgrounded, then dispatches when the app
 * returns to the foreground or when retryPending is called. It also owns a CallMatchPendingHolder,
 * passes call-match results to it on the main thread, and clears it in clear().
 */
package com.ixrivex.android.im.message.pending;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.im.message.match.CallMatchResultMsg;
import com.ixrivex.android.im.message.match.VoiceCallAMResultMessage;
import com.ixrivex.android.model.bean.MatchInfo;
import com.ixrivex.android.module.main.activity.MainActivity;

import app.call.CallManager;
import app.chat.notify.AppPushNotifier;
import app.im.chat.ChatMessageManager;
import app.manager.ActivityManager2;
import app.talk.source.VoiceCallResultSource;
import app.util2.MainThreadHandler;

import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

public class VoiceCallPendingHolder {

    private Message pendingMessage;
    private boolean awaitingForeground;
    /**
     * Created together with this holder, so it registers its own app-status listener as well.
     */
    private final CallMatchPendingHolder callMatchHolder = new CallMatchPendingHolder();

    public VoiceCallPendingHolder() {
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                MainThreadHandler.getHandler().post(() -> {
                    if (awaitingForeground && pendingMessage != null && ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                        awaitingForeground = false;
                        dispatchPending(true);
                    }
                });
            }

            @Override
            public void onBackground(Activity activity) {
            }
        });
    }

    public void onCallMatchResult(CallMatchResultMsg event, Message message) {
        MainThreadHandler.runOnMainThread(() -> callMatchHolder.holdCallMatch(event, message));
    }

    private boolean openVoiceCall(VoiceCallAMResultMessage msg, Message message) {
        if (CallManager.getInstance().getCallState() != 0) {
            return false;
        }
        // Without a visible activity there is nothing to start the chat from, so the method
        // returns false and the message stays pending.
        Activity activity = ActivityManager2.getInstance().getVisibleActivity();
        if (activity == null) {
            return false;
        }
        ChatMessageManager.startChat(activity, msg.getOtherAlias(), new VoiceCallResultSource(msg), false, false);
        return true;
    }

    public void dispatchPending(boolean openIfMatchFinish) {
        if (this.pendingMessage == null) {
            return;
        }
        // Content that is not a VoiceCallAMResultMessage is discarded; unlike
        // CallMatchPendingHolder, there is no talk check here.
        boolean handled = true;
        if (pendingMessage.getContent() instanceof VoiceCallAMResultMessage) {
            VoiceCallAMResultMessage msg = (VoiceCallAMResultMessage) this.pendingMessage.getContent();
            handled = openIfMatchFinish
                    ? openVoiceCall(msg, this.pendingMessage)
                    : deliverOrQueue(this.pendingMessage, msg);
        }
        if (handled) {
            this.pendingMessage = null;
        }
    }

    public void clear() {
        this.pendingMessage = null;
        this.awaitingForeground = false;
        callMatchHolder.clear();
    }


    public void retryPending() {
        if (awaitingForeground && pendingMessage != null) {
            awaitingForeground = false;
            dispatchPending(true);
        }
    }

    public void holdVoiceCall(VoiceCallAMResultMessage msg, Message message) {
        // Only alias type 1 is held; any other type is ignored and never stored.
        if (msg.getAliasType() != 1) {
            return;
        }
        // A sticky MatchInfo whose isUserOpen is false drops the message; with no sticky MatchInfo
        // the message goes on.
        MatchInfo matchInfo = EventBus.getDefault().getStickyEvent(MatchInfo.class);
        if (matchInfo != null && !matchInfo.isUserOpen) {
            return;
        }
        // If the message cannot be opened now, it overwrites any earlier pending voice-call
        // message.
        if (!deliverOrQueue(message, msg)) {
            this.pendingMessage = message;
        }
    }

    private boolean deliverOrQueue(Message message, VoiceCallAMResultMessage msg) {
        if (AppUtils.isAppForeground()) {
            this.awaitingForeground = false;
            return openVoiceCall(msg, message);
        }
        // Only the first backgrounded result posts a notification; later ones just return false
        // until the app is foregrounded and the flag is reset.
        if (!awaitingForeground) {
            awaitingForeground = true;
            AppPushNotifier.getInstance().showPushNotification(message);
        }
        return false;
    }
}
