package app.call;

import android.app.Activity;
import android.content.Context;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.talk.bean.TalkReq;
import com.ixrivex.android.widget.dialog.SimpleDialog;
import com.ixrivex.awoo.R;

import app.common.interfaces.Consumer;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.talk.source.TalkSource;
import app.util2.ResourceUtils;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Steps before a call: the caller confirms the price, and a talk that exists only locally is
 * saved on the server (POST v1/talk/session/info) so the call has a session to belong to.
 */
public final class CallStarter {
    private CallStarter() {
    }

    /**
     * Asks the caller to confirm the per-minute price of a call to targetId, then runs action.
     */
    public static void checkCalleeAndRun(Activity activity, String targetId, TalkSource source, Runnable action) {
        new SimpleDialog.Builder(activity)
                .setMessage(ResourceUtils.formatString(R.string.voice_call_confirm_price,
                        new Object[]{CallManager.getInstance().getVoiceCallGold()}))
                .setNegativeTextRes(R.string.cancel)
                .setPositiveTextRes(R.string.determine)
                .setPositiveListener(view -> action.run())
                .show();
    }

    /**
     * Hands callback the talk of the call: talkDetail itself when the server already has it,
     * else the server's talk for it, new only when the server made it.
     */
    public static void sendTalkRequest(WeakReference<Context> contextRef, TalkSource source, String targetId,
                                       TalkDetail talkDetail, Consumer<TalkDetail> callback) {
        if (talkDetail != null && talkDetail.isCreated()) {
            callback.accept(talkDetail);
            return;
        }
        TalkReq req = new TalkReq();
        req.buid = targetId;
        if (talkDetail != null && talkDetail.getTalkSession() != null) {
            TalkInfo session = talkDetail.getTalkSession();
            req.type = String.valueOf(session.getType());
            req.anonymous = session.getAnonymous();
            req.masknick = session.getMasknick();
            req.hermasknick = session.getHermasknick();
            req.extra = session.getExtra();
        }
        if (source != null) {
            req.originType = source.getSourceType();
            req.originId = source.getSourceId();
        }
        ServiceLocator.getTalkApi().saveSession(req)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<TalkDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<TalkDetail> talks) {
                        if (talks == null || talks.isEmpty()) {
                            return;
                        }
                        TalkDetail created = talks.get(0);
                        // a flash chat's remaining time counts from now, as the talk list's do
                        created.initExpireTime();
                        callback.accept(created);
                    }
                });
    }
}
