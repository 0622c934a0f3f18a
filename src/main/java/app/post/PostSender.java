/*
 * Publishes one post. The constructor builds a local ArticleInfo that can be shown at once, and
 * send() carries out the upload. dispatchUpload picks a route: a single audio, draft media with
 * images and accompanying audio, plain images, or no media. Each route ends in postArticle, which
 * writes the uploaded URLs and extras into the request and submits it. Once the server accepts the
 * post, mention pushes go out and then notifyRemoved reports the end. Upload and build errors end
 * in notifyFailed. postId stays -1 until the server returns an id.
 */
package app.post;

import app.util2.ToastUtils;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.model.bean.ArticleExtra;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.AtUserExtra;
import com.ixrivex.android.model.bean.ImageExtra;
import com.ixrivex.android.model.bean.InvitationExtra;
import com.ixrivex.android.model.bean.NotifyExtra;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.model.bean.request.MsgPushReq;
import com.ixrivex.android.model.bean.request.PostArticleReq;
import com.ixrivex.android.model.bean.response.IdResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.publish.bean.ArticlePublishRequest;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.publish.bean.PostMediaInfo;
import com.ixrivex.android.widget.imagepicker.PickResultView;
import com.ixrivex.awoo.R;

import app.article.feed.MediaUploader;
import app.common.interfaces.Transformer;
import app.net.event.counter.Counter;
import app.exception.ApiException;
import app.follow.history.TopicHistory;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.UserManager;

import app.util.EventTracker;
import app.util2.CollectionUtils;
import app.util2.GsonUtils2;
import app.util2.ImageSizeUtil;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PostSender {
    private ArticleInfo article;
    private PostCallback callback;
    private long postId = -1;
    private ArticlePublishRequest request;

    public PostSender(PostArticleReq req, ArrayList<PostMediaInfo> mediaList,
                      boolean isDraft, AudioRecordInfo audioInfo, PostCallback callback) {
        // Any exception while building is printed and swallowed, which leaves the fields that were
        // not yet assigned null.
        try {
            this.article = buildArticle(req, mediaList, isDraft, audioInfo);
            this.request = new ArticlePublishRequest(req, mediaList, isDraft, audioInfo, article);
            this.callback = callback;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyFailed() {
        notifyCompleted(false);
    }

    private void notifyRemoved() {
        if (callback != null) {
            callback.onPostRemoved(this);
        }
    }

    /**
     * May be called again to retry. Each call starts the whole upload again from the stored
     * request.
     */
    public void send() {
        try {
            // Only exceptions thrown while the upload is being set up are caught here. Errors in
            // the asynchronous stages are reported by their observers.
            dispatchUpload(request.mediaList, request.fromDraft, request.audioInfo);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailed();
        }
    }

    public long getPostId() {
        return postId;
    }

    public ArticlePublishRequest getRequest() {
        return request;
    }

    /**
     * Fills req.voice and extra.voiceExtras with one entry per audio, keeping the positions
     * aligned. For example, URLs [u1, null] give voice ["u1","empty"] and extras
     * [VoiceExtra(u1,duration), VoiceExtra()].
     */
    private void attachVoices(List<AudioRecordInfo> audios, PostArticleReq req, ArticleExtra extra) {
        if (CollectionUtils.isEmpty(audios)) {
            return;
        }

        req.voice = new ArrayList<>();
        CollectionUtils.mapInto(audios, req.voice, audioRecordInfo
                -> StringUtils.isSpace(audioRecordInfo.url) ? "empty" : audioRecordInfo.url);

        List<VoiceExtra> voiceExtras = new ArrayList<>();
        for (AudioRecordInfo audioRecordInfo : audios) {
            // Only a null URL gets an empty VoiceExtra. A blank but non-null URL is kept here,
            // even though req.voice replaced it with "empty".
            if (audioRecordInfo.url == null) {
                voiceExtras.add(new VoiceExtra());
            } else {
                voiceExtras.add(new VoiceExtra(audioRecordInfo.url, audioRecordInfo.duration));
            }
        }
        extra.voiceExtras = voiceExtras;
    }

    private void sendAtNotifications(long id, ArticleExtra articleExtra) {
        List<Observable<Boolean>> tasks = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(articleExtra.atUserExtras)) {
            tasks.add(buildAtPush(id, articleExtra.atUserExtras));
        }

        // With no mentioned users there is nothing to wait for, so removal is reported at once.
        if (tasks.isEmpty()) {
            notifyRemoved();
            return;
        }

        // toList waits until every push has finished. Removal is then reported from onFinish;
        // individual results are not checked.
        Observable.merge((Iterable) tasks)
                .toList()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Object>>() {
                    @Override
                    public void onNext(List<Object> anies) {
                    }

                    @Override
                    public void onFinish() {
                        notifyRemoved();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Builds the mention push for post id. It sends nothing and emits false when no one besides
     * the current user is mentioned.
     */
    private Observable<Boolean> buildAtPush(long id, List<AtUserExtra> atUserExtras) {
        final MsgPushReq req = new MsgPushReq();
        // The LinkedHashSet drops repeated uids and keeps the first-seen order. Returning null for
        // the current user removes them through mapNotNullInto. For example, uids [me, u2, u2]
        // become {u2}.
        req.ids = new LinkedHashSet<>();
        CollectionUtils.mapNotNullInto(atUserExtras, req.ids, (Transformer<AtUserExtra, String>) atUserExtra -> {
            if (UserManager.isCurrentUser(atUserExtra.uid)) {
                return null;
            }
            else {
                return atUserExtra.uid;
            }
        });

        if (CollectionUtils.isEmpty(req.ids)) {
            return Observable.just(false);
        }

        req.notify = UserManager.getUserOrEmpty().getRemarkOrNick() +
                ResourceUtils.getString2(R.string.mentioned_you_in_post_for_push);
        req.extra = GsonUtils2.toJson(new NotifyExtra(4, id));

        return ServiceLocator.getSessionService()
                .pushCommonMessage(req)
                .map(notificationResp -> true)
                .compose(RxUtils.mainThreadTransformer());
    }

    /**
     * Writes the uploaded images and audios into the shared request and its extra, serializes the
     * extra, and submits the post. A retry overwrites whatever an earlier attempt put there.
     */
    private void postArticle(final List<ImageExtra> imageExtras,
                             final List<AudioRecordInfo> audios) {
        final PostArticleReq req = request.request;
        final ArticleExtra articleExtra = req.articleExtra;

        // Without uploaded images, req.picture and articleExtra.imageExtras keep whatever they
        // already held.
        if (CollectionUtils.isNotEmpty(imageExtras)) {
            articleExtra.imageExtras = imageExtras;

            req.picture = new ArrayList<>();
            CollectionUtils.mapNotNullInto(
                    imageExtras,
                    req.picture,
                    extra -> extra.url
            );
        }

        attachVoices(audios, req, articleExtra);

        // The extra is serialized only after images and voices are attached, so the JSON includes
        // both.
        req.extra = GsonUtils2.toJson(articleExtra);
        if (req.isTalkInvitation && CollectionUtils.isNotEmpty(articleExtra.voiceExtras)) {
            InvitationExtra invitationExtra = new InvitationExtra();
            // A talk invitation carries only the first voice extra.
            invitationExtra.voiceExtra = articleExtra.voiceExtras.get(0);
            req.talkInvitationExtra = GsonUtils2.toJson(invitationExtra);
        }

        ServiceLocator.getUserService()
                .postArticle(req)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<IdResp>() {
                    @Override
                    public void onSuccess(IdResp resp) {
                        // Recorded in the topic history only after the server accepts the post.
                        // addRecent ignores a null topic.
                        TopicHistory.getInstance().addRecent(req.topicInfo);

                        UserManager.setLastDialect(req.dialect);

                        if (CollectionUtils.isNotEmpty(audios)) {
                            for (AudioRecordInfo audioRecordInfo : audios) {
                                if (audioRecordInfo.hasSound()) {
                                    EventTracker.logVoiceChangeEvent(
                                            audioRecordInfo.soundInfo.name);
                                }
                                EventTracker.logPublishAudioEvent(
                                        audioRecordInfo.getAccompanyName());
                            }
                        }

                        try {
                            // The server id is kept so the manager can include it in
                            // PostRemovedEvent. If the push setup throws, removal is still
                            // reported.
                            postId = resp.id;
                            sendAtNotifications(postId, articleExtra);
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyRemoved();
                        }

                        // The counter event is posted only for a talk invitation whose invitation
                        // extra was actually built.
                        if (req.isTalkInvitation && !TextUtils.isEmpty(req.talkInvitationExtra)) {
                            EventBus.getDefault().post(new Counter(1));
                        }
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        super.handleError(e);

                        // Server error code 13 is passed on as true and every other error as
                        // false. The manager drops the entry only on true and marks the article
                        // failed only on false.
                        boolean isApiException = e instanceof ApiException;
                        boolean contentViolateException = isApiException &&
                                ((ApiException) e).getApiResp().resp.code == 13;
                        notifyCompleted(contentViolateException);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Uploads the draft's pictures and accompanying audios in parallel. zip waits for both results
     * and then hands them to publishWithMedia.
     */
    private void uploadMedia(ArrayList<PostMediaInfo> mediaList) {
        final ArrayList<String> picturePaths = PickResultView.toPicturePaths(mediaList);

        List<AudioRecordInfo> accompanyAudios = new ArrayList<>();
        for (PostMediaInfo mediaInfo : mediaList) {
            if (mediaInfo.audioRecordInfo != null) {
                accompanyAudios.add(mediaInfo.audioRecordInfo);
            }
        }

        Observable<List<ImageExtra>> upImagesObservable = MediaUploader.uploadImagesWithExtra(picturePaths);
        // An empty list is emitted directly when there is no audio, so zip still gets one item
        // from each side.
        Observable<List<AudioRecordInfo>> upMediaObservable = accompanyAudios.size() == 0
                ? Observable.just(new ArrayList<>())
                : MediaUploader.processAccompanies(accompanyAudios);
        Observable.zip(upImagesObservable, upMediaObservable, (imageExtras, audioRecordInfos) -> {
            List<AudioRecordInfo> combinedAudios = new ArrayList<>();
            int audioIndex = 0;
            // Realigns the processed audios with mediaList. An item without an audio path gets an
            // empty AudioRecordInfo. For example, items [audio, none, audio] with processed
            // [a1,a2] give [a1, empty, a2]. This assumes the items with audioRecordInfo are
            // exactly those with a non-null audio path, in the same order.
            for (PostMediaInfo mediaInfo : mediaList) {
                if (mediaInfo.getAudioPath() == null) {
                    combinedAudios.add(new AudioRecordInfo());
                    continue;
                }
                combinedAudios.add(audioRecordInfos.get(audioIndex++));
            }
            return Pair.create(imageExtras, combinedAudios);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Pair<List<ImageExtra>, List<AudioRecordInfo>>>() {
                    @Override
                    public void onNext(Pair<List<ImageExtra>, List<AudioRecordInfo>> listListPair) {
                        publishWithMedia(
                                listListPair.first,
                                listListPair.second
                        );
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        notifyFailed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Builds the local article from local file paths, using playback paths and not uploaded URLs,
     * and marks it as local and STATUS_SENDING.
     */
    @NonNull
    private ArticleInfo buildArticle(PostArticleReq req,
                                     ArrayList<PostMediaInfo> mediaList,
                                     boolean isDraft, AudioRecordInfo audioInfo) {
        // local article shown while the post is being sent
        ArticleInfo article = new ArticleInfo();
        article.setText(req.text);
        article.setLocation(req.location);
        if (req.topicInfo != null) {
            article.setTopicid(req.topicInfo.getId());
            article.setTopicInfo(req.topicInfo);
        }
        article.setType(req.type);
        article.setIstalk(req.istalk);
        article.setIspublic(req.ispublic);
        article.setUpend(req.upend);
        PersonInfo user = UserManager.getUserOrEmpty();
        article.setUid(user.getAlias());
        article.setOwner(user);

        ArticleExtra extra = req.articleExtra;

        // fill voice into article
        List<AudioRecordInfo> audios = null;
        // A separate audioInfo takes precedence. Otherwise each media item gives one entry, with
        // an empty AudioRecordInfo for items without audio, so voice positions match the media
        // positions.
        if (audioInfo != null) {
            audios = new ArrayList<>();
            audios.add(audioInfo);
        } else if (CollectionUtils.isNotEmpty(mediaList)) {
            audios = new ArrayList<>();
            CollectionUtils.mapInto(mediaList, audios, mediaInfo -> {
                return mediaInfo.audioRecordInfo == null
                        ? new AudioRecordInfo()
                        : mediaInfo.audioRecordInfo;
            });
        }
        if (CollectionUtils.isNotEmpty(audios)) {
            // voice
            article.setVoice(new ArrayList<>());
            // A blank playback path shows as "empty" in the voice list, and a null path gets an
            // empty VoiceExtra in the extra.
            CollectionUtils.mapInto(audios, article.getVoice(),
                    audioRecordInfo -> StringUtils.isSpace(audioRecordInfo.getPlaybackPath()) ? "empty" : audioRecordInfo.getPlaybackPath());

            List<VoiceExtra> voiceExtras = new ArrayList<>();
            for (AudioRecordInfo audioRecordInfo : audios) {
                if (audioRecordInfo.getPlaybackPath() == null) {
                    voiceExtras.add(new VoiceExtra());
                } else {
                    voiceExtras.add(new VoiceExtra(
                            audioRecordInfo.getPlaybackPath(),
                            audioRecordInfo.duration)
                    );
                }
            }
            extra.voiceExtras = voiceExtras;
        }

        // fill picture into article
        ArrayList<String> picturePaths;
        if (CollectionUtils.isNotEmpty(mediaList)) {
            picturePaths = PickResultView.toPicturePaths(mediaList);
        } else {
            picturePaths = null;
        }

        if (CollectionUtils.isNotEmpty(picturePaths)) {
            extra.imageExtras = new ArrayList<>();

            article.setPicture(picturePaths);
            // Each ImageExtra takes its two dimensions from the first two values of
            // ImageSizeUtil.getImageSize for the local file.
            CollectionUtils.mapNotNullInto(picturePaths, extra.imageExtras, path -> {
                int imgSize[] = ImageSizeUtil.getImageSize(path);
                return new ImageExtra(path, imgSize[0], imgSize[1]);
            });
        }


        // The extra is serialized after the voices and images are filled in, so the JSON reflects
        // both.
        article.setExtra(GsonUtils2.toJson(extra));
        article.setLocal(true);
        article.setSendStatus(PostManager.STATUS_SENDING);

        return article;
    }

    /**
     * Uploads the one audio and publishes it without images.
     */
    private void uploadSingleAudio(AudioRecordInfo audioInfo) {
        MediaUploader.processAccompanies(ListUtils.newArrayList(audioInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AudioRecordInfo>>() {
                    @Override
                    public void onNext(List<AudioRecordInfo> listListPair) {
                        publishWithMedia(null, listListPair);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        notifyFailed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Like uploadMedia but for audio only. An item without a new audio path reuses its original
     * local path, URL and duration when it has an originalAudio, so that audio is not uploaded
     * again. The realignment runs on the io scheduler, and the publish step runs on the main
     * thread.
     */
    private void uploadAudioList(ArrayList<PostMediaInfo> mediaList) {
        List<AudioRecordInfo> accompanyAudios = new ArrayList<>();
        for (PostMediaInfo mediaInfo : mediaList) {
            if (mediaInfo.audioRecordInfo != null) {
                accompanyAudios.add(mediaInfo.audioRecordInfo);
            }
        }

        (accompanyAudios.size() == 0
                ? Observable.<List<AudioRecordInfo>>just(new ArrayList<>())
                : MediaUploader.processAccompanies(accompanyAudios))
                .observeOn(Schedulers.io())
                .map(audioRecordInfos -> {
                    List<AudioRecordInfo> combinedAudios = new ArrayList<>();
                    int audioIndex = 0;
                    for (PostMediaInfo mediaInfo : mediaList) {
                        if (mediaInfo.getAudioPath() == null) {
                            if (mediaInfo.originalAudio != null) {
                                combinedAudios.add(new AudioRecordInfo(
                                        mediaInfo.originalLocalPath,
                                        mediaInfo.originalAudio.url,
                                        mediaInfo.originalAudio.duration));
                            } else {
                                combinedAudios.add(new AudioRecordInfo());
                            }
                            continue;
                        }
                        combinedAudios.add(audioRecordInfos.get(audioIndex++));
                    }
                    return combinedAudios;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AudioRecordInfo>>() {
                    @Override
                    public void onNext(List<AudioRecordInfo> listListPair) {
                        publishWithMedia(null, listListPair);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        notifyFailed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    public ArticleInfo getArticle() {
        return article;
    }

    private void dispatchUpload(ArrayList<PostMediaInfo> mediaList,
                                boolean isDraft, AudioRecordInfo audioInfo) {
        // Order of routes: a single audioInfo first, then draft media (images and audio), then
        // non-draft media (pictures only), and finally a text-only publish.
        if (audioInfo != null) {
            uploadSingleAudio(audioInfo);
            return;
        }

        if (CollectionUtils.isNotEmpty(mediaList)) {
            if (isDraft) {
                uploadMedia(mediaList);
            } else {
                uploadImages(PickResultView.toPicturePaths(mediaList));
            }
        } else {
            publishWithImages(null);
        }
    }

    /**
     * Publishes with images only; the audio list is null.
     */
    private void publishWithImages(List<ImageExtra> imageExtras) {
        publishWithMedia(imageExtras, null);
    }

    private void publishWithMedia(List<ImageExtra> imageExtras,
                                  List<AudioRecordInfo> audios) {
        // Catches synchronous failures while the request is being built and reports them as a
        // failed send.
        try {
            postArticle(imageExtras, audios);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailed();
        }
    }

    private void uploadImages(ArrayList<String> picturePaths) {
        MediaUploader.uploadImagesWithExtra(picturePaths)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ImageExtra>>() {
                    @Override
                    public void onNext(List<ImageExtra> imageExtras) {
                        publishWithImages(imageExtras);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An image upload error shows a toast before the failure is reported.
                        ToastUtils.show(R.string.fail_to_upload_photo);
                        notifyFailed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Does nothing when no callback was set, for example when the constructor failed before
     * assigning it.
     */
    private void notifyCompleted(boolean sendSuccess) {
        if (callback != null) {
            callback.onPostCompleted(this, sendSuccess);
        }
    }
}
