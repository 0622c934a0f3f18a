/*
 * Runs the publish-invitation screen: it loads recommended sentences into an injected list and
 * adapter, processes and uploads recorded audio and an optional image, and sends or edits an
 * invitation through the model. registerVoice first saves the voice info and then calls
 * publishWithImage, so one tap can run both steps. Every subscription is passed to addDisposable,
 * and every flow except the sentence load calls mView.showEmpty() when it subscribes and
 * mView.hideLoading() on error or finish.
 */
package com.ixrivex.android.module.match.presenter;

import android.text.TextUtils;
import android.util.Pair;

import app.article.feed.MediaUploader;
import app.article.feed.VoiceHelper;
import app.di.ActivityScope;
import app.event.UserChangedEvent;
import app.match.invitation.contract.HeartSoundContract;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.session.UserManager;
import app.util.EventTracker;
import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.ResourceUtils;

import com.ixrivex.android.model.bean.ImageExtra;
import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.model.bean.SentenceInfo;
import com.ixrivex.android.model.bean.VoiceInfo;
import com.ixrivex.android.model.bean.request.ModifyInvitationReq;
import com.ixrivex.android.model.bean.request.SendInvitationReq;
import com.ixrivex.android.model.bean.request.VoiceInfoReq;
import com.ixrivex.android.module.match.adapter.RecordTipsAdapter;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class PublishHeartSoundPresenter extends BasePresenter<HeartSoundContract.InvitationView, HeartSoundContract.InvitationModel> {

    /**
     * Holds the same list instance the injected adapter displays, so appending here and calling
     * notifyDataSetChanged updates the list on screen.
     */
    @Inject
    List<SentenceInfo> recommendContents;

    @Inject
    RecordTipsAdapter adapter;

    /**
     * Prevents a second sentence request while one is running; it is set before subscribing and
     * cleared in onFinish.
     */
    private boolean requesting;

    @Inject
    public PublishHeartSoundPresenter(HeartSoundContract.InvitationView view,
                               HeartSoundContract.InvitationModel model) {
        super(view, model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadRecommendContents() {
        // A repeated call while a load is in flight returns without refreshing the view or sending
        // a request.
        if (requesting) return;
        mView.refreshInvitationState();
        requesting = true;
        mModel.getSentenceList()
                .subscribe(new ResultObserver<List<SentenceInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<SentenceInfo> data) {
                        // An empty or null result shows an error and leaves the list and adapter
                        // unchanged; requesting is still cleared through onFinish.
                        if (CollectionUtils.isEmpty(data)) {
                            mView.showError(ResourceUtils.getString2(R.string.no_content_recommendation));
                            return;
                        }
                        // New sentences are appended, so after two loads of 50 the list holds 100
                        // entries.
                        recommendContents.addAll(data);
                        adapter.notifyDataSetChanged();
                        mView.onLoadEnd();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        requesting = false;
                    }

                    @Override
                    protected void showToast(String message) {
                        mView.showError(message);
                    }
                });
    }

    public void publishWithImage(AudioRecordInfo audioInfo, String imagePath) {
        // The chain carries a (audio, image) Pair. It starts as (audioInfo, null), and each
        // optional step replaces one side.
        Observable observable = Observable.just(Pair.create(audioInfo, null));
        // Process the recorded audio first, then upload the image if one was picked.
        if (audioInfo != null) {
            // When audio is present, the recording is wrapped in a one-element list for
            // processAccompanies, and only the first processed entry becomes the new first
            // element.
            observable = observable.flatMap((Function<Pair, ObservableSource>) pair -> MediaUploader.processAccompanies(ListUtils.newArrayList(new AudioRecordInfo[]{(AudioRecordInfo) pair.first})).map(list -> Pair.create(list.get(0), pair.second)));
        }
        if (!TextUtils.isEmpty(imagePath)) {
            // When an image path is given, the first uploaded ImageExtra becomes the second
            // element. For example, audio A with path p emits (processed A, extra for p), while
            // null audio with an empty path emits (null, null) straight to onPublishResult.
            observable = observable.concatMap((Function<Pair, ObservableSource>) pair -> MediaUploader.uploadImagesWithExtra(ListUtils.newArrayList(new String[]{imagePath})).map(list -> Pair.create(pair.first, list.get(0))));
        }
        observable
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Pair<AudioRecordInfo, ImageExtra>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        mView.showEmpty();
                    }

                    @Override
                    public void onNext(Pair<AudioRecordInfo, ImageExtra> data) {
                        mView.onPublishResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before BaseObserver handles the error.
                        mView.hideLoading();
                        super.onError(e);
                    }
                });
    }

    public void sendInvitation(AudioRecordInfo audioInfo, SendInvitationReq req) {
        mModel.sendInvitation(req).subscribe(new ResultObserver<Void>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                mView.showEmpty();
            }

            @Override
            public void onSuccess(Void data) {
                // The voice-change event needs both a recording and an attached sound, while the
                // publish-audio event needs only a recording.
                if (audioInfo != null && audioInfo.hasSound()) {
                    EventTracker.logVoiceChangeEvent(audioInfo.soundInfo.name);
                }
                if (audioInfo != null) {
                    EventTracker.logPublishAudioEvent(audioInfo.getAccompanyName());
                }
                // The dialect is stored only after the server accepts the invitation.
                UserManager.setLastDialect(req.dialect);
                mView.onLoadStart();
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }
        });
    }

    public void modifyInvitation(ModifyInvitationReq req, InvitationInfo invitationInfo) {
        mModel.modifyInvitation(invitationInfo.getId(), req)
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        mView.showEmpty();
                    }

                    @Override
                    public void onSuccess(Void data) {
                        // The dialect is saved only when it is set and differs from the
                        // invitation's current one; for example, with "a" stored and "a" sent,
                        // nothing is written.
                        if (req.dialect != null && !req.dialect.equals(invitationInfo.getDialect())) {
                            UserManager.setLastDialect(req.dialect);
                        }
                        mView.onLoadStart();
                    }

                    @Override
                    public void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    public void registerVoice(VoiceInfo voiceInfo, AudioRecordInfo audioInfo, String localUrl) {
        VoiceHelper.INSTANCE.setVoiceInfo(voiceInfo).subscribe(new ResultObserver<VoiceInfoReq>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                mView.showEmpty();
            }

            @Override
            protected void handleError(Throwable error) {
                mView.hideLoading();
                super.handleError(error);
            }

            @Override
            public void onSuccess(VoiceInfoReq data) {
                // The order matters: the user's voice info is updated locally, listeners are
                // notified and a refresh is started before the recording and image are published.
                UserManager.updateVoiceInfo(data, audioInfo.duration, audioInfo.rawLocalPath);
                EventBus.getDefault().post(new UserChangedEvent());
                UserManager.refreshUserInfo();
                publishWithImage(audioInfo, localUrl);
                EventTracker.logEvent("register_completed");
            }
        });
    }

}
