package app.call;

import android.os.SystemClock;

import com.ixrivex.android.model.http.voicecall.bean.CallDeductionInfo;

import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.UserManager;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;

/**
 * Billing of a connected call. The caller's heartbeat asks the server to deduct
 * (POST v1/voiceCall/heart/send) and learns how many minutes are paid; the callee's heartbeat
 * (POST v1/voiceCall/heart/receive) keeps its side of the session alive. While ringing, the timer
 * counts how long the caller has waited.
 */
public class CallBilling {
    private int deductionAmount;
    private long waitStart;

    public void startTimer() {
        waitStart = SystemClock.elapsedRealtime();
    }

    public void stopTimer() {
        waitStart = 0;
    }

    /** Milliseconds since startTimer, 0 when not running. */
    public long getWaitTime() {
        return waitStart == 0 ? 0 : SystemClock.elapsedRealtime() - waitStart;
    }

    public void reset() {
        deductionAmount = 0;
    }

    /** Minutes of the call paid so far. */
    public int getDeductionAmount() {
        return deductionAmount;
    }

    public void deduct(String callId, boolean isCaller) {
        if (callId == null) {
            return;
        }
        if (!isCaller) {
            ServiceLocator.getVoiceCallApi().receiveHeart(callId)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(new ResultObserver<Void>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
            return;
        }
        ServiceLocator.getVoiceCallApi().sendHeartDeduction(callId, deductionAmount)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<CallDeductionInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(CallDeductionInfo info) {
                        if (info == null || !callId.equals(info.sessionId)) {
                            return;
                        }
                        deductionAmount = info.deductionNum;
                        if (info.goldNum != null) {
                            UserManager.setGoldNum(info.goldNum.intValue());
                        }
                    }
                });
    }
}
