/*
 * Runs one voice or video call at a time as a singleton state machine. Outgoing calls go from a
 * call request through a server session, an IM invite message and an RTC channel join; incoming
 * calls arrive as IM invite, accept and end messages handled by the public on-call methods. The
 * integer callState, call id, target id and talk detail are shared by every path, and most
 * handlers check them first to drop stale server replies, messages for other calls, or events that
 * arrive after the state has moved on. Timeouts, a one-second ticker and RTC callbacks push the
 * call toward hangUp, which ends the server session, sends an end message if the call got past
 * dialing, and clears all call state in resetCall. Listeners and EventBus events carry state
 * changes, gift counts and the final call record out through MainThreadHandler.runOnMain.
 */
package app.call;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.VibrateUtils;
import com.ixrivex.android.app.AppConstants;
import com.ixrivex.android.im.message.AWCommandMessage;
import com.ixrivex.android.im.message.call.BaseCallMessage;
import com.ixrivex.android.im.message.call.CallAcceptMessage;
import com.ixrivex.android.im.message.call.CallEndMessage;
import com.ixrivex.android.im.message.call.CallImageMessage;
import com.ixrivex.android.im.message.call.CallImageRemoveMessage;
import com.ixrivex.android.im.message.call.CallInviteMessage;
import com.ixrivex.android.im.message.call.CallResultMessage;
import com.ixrivex.android.im.message.gift.BaseGiftMessage;
import com.ixrivex.android.im.message.gift.GiftMessage;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.model.http.voicecall.bean.CallSessionInfo;
import com.ixrivex.android.module.chat.activity.CallNewActivity;
import com.ixrivex.android.module.recharge.dialog.RechargeDialog;
import com.ixrivex.android.module.room.activity.RoomChatActivity;
import com.ixrivex.android.push.PushNotificationDisplayer;
import com.ixrivex.awoo.R;

import app.call.event.GoldEmptyCallEvent;
import app.call.record.CallRecordSaver;
import app.call.rtc.RtcPreparer;
import app.callback.Refreshable;
import app.data.event.GiftEvent;
import app.core.business.data.event.ImMessageEvent;
import app.play.state.NameCount;
import app.net.api.UserApi;
import app.net.observer.BaseObserver;
import app.net.observer.EmptyObserver;
import app.net.observer.ResultObserver;
import app.im.chat.ChatMessageManager;
import app.chat.event.EmptyEvent;
import app.chat.event.MessageProgressEvent;
import app.chat.event.TalkEvent;
import app.talk.source.TalkSource;
import app.invite.bean.TalkItem;
import app.player.mixing.FloatingCallManager;
import app.room.chat.handlers.RoomManager;
import app.network.ServiceLocator;
import app.session.AppConfig;
import app.session.TalkSessionManager;
import app.session.UserManager;
import app.util.EventTracker;
import app.common.interfaces.Consumer;
import app.manager.ActivityManager2;
import app.util2.Logger;
import app.util2.MainThreadHandler;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.IRtcEngineEventHandlerEx;
import io.agora.rtc.RtcEngine;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.rong.imlib.model.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Singleton reached through getInstance; the nested Holder class is only initialised on first
 * access, so the constructor's EventBus registration and app-status listener are installed once,
 * lazily.
 */
public class CallManager implements Refreshable {
    public static final String TAG = "CallManager";

    // call states
    private static final int IDLE = 0;
    private static final int DIALING = 1;
    private static final int AWAITING_INVITE = 2;
    private static final int WAITING = 3;
    private static final int CALLING = 4;
    private static final int CONNECTING = 5;
    private static final int TERMINATING = 6;

    private String callId;
    private String creatorId;
    private String targetId;
    private TalkDetail talkDetail;
    private int callState;
    private boolean isVoiceCall;
    private boolean muted;
    private boolean targetFollowed;
    private boolean peerReconnecting;
    private boolean networkPoor;
    private long callDuration;
    /**
     * Gold from gift messages received while CONNECTING; calcBilledUnits adds it on top of the
     * per-minute charge.
     */
    private int giftGold;
    /**
     * Running count adjusted by call-image messages and synced from NameCount events; addGiftCount
     * never lets it fall below 0.
     */
    private int giftCount;
    private Disposable tickTask;
    /**
     * SystemClock.elapsedRealtime() when the peer first joined the channel; 0 means the call never
     * connected, and elapsedSinceConnect then reports 0.
     */
    private long connectTime;
    /**
     * Price multiplied by each started minute in calcBilledUnits and compared against the user's
     * gold before dialing and on every 60th tick; resetCall restores the default.
     */
    private int voiceCallGold = AppConstants.defaultVoiceCallGold;
    private CallFloatWindow callRecords = new CallFloatWindow();
    private CallBilling callClock = new CallBilling();
    private CallEngineProvider callStateStore = new CallEngineProvider();
    private CallRingtonePlayer callTimer = new CallRingtonePlayer();
    /**
     * Set when the call screen had to be deferred because the app was in the background; the
     * foreground listener consumes it and opens the screen.
     */
    private boolean pendingForeground;
    /**
     * Plain list with no duplicates (see addListener); notifyListeners walks it when its posted
     * runnable runs, not when the notification is queued.
     */
    private List<CallListener> listeners = new ArrayList<>();
    private RtcEngine rtcEngine;
    private TalkSource sourceInfo;
    private int timerId = -1;
    /**
     * Holds at most one pending timeout, because scheduleTimeout cancels the previous one before
     * arming a new timer.
     */
    private Disposable timeoutTask;

    /**
     * Registration is guarded so a second register call on the same object cannot throw from
     * EventBus.
     */
    private CallManager() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                MainThreadHandler.getHandler().post(() -> {
                    // Only reopens the call screen if the call got past the DIALING stage; the
                    // flag is cleared either way so one deferral opens the screen at most once.
                    if (pendingForeground && callState != IDLE && callState != DIALING) {
                        ActivityUtils.startActivity(CallNewActivity.class, R.anim.fade_in, 0);
                    }
                    pendingForeground = false;
                });
            }

            @Override
            public void onBackground(Activity activity) {
            }
        });

    }

    /**
     * Entry point that actually starts or shows a call once a talk detail is known. For a voice
     * call without a call id it first asks the server for a session; with a call id it sends the
     * invite straight away; for a non-voice call it only moves to WAITING. It then brings up
     * CallNewActivity, or, when the app is in the background, posts a call notification and defers
     * the screen to the foreground listener.
     */
    private void dialOrNotify(TalkDetail talkDetail) {
        // Only these three states may (re)start dialing; in any later state the call is already
        // running and this method just surfaces the screen below.
        if (callState == IDLE || callState == DIALING || callState == TERMINATING) {
            this.talkDetail = talkDetail;
            if (isVoiceCall) {
                if (TextUtils.isEmpty(callId)) {
                    requestSessionInfo(talkDetail);
                } else {
                    beginInvite(talkDetail);
                }
            } else {
                setCallState(WAITING);
                callTimer.setEarpieceMode(isVoiceCall);
            }
        }
        // Non-voice calls always reach the screen check; voice calls skip it when CallNewActivity
        // is already on the stack.
        if (!ActivityUtils.isActivityExistsInStack(CallNewActivity.class) || !isVoiceCall) {
            if (AppUtils.isAppForeground()) {
                ActivityUtils.startActivity(CallNewActivity.class, R.anim.fade_in, 0);
                pendingForeground = false;
                return;
            }
            // The notification is posted only once per deferral, so repeated calls while
            // backgrounded don't re-notify.
            if (!pendingForeground) {
                pendingForeground = true;
                Notification notification = CallFloatWindow.buildNotification(Utils.getApp(), false, this.talkDetail);
                NotificationManager manager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(PushNotificationDisplayer.CALL_NOTIFICATION_ID, notification);
            }
        }
    }

    /**
     * Asks the media service to create a call session for targetId and, on success, stores the
     * session id as callId, records the server's price on the talk detail, checks the user's gold
     * and starts the invite. Without sourceInfo the request falls back to source type 9 and the
     * talk id as source id.
     */
    private void requestSessionInfo(TalkDetail talkDetail) {
        String sourceType = sourceInfo == null
                ? String.valueOf(9)
                : String.valueOf(sourceInfo.getSourceType());
        String sourceId = sourceInfo == null
                ? String.valueOf(talkDetail.getTalkId())
                : String.valueOf(sourceInfo.getSourceId());

        ServiceLocator.getMediaService()
                .sendCall(targetId, sourceType, sourceId)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<CallSessionInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Activity activity = ActivityManager2.getInstance().getVisibleActivity();
                        if (activity != null) {
                            ViewUtils.setActivityListener(activity, d);
                            ViewUtils.addDisposable(activity, d);
                        }
                    }


                    @Override
                    public void onSuccess(CallSessionInfo callSessionInfo) {
                        // A reply without a session id is ignored; callId stays empty, so a later
                        // dialOrNotify would request again.
                        if (callSessionInfo == null || callSessionInfo.sessionId == null) return;


                        // Drops the reply if the call already moved on (for example an invite was
                        // sent or the call was hung up meanwhile).
                        if (callState != IDLE && callState != DIALING && callState != TERMINATING)
                            return;

                        // Identity check: if the call switched to another talk detail (or was
                        // reset to null) while the request was in flight, this reply belongs to an
                        // old attempt.
                        if (CallManager.this.talkDetail != talkDetail) {
                            return;
                        }

                        callId = callSessionInfo.sessionId;
                        talkDetail.setVoiceCallGold(callSessionInfo.voiceCallGold);
                        // The server price, not the locally cached one, decides whether the user
                        // can afford the call; on shortfall nothing further happens and the state
                        // is left as it was.
                        if (UserManager.getGoldNum() < callSessionInfo.voiceCallGold) {
                            Activity activity = ActivityManager2.getInstance().getVisibleActivity();
                            if (activity != null) {
                                new RechargeDialog(activity)
                                        .setShowGoldNotEnough(true)
                                        .show();
                            } else {
                                ToastUtils.show(R.string.not_enough_coins);
                            }
                            return;
                        }

                        // callClock's timer runs from the invite until startTicker stops it when
                        // the peer joins.
                        callClock.startTimer();
                        beginInvite(talkDetail);
                    }

                    @Override
                    public void onFinish() {
                        Activity activity = ActivityManager2.getInstance().getVisibleActivity();
                        if (activity != null) {
                            ViewUtils.hideLoading(activity);
                        }
                    }
                });
    }

    /**
     * Sends a CallInviteMessage carrying callId, creatorId and the talk's price, with a push text
     * naming the caller, then arms a 60-second timeout with end type 2. Returns silently if there
     * is no talk session to send through.
     */
    private void sendCallInvite(TalkDetail talkDetail) {
        if (talkDetail == null || talkDetail.getTalkSession() == null) {
            return;
        }
        this.voiceCallGold = talkDetail.getVoiceCallGold();
        CallInviteMessage callMsg = new CallInviteMessage();
        fillCallIdentity(callMsg);
        callMsg.setVoiceCallGold(voiceCallGold);
        Message message = Message.obtain(talkDetail.getTargetId(), talkDetail.getConversationType(), callMsg);
        ChatMessageManager.getInstance().sendMessage(
                message,
                talkDetail.getTalkSession(),
                ResourceUtils.formatString(R.string.param_invite_you_in_call, new Object[]{talkDetail.getTalkSession().getMyNickName()}),
                null,
                null
        );

        // Must run after beginInvite has set AWAITING_INVITE, since scheduleTimeout arms nothing
        // unless isCallActive is true.
        scheduleTimeout(60L, 2);
    }

    /**
     * Marks this side as creator with the current user's id before sending, because
     * fillCallIdentity copies creatorId into the invite.
     */
    private void beginInvite(TalkDetail talkDetail) {
        setCallState(AWAITING_INVITE);
        creatorId = UserManager.getUserOrEmpty().getId();
        sendCallInvite(talkDetail);
        EventTracker.logEventWithUser("voice_call_send_invite");
        callTimer.setEarpieceMode(isVoiceCall);
    }

    /**
     * Tells the caller that this side picked up; uses the callId and creatorId that onCallInvite
     * copied from the incoming invite.
     */
    private void sendCallAccept() {
        CallAcceptMessage callMsg = new CallAcceptMessage();
        fillCallIdentity(callMsg);
        Message message = Message.obtain(talkDetail.getTargetId(), talkDetail.getConversationType(), callMsg);
        ChatMessageManager.getInstance().sendMessage(
                message,
                talkDetail.getTalkSession(),
                null,
                null,
                null
        );
    }

    /**
     * Starts a one-second interval whose first tick (0) fires immediately. Every tick updates the
     * float window and notifies listeners with the tick and milliseconds since connectTime; ticks
     * 0, 60, 120 and so on check whether a voice call can still be paid for, and ticks 0, 10, 20
     * and so on report to callClock.
     */
    private void startTicker() {
        // Disposing the old interval first keeps exactly one ticker alive if the peer joins twice;
        // callClock's invite timer is stopped as billing moves to the ticker.
        stopTicker();
        callClock.stopTimer();
        Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new EmptyObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        tickTask = d;
                    }

                    @Override
                    public void onNext(Long tick) {
                        callRecords.runTimerUpdate();

                        long duration = SystemClock.elapsedRealtime() - connectTime;
                        notifyListeners(listener -> listener.onTick(tick, duration));
                        Logger.logTextWithTag("call", tick + "  duration" + duration + "  " + duration / 1000);

                        // True on tick 0 as well, so affordability is checked once at connect time
                        // and then every 60 seconds.
                        boolean firstMinuteLate = tick % 60 == 0;
                        if (firstMinuteLate && isVoiceCall) {
                            // Hangs up with end type 7 only when both the balance is below one
                            // minute's price and getRemainingTime has run out.
                            if (UserManager.getGoldNum() < voiceCallGold && getRemainingTime() <= 0) {
                                hangUp(7);
                            }
                        }

                        if (tick % 10 == 0) {
                            reportCallStatus();
                        }
                    }
                });
    }

    private void stopTicker() {
        if (tickTask != null) {
            tickTask.dispose();
            tickTask = null;
        }
    }

    /**
     * Forwards the call id and call type to callClock.deduct every tenth tick.
     */
    private void reportCallStatus() {
        callClock.deduct(callId, isVoiceCall);
    }

    /**
     * Builds the RTC event handler passed to RtcEngine.create. Its callbacks track reconnects on
     * both sides with networkPoor and peerReconnecting, arm 20-second timeouts (end type 6) while
     * someone is away, cancel them on rejoin, and on the peer's first join move the call to
     * CONNECTING and start billing.
     */
    private IRtcEngineEventHandler createRtcEventHandler() {
        return new IRtcEngineEventHandlerEx() {
            @Override
            public void onAudioMixingStateChanged(int state, int errorCode) {
                MainThreadHandler.runOnMain(() -> callStateStore.onAudioMixingStateChanged(state, errorCode));
            }

            @Override
            public void onAudioTransportQuality(int uid, int bitrate, short delay, short lost) {
                super.onAudioTransportQuality(uid, bitrate, delay, lost);
                Logger.logTextWithTag(TAG, "onAudioTransportQuality" + "-uid"+uid +" bitrate"+ "-"+bitrate+" delay"+ "-"+delay + " lost"+ "-"+lost);
            }

            // Tells the local user that the current network connection has been disconnected
            @Override
            public void onConnectionLost() {
                super.onConnectionLost();
                Logger.logTextWithTag(TAG, "onConnectionLost" + "-");

                // Ignored unless a call is actually running, so a lost connection during dialing
                // arms nothing.
                if (!isCallActive()) {
                    return;
                }

                showToast(R.string.current_network_quality_is_poor);
                networkPoor = true;
                // If the peer is already marked as reconnecting, onUserOffline has armed the same
                // 20-second timeout, so it is not restarted here.
                if (!peerReconnecting) {
                    scheduleTimeout(20L, 6);
                }
            }

            // Local user joined the channel successfully
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onJoinChannelSuccess(channel, uid, elapsed);
                Logger.logTextWithTag(TAG, "onJoinChannelSuccess" + "-" + channel + " " + uid + " " + "elapsed" + "-" + elapsed);
            }

            @Override
            public void onLeaveChannel(RtcStats rtcStats) {
                super.onLeaveChannel(rtcStats);
            }

            @Override
            public void onNetworkQuality(int uid, int lastmileQuality, int quality) {
                super.onNetworkQuality(uid, lastmileQuality, quality);
                Logger.logTextWithTag(TAG, "onNetworkQuality" + "-" + "uid" + uid + " "+ "txQuality "  + lastmileQuality + "  " + "rxQuality " + quality);
            }

            // Someone else has rejoined the channel, or you have successfully rejoined the channel
            @Override
            public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onRejoinChannelSuccess(channel, uid, elapsed);
                //检查超时
                Logger.logTextWithTag(TAG, "onRejoinChannelSuccess" + "-" + channel + " " + uid + " " + "elapsed" + "-" + elapsed);

                if (!isCallActive()) return;

                // uid 0 clears networkPoor, but the timeout is kept while the peer is still away;
                // any other uid clears peerReconnecting and cancels the timeout.
                if (uid == 0) {
                    networkPoor = false;
                    if (!peerReconnecting) {
                        cancelTimeout();
                    }
                } else {
                    peerReconnecting = false;
                    cancelTimeout();
                }
            }

            // Someone joined the channel, or both sides start talking
            @Override
            public void onUserJoined(int uid, int elapsed) {
                super.onUserJoined(uid, elapsed);
                Logger.logTextWithTag(TAG, "onUserJoined" + "-" + uid + " " + "elapsed" + "-" + elapsed);
                // A join after onUserOffline is a reconnect: billing and connectTime are left
                // untouched.
                if (peerReconnecting) {
                    peerReconnecting = false;
                } else {
                    // connectTime is set on every first join, even when the state check below
                    // fails.
                    connectTime = SystemClock.elapsedRealtime();
                    // Only a call that was joining (CALLING) or still inviting (AWAITING_INVITE)
                    // becomes CONNECTING; billing is reset before the ticker starts so the first
                    // tick sees fresh values.
                    if (callState == CALLING || callState == AWAITING_INVITE) {
                        setCallState(CONNECTING);
                        callClock.reset();
                        startTicker();
                        VibrateUtils.vibrate(300);

                        if (isVoiceCall) EventTracker.logEventWithUser("voice_call_connected");
                        EventTracker.logEventOncePerDay("voice_call_connected_person");
                    }
                }
                // Any join cancels a pending timeout, including the 30-second join timeout armed
                // by resumeCall and onCallAccept.
                cancelTimeout();
            }

            // Someone went offline or dropped, or both dropped
            @Override
            public void onUserOffline(int uid, int reason) {
                super.onUserOffline(uid, reason);
                Logger.logTextWithTag(TAG, "onUserOffline" + "- uid "  + uid + " "+ "reason" + "-" + reason);

                if (!isCallActive()) return;

                // Only a nonzero uid marks the peer as away; the call ends with type 6 after 20
                // seconds unless it rejoins first.
                if (uid != 0) {
                    peerReconnecting = true;
                    scheduleTimeout(20L, 6);
                }
            }
        };
    }

    private void showToast(final int resId) {
        MainThreadHandler.runOnMain(() -> ToastUtils.show(resId));
    }

    /**
     * Leaves the channel but keeps the engine; releaseRtcEngine destroys it.
     */
    private void leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * Stamps outgoing call messages with this call's id and creator so the peer's
     * isCurrentCall-style checks match them.
     */
    private void fillCallIdentity(BaseCallMessage baseCallMsg) {
        baseCallMsg.setCallId(callId);
        baseCallMsg.setCreatorId(creatorId);
    }

    /**
     * Copies call id, creator id, total call time and the unlimited flag from the second argument
     * onto the first; onCallInvite uses it to echo an incoming invite's identity in a busy reply.
     */
    private void copyCallInfo(BaseCallMessage from, BaseCallMessage to) {
        from.setCallId(to.getCallId());
        from.setCreatorId(to.getCreatorId());
        from.setTotalCallTime(to.getTotalCallTime());
        from.setUnlimited(to.isUnlimited());
    }

    /**
     * False whenever no call id is set, so call messages are ignored between calls.
     */
    private boolean isCurrentCall(BaseCallMessage message) {
        return callId != null && callId.equals(message.getCallId());
    }

    /**
     * Matches both target id and conversation type; a null talk detail or target never matches.
     */
    private boolean isCurrentTarget(Message message) {
        return talkDetail != null && talkDetail.getTargetId() != null &&
                talkDetail.getTargetId().equals(message.getTargetId()) &&
                talkDetail.getConversationType().equals(message.getConversationType());
    }

    /**
     * Applies a delta and clamps at zero; for example a count of 0 with a delta of -1 stays 0.
     * Listeners get the new count through onStateChanged.
     */
    private void addGiftCount(int count) {
        giftCount += count;
        if (giftCount < 0) {
            giftCount = 0;
        }
        notifyListeners(listener -> listener.onStateChanged(giftCount));
    }

    /**
     * Used when no talk exists for targetId yet: loads the person's profile, then finds or creates
     * a talk detail and continues with dialOrNotify.
     */
    private void fetchTargetAndStart() {
        // Snapshot used only for the request; the reply is checked against the live field because
        // the user may have cancelled or switched targets meanwhile.
        String targetId = this.targetId;

        if (TextUtils.isEmpty(targetId)) {
            return;
        }

        UserApi.getPersonInfo(targetId)
                .subscribe(
                        new BaseObserver<PersonInfo>() {

                            @Override
                            public void onNext(PersonInfo personInfo) {
                                if (personInfo != null) {
                                    // prepareCall set DIALING before this request; any other state
                                    // means the attempt was reset or superseded.
                                    if (callState != DIALING) return;

                                    if (CallManager.this.targetId == null
                                            || !CallManager.this.targetId.equals(personInfo.getAlias()))
                                        return;

                                    // Prefers an existing talk (it may have appeared while the
                                    // profile loaded) over building one from the profile.
                                    TalkDetail talkDetail = TalkSessionManager.getInstance().findTalkByTarget(CallManager.this.targetId);
                                    if (talkDetail == null) {
                                        talkDetail = ChatMessageManager.createTalkDetail(personInfo);
                                    }

                                    // A voice call that cannot be afforded is abandoned with a
                                    // toast and a full reset rather than left in DIALING.
                                    if (isVoiceCall && UserManager.getGoldNum() < talkDetail.getVoiceCallGold()) {
                                        ToastUtils.show(R.string.gold_balance_not_enough_tips);
                                        resetCall();
                                        return;
                                    }

                                    dialOrNotify(talkDetail);
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        }
                );
    }

    /**
     * Answers an incoming call after the server accepted it: joins the channel, tells the caller,
     * and ends the call with type 6 if the peer hasn't joined within 30 seconds.
     */
    private void resumeCall() {
        if (talkDetail == null || talkDetail.getTalkSession() == null) {
            ToastUtils.show(R.string.call_already_end);
            return;
        }
        // joinChannel sets CALLING again; setting it here first makes the room-exit in
        // setCallState run before the engine is created.
        setCallState(CALLING);
        joinChannel();
        sendCallAccept();
        scheduleTimeout(30L, 6);
    }

    /**
     * Hangs up with end type 5 and shows the matching result text for the current user.
     */
    private void cancelCall() {
        hangUp(5);
        showCallResult(5, UserManager.getUserOrEmpty().getId());
    }

    /**
     * The text comes from CallResultMessage for the end type and sender; an empty text means no
     * toast.
     */
    private void showCallResult(int callEndType, String senderId) {
        final String tips = CallResultMessage.getCallResultDesc(callEndType, senderId);
        if (!TextUtils.isEmpty(tips)) {
            MainThreadHandler.runOnMain(() -> ToastUtils.showText(tips));
        }
    }

    /**
     * Arms a single-shot timer that hangs up with the given end type. The previous timer is always
     * cancelled first, and nothing is armed unless isCallActive holds, so timeouts only exist for
     * running calls.
     */
    private void scheduleTimeout(long seconds, final int reason) {
        cancelTimeout();
        if (!isCallActive()) {
            return;
        }

        timeoutTask = Observable.timer(seconds, TimeUnit.SECONDS)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Read before hangUp because, when callId is empty, hangUp runs resetCall
                        // synchronously and clears targetId; the result toast only shows if a
                        // target was set when the timer fired.
                        final boolean stillDialing = !TextUtils.isEmpty(targetId);
                        hangUp(reason);
                        if (stillDialing) {
                            showCallResult(reason, UserManager.getUserOrEmpty().getId());
                        }
                    }
                });
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask.dispose();
            timeoutTask = null;
        }
        timerId = -1;
    }

    /**
     * RtcEngine.destroy is static and releases the SDK instance; nulling the field lets
     * ensureRtcEngine create a fresh engine for the next call.
     */
    public void releaseRtcEngine() {
        if (rtcEngine != null) {
            RtcEngine.destroy();
            rtcEngine = null;
        }

    }

    /**
     * Asks CallStarter for the talk with the target, then adopts it. If the reply is for the
     * current target, targetId becomes the session's buid and the talk detail and price are
     * replaced. A new talk is broadcast and registered before the callback runs, and its isnew
     * flag is cleared only afterwards so both checks see the original value.
     */
    private void requestTalkSession(WeakReference<Context> contextRef, Runnable runnable) {
        CallStarter.sendTalkRequest(contextRef, sourceInfo, targetId, talkDetail, talkInfo -> {
            TalkInfo sessionInfo = talkInfo.getTalkSession();

            if (targetId != null && targetId.equals(talkInfo.getTargetId())) {
                targetId = sessionInfo.getBuid();
                talkDetail = talkInfo;
                voiceCallGold = talkDetail.getVoiceCallGold();
            }
            if (talkInfo.isIsnew()) {
                EventBus.getDefault().post(new ImMessageEvent(talkInfo));
                TalkSessionManager.getInstance().addTalk(talkInfo);
            }
            runnable.run();

            if (talkInfo.isIsnew()) {
                talkInfo.setIsnew(false);
            }
        });
    }

    /**
     * Blocks only when busy with a different target; the same target returns false so callers just
     * reopen the call screen. displayTarget must not be null.
     */
    private boolean hasOtherCall(String displayTarget) {
        if (callState != IDLE && !displayTarget.equals(targetId)) {
            ToastUtils.show(R.string.you_are_on_a_call);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stages an outgoing call without contacting the server: callId is cleared so dialOrNotify
     * will request a new session, and the state is set to TERMINATING, the state onActivityResumed
     * waits for. Dialing actually begins when CallNewActivity resumes.
     */
    private void startCall(Activity activity, TalkDetail talkDetail, boolean isVoiceCall, TalkSource sourceInfo) {
        if (hasOtherCall(talkDetail.getTargetId())) return;

        targetId = talkDetail.getTargetId();
        callId = null;
        this.isVoiceCall = isVoiceCall;
        this.sourceInfo = sourceInfo;
        this.talkDetail = talkDetail;
        voiceCallGold = this.talkDetail.getVoiceCallGold();
        setCallState(TERMINATING);

        ActivityUtils.startActivity(activity, CallNewActivity.class, R.anim.fade_in, 0);
    }

    /**
     * Tells the server this side is taking the call identified by callId, then resumes the call
     * only if the talk detail is still the one the request was made for.
     */
    private void requestCallSession(TalkDetail talkDetail) {
        ServiceLocator.getMediaService()
                .receiveCall(callId)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Activity activity = ActivityManager2.getInstance().getVisibleActivity();
                        if (activity != null) {
                            ViewUtils.setActivityListener(activity, d);
                            ViewUtils.addDisposable(activity, d);
                        }
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        if (CallManager.this.talkDetail == talkDetail) {
                            resumeCall();
                        }
                    }

                    @Override
                    public void onFinish() {
                        Activity activity = ActivityManager2.getInstance().getVisibleActivity();
                        if (activity != null) {
                            ViewUtils.hideLoading(activity);
                        }
                    }

                });
    }

    /**
     * Logs the duration in whole seconds, rounded to nearest: 12,600 ms gives 12.6 + 0.5 = 13.1,
     * cast to 13. Only logged while CONNECTING, so callers must run it before resetCall.
     */
    private void reportCallDuration(long ticks) {
        if (callState == CONNECTING) {
            EventTracker.logEventValue("voice_call_duration", (int) (ticks / 1000f + 0.5f));
        }
    }

    /**
     * The argument is not used; a connectTime of 0 yields 0.
     */
    private long elapsedSinceConnect(int callEndType) {
        return connectTime > 0 ? SystemClock.elapsedRealtime() - connectTime : 0;
    }

    /**
     * Sends the end message for the current call, saves a call record with the connected duration
     * and logs it. Reads talkDetail, callId and connectTime, so it must run before resetCall
     * clears them.
     */
    private void endCall(final int callEndType) {
        if (talkDetail == null || talkDetail.getTalkSession() == null) {
            return;
        }

        CallEndMessage callMsg = new CallEndMessage();
        callMsg.setEndType(callEndType);
        fillCallIdentity(callMsg);

        Message message = Message.obtain(talkDetail.getTargetId(), talkDetail.getConversationType(), callMsg);
        ChatMessageManager.getInstance().sendMessage(
                message,
                talkDetail.getTalkSession(),
                ResourceUtils.formatString(R.string.call_end_push_content, new Object[]{talkDetail.getTalkSession().getMyNickName()}),
                null,
                null
        );

        // Stored in the field so resetCall can copy it into the result record.
        callDuration = elapsedSinceConnect(callEndType);
        CallRecordSaver.saveWithDuration(isVoiceCall, message, message.getConversationType(), message.getTargetId(), -1, true, callDuration);
        reportCallDuration(callDuration);
    }

    /**
     * Ends all local call state. If a call was in progress it first builds a TalkItem from the
     * current fields and sends it to listeners via onResult, then switches to IDLE; afterwards the
     * channel, ticker, float window, billing, ringtone and every per-call field are reset.
     */
    private void resetCall() {
        cancelTimeout();

        // The record has to be built before the fields below are cleared, since every value comes
        // from them.
        if (this.callState != IDLE) {
            TalkItem callRecord = new TalkItem();
            callRecord.pageIndex = callState;
            callRecord.updateTime = callDuration;
            callRecord.status = giftGold;
            // Uses the whole-second, no-waiver form of calcBilledUnits multiplied by the
            // configured gold_to_intimacy factor.
            callRecord.createTime = calcBilledUnits(false, true) * AppConfig.getInstance().getConfig().gold_to_intimacy;
            callRecord.pageSize = voiceCallGold;
            callRecord.detail = talkDetail;
            callRecord.liked = isVoiceCall;
            callRecord.content = callId;
            if (!isVoiceCall) {
                callRecord.score = calcCost(true);
            }
            notifyListeners(listener -> listener.onResult(callRecord));
            setCallState(IDLE);
        }
        // These steps run even when the state was already IDLE, so calling resetCall twice is
        // harmless.
        leaveChannel();
        stopTicker();
        callRecords.dismissFloat();
        callStateStore.reset();
        callClock.stopTimer();
        callClock.reset();
        peerReconnecting = false;
        networkPoor = false;
        callId = null;
        targetId = null;
        talkDetail = null;
        targetFollowed = false;
        connectTime = 0;
        callDuration = 0;
        voiceCallGold = AppConstants.defaultVoiceCallGold;
        giftGold = 0;
        giftCount = 0;
        sourceInfo = null;

        FloatingCallManager.INSTANCE.stop();

        callTimer.stopRingtone();
    }

    /**
     * Stores the new state and passes the previous and new values to each listener's onError.
     * Entering AWAITING_INVITE or CALLING also leaves any current room and closes RoomChatActivity
     * on the main thread.
     */
    private void setCallState(final int callState) {
        final int prevState = this.callState;
        this.callState = callState;
        notifyListeners(listener -> listener.onError(prevState, callState));
        if (callState == AWAITING_INVITE || callState == CALLING) {
            MainThreadHandler.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (RoomManager.INSTANCE.getCurrentRoom() != null) {
                        //在房间里接听到电话，直接退出房间
                        RoomManager.INSTANCE.leaveRoom();
                        ActivityUtils.finishActivity(RoomChatActivity.class);
                    }
                }
            });
        }
    }

    /**
     * Moves to CALLING and joins the RTC channel named by callId, using the current user's alias
     * as the account, with the ringtone stopped and speakerphone off. Creates the engine if
     * needed.
     */
    public void joinChannel() {
        callTimer.stopRingtone();
        setCallState(CALLING);
        // Only the local flag is reset; the engine's mute state changes only through setMuted.
        muted = false;
        RtcEngine engine = ensureRtcEngine();
        engine.setEnableSpeakerphone(false);
        engine.joinChannelWithUserAccount(null, callId, UserManager.getUserOrEmpty().getAlias());
    }

    /**
     * Returns the lazily created singleton held by Holder.
     */
    public static CallManager getInstance() {
        return CallManager.Holder.instance;
    }

    public static CallEngineProvider getCallStateStore() {
        return CallManager.Holder.instance.callStateStore;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public int getCallState() {
        return callState;
    }

    public TalkDetail getTalkDetail() {
        return talkDetail;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getCallId() {
        return callId;
    }

    public boolean isVoiceCall() {
        return isVoiceCall;
    }

    /**
     * True only in CONNECTING, the state reached once the peer has joined the channel.
     */
    public boolean isConnected() {
        return callState == CONNECTING;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(muted);
        }
    }

    public boolean isSpeakerOn() {
        return rtcEngine != null && rtcEngine.isSpeakerphoneEnabled();
    }

    public void setSpeakerphone(boolean isOn) {
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(isOn);
        }
    }

    /**
     * Sets the state without listener callbacks or the room exit that setCallState performs.
     */
    public void setCallStateRaw(int state) {
        this.callState = state;
    }

    public int getVoiceCallGold() {
        return voiceCallGold;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void showFloatWindow(Activity activity) {
        callRecords.showFloat(activity, talkDetail);
    }

    public void setTalkDetail(TalkDetail talkDetail) {
        this.talkDetail = talkDetail;
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * Never returns null: initRtcEngine either creates the engine or throws.
     */
    @NonNull
    public RtcEngine ensureRtcEngine() {
        initRtcEngine();
        return rtcEngine;
    }

    /**
     * Creates the engine once, after RtcPreparer, with the app id from resources and this class's
     * event handler, in communication profile. Any failure is logged and rethrown as a
     * RuntimeException carrying the stack trace.
     */
    private void initRtcEngine() {
        if (rtcEngine == null) {
            try {
                RtcPreparer.INSTANCE.prepare();
                rtcEngine = RtcEngine.create(Utils.getApp(),
                        ResourceUtils.getString2(R.string.agora_app_id), createRtcEventHandler());
                rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            } catch (Exception e) {
                Logger.logThrowable(e);
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" +
                        Log.getStackTraceString(e));
            }
        }
    }

    /**
     * When the current talk's session has not been created yet, looks the talk up again and, if
     * found, adopts it and its buid as the target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(EmptyEvent informEvent) {
        if (!TextUtils.isEmpty(targetId) && talkDetail != null && talkDetail.getTalkSession() != null && !talkDetail.getTalkSession().isCreated()) {
            TalkDetail talkDetail = TalkSessionManager.getInstance().findTalkByTarget(targetId);
            if (talkDetail != null && talkDetail.getTalkSession() != null) {
                targetId = talkDetail.getTalkSession().getBuid();
                this.talkDetail = talkDetail;
            }
        }
    }

    //呼叫超时，取消等
    private boolean isCallActive() {
        // Running means a target is set and the call has moved past dialing and staging; the
        // timeout and RTC handlers rely on this.
        return !TextUtils.isEmpty(targetId) && callState != IDLE && callState != DIALING && callState != TERMINATING;
    }

    /**
     * Handles an incoming invite. While any call is in progress it replies with a CallEndMessage
     * of type 4 echoing the invite's identity and saves a record, leaving the current call
     * untouched. Otherwise it adopts the invite's call id, creator and price and opens the call
     * for the sender.
     */
    public void onCallInvite(Message message, CallInviteMessage callInviteMsg) {
        if (callState != IDLE) {
            CallEndMessage callMsg = new CallEndMessage(4);
            copyCallInfo(callMsg, callInviteMsg);
            Message rongMessage = Message.obtain(message.getTargetId(), message.getConversationType(), callMsg);
            rongMessage.setSenderUserId(UserManager.getUserOrEmpty().getId());

            ChatMessageManager.getInstance().sendMessage(
                    rongMessage,
                    "",
                    null,
                    null,
                    null
            );
            CallRecordSaver.save(false, rongMessage, message.getConversationType(), message.getTargetId(), message.getSentTime(), false);
            return;
        }

        // Set before callTarget so the WAITING call screen and a later accept use the caller's
        // call id.
        callId = callInviteMsg.getCallId();
        creatorId = callInviteMsg.getCreatorId();
        voiceCallGold = callInviteMsg.getVoiceCallGold();

        // callTarget passes isVoiceCall false, so dialOrNotify takes the WAITING branch for
        // incoming calls.
        callTarget(ActivityUtils.getTopActivity(), message.getTargetId());
        // When the talk was found, the state is now WAITING and this 30-second timeout (type 6)
        // ends an unanswered call; while the talk is still being fetched the state is DIALING and
        // nothing is armed.
        scheduleTimeout(30L, 6);
    }

    /**
     * Handles the callee's acceptance of our invite: only the matching call id joins the channel,
     * arms a 30-second join timeout and, once the talk session is ready, sends a CreateFlashChat
     * command message to the peer.
     */
    public void onCallAccept(Message message, CallAcceptMessage callMsg) {
        if (callId != null && callId.equals(callMsg.getCallId())) {
            joinChannel();
            scheduleTimeout(30L, 6);
            requestTalkSession(null, () -> {
                AWCommandMessage commandMessage = AWCommandMessage.obtain("CreateFlashChat", null);
                ChatMessageManager.getInstance().sendMessage(
                        Message.obtain(message.getTargetId(), message.getConversationType(), commandMessage),
                        "",
                        null,
                        null,
                        null
                );
            });
        } else {
            Logger.logTextWithTag(TAG, "callId" + "-" + callId + " " + "callMessage.callId" + "-" + callMsg.getCallId());
        }
    }

    /**
     * Handles the peer's end message. For the current call it saves a record, logs duration,
     * resets and shows the result; for any other call id it only saves a record. callMsg's call id
     * must not be null.
     */
    public void onCallEnd(Message message, CallEndMessage callMsg) {
        if (callMsg.getCallId().equals(callId)) {
            // Read before resetCall, which clears talkDetail.
            boolean isPermeance = talkDetail != null && talkDetail.isCreated();
            this.callDuration = elapsedSinceConnect(callMsg.getEndType());

            CallRecordSaver.saveWithDuration(
                    isVoiceCall, message, message.getConversationType(), message.getTargetId(), message.getSentTime(),
                    callState == CONNECTING || callState == CALLING, callDuration
            );
            // Must precede resetCall, since reportCallDuration only logs while the state is still
            // CONNECTING.
            reportCallDuration(callDuration);
            resetCall();

            // The result toast is skipped for talks whose isCreated is true.
            if (!isPermeance) {
                showCallResult(callMsg.getEndType(), message.getSenderUserId());
            }
        } else {
            CallRecordSaver.save(
                    callMsg.isCreator(), message, message.getConversationType(), message.getTargetId(),
                    message.getSentTime(), false
            );
        }

    }

    /**
     * Resets only when the given id is the current target; any other or null id is ignored.
     */
    public void onTargetGone(String creatorId) {
        if (creatorId == null || !creatorId.equals(targetId)) {
            return;
        }
        resetCall();
    }

    public boolean isTarget(@org.jetbrains.annotations.Nullable String senderId) {
        return targetId != null && targetId.equals(senderId);
    }

    /**
     * A peer's call-image message for this call raises the count and passes the image URL to
     * listeners' onUserJoined.
     */
    public void onCallImage(Message message, CallImageMessage callMessage) {
        if (isCurrentCall(callMessage)) {
            addGiftCount(1);
            notifyListeners(listener -> listener.onUserJoined(callMessage.getUrl()));
        }
    }

    public void onCallImageRemove(Message message, CallImageRemoveMessage callMessage) {
        if (isCurrentCall(callMessage)) {
            addGiftCount(-1);
            notifyListeners(CallListener::onConnected);
        }
    }

    /**
     * Only allowed while CONNECTING with a talk and call id; the local count is raised before
     * sending so the UI updates immediately, and the return value tells the caller whether
     * anything was sent.
     */
    public boolean sendCallImage(String url) {
        if (talkDetail == null || callId == null || getInstance().callState != CallManager.CONNECTING) {
            return false;
        }
        addGiftCount(1);
        CallImageMessage callMsg = new CallImageMessage();
        callMsg.setUrl(url);
        callMsg.setCallId(callId);
        Message message = Message.obtain(talkDetail.getTargetId(), talkDetail.getConversationType(), callMsg);

        ChatMessageManager.getInstance().sendMessage(
                message,
                talkDetail.getTalkSession(),
                null,
                null,
                null
        );
        return true;
    }

    public boolean removeCallImage(long imageId) {
        if (talkDetail == null || callId == null || getInstance().callState != CallManager.CONNECTING) {
            return false;
        }
        addGiftCount(-1);
        CallImageRemoveMessage callMsg = new CallImageRemoveMessage();
        callMsg.setImgId(imageId);
        callMsg.setCallId(callId);
        Message message = Message.obtain(talkDetail.getTargetId(), talkDetail.getConversationType(), callMsg);

        ChatMessageManager.getInstance().sendMessage(
                message,
                talkDetail.getTalkSession(),
                null,
                null,
                null
        );
        return true;
    }

    /**
     * Ends the server session for callId, then runs callback whether the request succeeds or
     * fails, so local teardown always happens. With no call id there is no session and callback
     * runs immediately, on the caller's thread.
     */
    private void terminateSessionThen(@NonNull Runnable callback) {
        if (TextUtils.isEmpty(callId)) {
            callback.run();
            return;
        }
        ServiceLocator.getMediaService()
                .endSession(callId)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {

                    // Weak reference to the activity that showed loading, so onFinish can hide it
                    // without keeping the activity alive.
                    private WeakReference<Context> contextRef;

                    @Override
                    public void onSubscribe(Disposable d) {
                        Activity activity = ActivityManager2.getInstance().getVisibleActivity();
                        if (activity != null) {
                            contextRef = new WeakReference<>(activity);
                            ViewUtils.setActivityListener(activity, d);
                            ViewUtils.addDisposable(activity, d);
                        }
                    }

                    @Override
                    protected void handleError(Throwable t) {
                        callback.run();
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.run();
                    }

                    @Override
                    public void onFinish() {
                        if (contextRef != null && contextRef.get() != null) {
                            ViewUtils.hideLoading(contextRef.get());
                        }
                    }
                });
    }

    /**
     * Default outgoing-call request: callee check dialog shown and balance checked.
     */
    public void requestCall(Activity context, TalkDetail talkDetail, boolean videoOrVoice, TalkSource sourceInfo) {
        requestCallChecked(context, talkDetail, videoOrVoice, sourceInfo, true);
    }

    public void requestCallChecked(Activity activity, TalkDetail talkDetail, boolean isVoiceCall, TalkSource sourceInfo, boolean isShowDialog) {
        requestCallFlow(activity, talkDetail, isVoiceCall, sourceInfo, isShowDialog, true);
    }

    /**
     * Common path for starting an outgoing call. A price from sourceInfo overrides the talk's own
     * price. From IDLE it checks the balance (when checkEnough) and either runs CallStarter's
     * callee check first or stages the call directly; in any other state the target matches the
     * running call, so the call screen is just reopened.
     */
    public void requestCallFlow(Activity activity, TalkDetail talkDetail, boolean isVoiceCall, TalkSource sourceInfo, boolean isShowDialog, boolean checkEnough) {
        if (hasOtherCall(talkDetail.getTargetId())) return;

        if (sourceInfo != null) {
            int voiceCallGold = sourceInfo.getVoiceCallGold();
            if (voiceCallGold != talkDetail.getVoiceCallGold()) {
                talkDetail.setVoiceCallGold(voiceCallGold);
            }
        }

        if (callState == IDLE) {
            if (checkEnough && (UserManager.getGoldNum() < talkDetail.getVoiceCallGold())) {
                new RechargeDialog(activity)
                        .setShowGoldNotEnough(true)
                        .show();
                return;
            }
            if (isShowDialog) {
                CallStarter.checkCalleeAndRun(activity, talkDetail.getTargetId(), sourceInfo, () -> startCall(activity, talkDetail, isVoiceCall, sourceInfo));
            } else {
                startCall(activity, talkDetail, isVoiceCall, sourceInfo);
            }
        } else {
            ActivityUtils.startActivity(activity, CallNewActivity.class, R.anim.fade_in, 0);
        }

    }

    /**
     * Cost of the connected call so far with the first-minute waiver off; see calcCost.
     */
    public double getCoinsCost() {
        return calcCost(false);
    }

    /**
     * Converts billed units to the configured rate: with 30 units and gold_to_diamond_rate 10 it
     * returns 3.0. Returns 0 unless the call is CONNECTING with a connect time.
     */
    public double calcCost(boolean ceil) {
        if (connectTime > 0 && callState == CONNECTING) {
            final long units = calcBilledUnits(true, ceil);
            final double debitUnit = AppConfig.getInstance().getConfig().gold_to_diamond_rate;
            return units / debitUnit;
        }
        return 0;
    }

    /**
     * Charge since connectTime: each started minute costs voiceCallGold, plus gift gold. Example
     * with wholeSec false: 125,000 ms gives 125.0 s, ceil(125/60) = 3 minutes, so a price of 10
     * and no gifts yields 30. When ceil is true a call of one started minute or less is billed 0
     * minutes, leaving only gift gold.
     */
    public long calcBilledUnits(boolean ceil, boolean wholeSec) {
        final long elapsed = SystemClock.elapsedRealtime() - connectTime;
        if (elapsed <= 0) {
            return 0;
        }
        double real;
        if (wholeSec) {
            // Whole-second mode truncates with integer division (1,999 ms gives 1 s) and counts
            // anything up to one second as 1.
            real = elapsed <= 1000 ? 1 : elapsed / 1000;
        } else {
            real = elapsed / 1000.0;
        }
        long units = (long) Math.ceil(real / 60);
        if (ceil && units <= 1) units = 0;
        return (units * voiceCallGold + giftGold);
    }

    /**
     * Milliseconds left before the amount from callClock.getDeductionAmount, read as minutes, is
     * used up: 3 gives 180,000 ms, and after 150,000 ms elapsed 30,000 remain. Never negative.
     */
    public long getRemainingTime() {
        final long elapsed = SystemClock.elapsedRealtime() - connectTime;
        if (elapsed <= 0) {
            return 0;
        }
        final long afford = callClock.getDeductionAmount() * 60 * 1000;
        final long diff = afford - elapsed;
        return Math.max(0, diff);
    }

    public void callTarget(Activity activity, String target) {
        prepareCall(activity, target, false);
    }

    /**
     * Called when the call screen resumes; only a call staged in TERMINATING with a talk session
     * starts dialing here. A voice call the user can no longer afford is ended with type 3 and a
     * GoldEmptyCallEvent.
     */
    public void onActivityResumed(@NonNull Context context) {
        if (callState != TERMINATING) {
            return;
        }

        if (talkDetail == null || talkDetail.getTalkSession() == null) {
            return;
        }

        if (isVoiceCall && UserManager.getGoldNum() < talkDetail.getVoiceCallGold()) {
            //余额不足无法通话
            hangUp(3);
            EventBus.getDefault().post(new GoldEmptyCallEvent());
            return;
        }
        dialOrNotify(talkDetail);
    }

    /**
     * Sets the target and call type, then dials if a talk exists. Without a talk the state jumps
     * to DIALING directly, skipping setCallState's callbacks, and the profile fetch runs once;
     * further calls while DIALING don't fetch again.
     */
    public void prepareCall(Activity activity, final String target, final boolean isVoiceCall) {
        if (hasOtherCall(target)) return;

        targetId = target;
        this.isVoiceCall = isVoiceCall;

        final TalkDetail talkDetail = TalkSessionManager.getInstance().findTalkByTarget(target);
        if (talkDetail == null) {
            if (callState != DIALING) {
                callState = DIALING;
                fetchTargetAndStart();
            }
            return;
        }

        dialOrNotify(talkDetail);
    }

    /**
     * Answer action for an incoming call; ignored once CALLING, so repeated taps don't re-request
     * the session.
     */
    public void retryCall() {
        if (callState == CALLING) {
            return;
        }

        if (talkDetail == null || talkDetail.getTalkSession() == null) {
            ToastUtils.show(R.string.call_already_end);
            return;
        }

        requestCallSession(talkDetail);
    }

    /**
     * Asynchronous: the local reset runs only after the server session has been ended, or
     * immediately when there is no call id.
     */
    public void hangUp(final int callEndType) {
        endCallLater(callEndType);
    }

    private void endCallLater(final int callEndType) {
        terminateSessionThen(() -> {
            // An end message is sent only for calls past dialing; staged or dialing calls are
            // reset silently.
            if (callState != IDLE && callState != DIALING && callState != TERMINATING) {
                endCall(callEndType);
            }
            resetCall();
        });
    }

    /**
     * Starts an outgoing call to a user id. The balance check only applies when a talk already
     * exists. From IDLE without a talk it sets DIALING, asks TalkSessionManager to reload talks
     * and returns without opening the screen; with a talk it stages the call like startCall.
     */
    public void callUser(Activity activity, final String target, final boolean isVoiceCall) {
        if (hasOtherCall(target)) return;

        final TalkDetail talkDetail = TalkSessionManager.getInstance().findTalkByTarget(target);

        if (talkDetail != null && UserManager.getGoldNum() < talkDetail.getVoiceCallGold()) {
            new RechargeDialog(activity)
                    .setShowGoldNotEnough(true)
                    .show();
            return;
        }

        if (callState == IDLE) {
            targetId = target;
            callId = null;
            this.isVoiceCall = isVoiceCall;
            if (talkDetail == null) {
                callState = DIALING;
                TalkSessionManager.getInstance().fetchTalkList();
                return;
            }

            this.talkDetail = talkDetail;
            voiceCallGold = this.talkDetail.getVoiceCallGold();
            setCallState(TERMINATING);
        }
        ActivityUtils.startActivity(activity, CallNewActivity.class, R.anim.fade_in, 0);
    }

    /**
     * Ignores a listener already present, so each one is notified once per event.
     */
    public void addListener(CallListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(CallListener listener) {
        listeners.remove(listener);
    }

    /**
     * Marks the current target's talk session with type 2; the event's targetId must not be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TalkEvent activityEvent) {
        if (activityEvent.targetId.equals(targetId) && talkDetail != null && talkDetail.getTalkSession() != null) {
            talkDetail.getTalkSession().setType(2);
        }
    }

    /**
     * Adds the gold of each GiftMessage for the current target while connected; unlike the
     * MessageProgressEvent handler it does not notify listeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(GiftEvent giftEvent) {
        final Message message = giftEvent.message;
        if (callState == CONNECTING && isCurrentTarget(message) && message.getContent() instanceof GiftMessage) {
            BaseGiftMessage content = (GiftMessage) message.getContent();
            giftGold += content.getGoldNum();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageProgressEvent messageEvent) {
        final Message message = messageEvent.message;
        if (callState == CONNECTING && isCurrentTarget(message) && message.getContent() instanceof GiftMessage) {
            GiftMessage content = (GiftMessage) message.getContent();
            giftGold += content.getGoldNum();
            notifyListeners(listener -> listener.onGiftReceived(message, content));
        }
    }

    /**
     * Replaces the local count with the event's count for this call, notifying only when the value
     * actually changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(NameCount giftMessageEvent) {
        if (callState == CONNECTING && callId != null && callId.equals(giftMessageEvent.getCallId()) && giftCount != giftMessageEvent.getCount()) {
            giftCount = giftMessageEvent.getCount();
            notifyListeners(listener -> listener.onStateChanged(giftCount));
        }
    }

    /**
     * Toasts only once per call; resetCall clears targetFollowed for the next call.
     */
    public void onTargetFollowed(Message it) {
        if (callState == CONNECTING && it.getTargetId().equals(targetId) && !targetFollowed) {
            targetFollowed = true;
            ToastUtils.show(R.string.target_follow_you);
        }
    }

    /**
     * Each notification is posted through MainThreadHandler.runOnMain, so listeners see the state
     * as it is when the runnable executes.
     */
    private void notifyListeners(final Consumer<CallListener> action) {
        MainThreadHandler.runOnMain(() -> {
            for (CallListener listener : listeners) {
                action.accept(listener);
            }
        });
    }

    /**
     * Full teardown: resets the call, then releases the state store and floating call manager and
     * destroys the RTC engine.
     */
    @Override
    public void refresh() {
        resetCall();
        callStateStore.release();
        FloatingCallManager.INSTANCE.release();
        releaseRtcEngine();
    }

    static class Holder {
        private static CallManager instance = new CallManager();
    }
}
