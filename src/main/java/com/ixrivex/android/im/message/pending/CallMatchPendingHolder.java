/*
 * Keeps at most one call-match result message and opens the matched-call screen for it when its
 * talk id matches the current talk session and no call is in progress. While the app is
 * backgrounded it shows one push notification and sets awaitingForeground, and the app-status
 * listener or retryPending dispatches the message later. pendingMessage and awaitingForeground are
 * shared by the listener and every public method.
 */
package com.ixrivex.android.im.message.pending;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.im.message.match.BaseMatchResultMsg;
import com.ixrivex.android.im.message.match.CallMatchResultMsg;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.match.activity.CallMatchedActivity;

import app.call.CallManager;
import app.chat.notify.AppPushNotifier;
import app.session.TalkSessionManager;
import app.util2.MainThreadHandler;

import io.rong.imlib.model.Message;

public class CallMatchPendingHolder {

    private Message pendingMessage;
    private boolean awaitingForeground;

    public CallMatchPendingHolder() {
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                // Runs the check on the main thread and only proceeds while MainActivity is in the
                // activity stack; the flag is cleared before dispatching, so a later foreground
                // event does not repeat the dispatch.
                MainThreadHandler.getHandler().post(() -> {
                    if (awaitingForeground && pendingMessage != null && ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                        awaitingForeground = false;
                        dispatchPending(TalkSessionManager.getInstance().getCurrentTalk(), true);
                    }
                });
            }

            @Override
            public void onBackground(Activity activity) {
            }
        });
    }

    public void clear() {
        this.pendingMessage = null;
        this.awaitingForeground = false;
    }

    public void dispatchPending(TalkDetail talkDetail, boolean openIfNotInMatch) {
        if (this.pendingMessage == null) {
            return;
        }
        // The message is dropped when its content is not a CallMatchResultMsg or its talk no
        // longer matches; it is kept only when opening or queuing returns false.
        boolean handled = true;
        if (this.pendingMessage.getContent() instanceof CallMatchResultMsg) {
            CallMatchResultMsg msg = (CallMatchResultMsg) this.pendingMessage.getContent();
            if (isSameTalk(talkDetail, msg)) {
                // true opens the screen directly, whatever the foreground state; false goes
                // through deliverOrQueue.
                handled = openIfNotInMatch
                        ? openCallMatchedPage(talkDetail, msg, this.pendingMessage)
                        : deliverOrQueue(this.pendingMessage, talkDetail, msg);
            }
        }
        if (handled) {
            this.pendingMessage = null;
        }
    }

    public void retryPending() {
        if (awaitingForeground && pendingMessage != null) {
            awaitingForeground = false;
            dispatchPending(TalkSessionManager.getInstance().getCurrentTalk(), true);
        }
    }

    /**
     * A new message replaces any earlier pending one. For a different talk the message is stored
     * and the current talk dismissed, leaving delivery to a later dispatchPending call.
     */
    public void holdCallMatch(CallMatchResultMsg msg, Message message) {
        TalkDetail talkDetail = TalkSessionManager.getInstance().getCurrentTalk();
        if (isSameTalk(talkDetail, msg)) {
            if (!deliverOrQueue(message, talkDetail, msg)) {
                this.pendingMessage = message;
            }
        } else {
            this.pendingMessage = message;
            TalkSessionManager.getInstance().dismissCurrentTalk();
        }
    }

    private boolean isSameTalk(TalkDetail talkDetail, BaseMatchResultMsg msg) {
        return talkDetail != null
                && talkDetail.getTalkSession() != null
                && talkDetail.getBuinfo() != null
                && msg != null
                && talkDetail.getTalkSession().getId() == msg.getTalkId();
    }

    private boolean deliverOrQueue(Message message, TalkDetail talkDetail, CallMatchResultMsg msg) {
        if (AppUtils.isAppForeground()) {
            this.awaitingForeground = false;
            return openCallMatchedPage(talkDetail, msg, message);
        }
        // Example: two results arriving in the background give one notification, because the
        // second finds awaitingForeground already true; both return false, so the caller keeps the
        // message.
        if (!awaitingForeground) {
            awaitingForeground = true;
            AppPushNotifier.getInstance().showPushNotification(message);
        }
        return false;
    }


    private boolean openCallMatchedPage(TalkDetail talkDetail, CallMatchResultMsg msg, Message message) {
        // Any call state other than 0 returns false, which keeps the message pending for a later
        // retry.
        if (CallManager.getInstance().getCallState() != 0) {
            return false;
        }
        // Finishes an existing matched screen first, so the new result replaces it instead of
        // stacking a second copy.
        ActivityUtils.finishActivity(CallMatchedActivity.class, true);
        Bundle extras = new Bundle();
        extras.putParcelable("MatchResult", msg);
        extras.putSerializable("TalkDetail", talkDetail);
        ActivityUtils.startActivity(extras, CallMatchedActivity.class);
        return true;
    }
}
