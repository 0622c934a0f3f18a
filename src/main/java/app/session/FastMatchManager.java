/*
 * Runs one fast voice-match request at a time and tracks its outcome in the fetching, failed and
 * available flags. A successful result is turned into MatchInfo and posted sticky on EventBus.
 * When the result carries a TalkDetail, that detail is kept and the conversation is loaded through
 * TalkSessionManager first, and the post waits for that callback. reset clears the kept detail and
 * both flags so a new match can start.
 */
package app.session;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.FastMatchBean;
import com.ixrivex.android.model.bean.MatchInfo;
import com.ixrivex.android.model.bean.response.FastMatchResp;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;

import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public class FastMatchManager {
    private TalkDetail talkDetail;
    private boolean failed, fetching;
    private boolean available = true;

    public boolean isStopped() {
        // Stopped when matching is switched off or a request has finished, because onFinish sets
        // failed; only reset clears it.
        return !available || failed;
    }

    public boolean isAvailable() {
        return available;
    }

    public void reset() {
        clearTalkDetail();
        failed = fetching = false;
    }

    public void startFastMatch() {
        // The fetching guard drops repeat calls while a request is in flight; available starts
        // true and nothing here changes it.
        if (!fetching && available) {
            fetching = true;

            ServiceLocator.getTrackingService().requestVoiceMatch()
                    .map((Function) ProfileSyncMapper.INSTANCE)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(new ResultObserver<FastMatchResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(FastMatchResp result) {
                            MatchInfo info = result.toFastMatchInfo();
                            TalkDetail detail = info.talkDetail;
                            if (detail == null) {
                                EventBus.getDefault().postSticky(info);
                            } else {
                                talkDetail = detail;
                                TalkSessionManager.getInstance().loadConversation(talkDetail, initializer -> {
                                    EventBus.getDefault().postSticky(info);
                                });
                            }
                        }

                        @Override
                        public void onFinish() {
                            // failed is set here rather than in handleError, so isStopped reports
                            // true once onFinish has run, until reset is called.
                            fetching = false;
                            failed = true;
                        }

                        @Override
                        protected void handleError(Throwable t) {
                        }
                    });
        }
    }

    static ApiResp<FastMatchBean> passThrough(ApiResp<FastMatchBean> resp) throws Exception {
        return resp;
    }

    public TalkDetail getTalkDetail() {
        return talkDetail;
    }

    public void clearTalkDetail() {
        talkDetail = null;
    }
}
