/*
 * Static helpers that send article likes, like cancellations, comments and comment deletions
 * through RxJava service calls. Each outcome is reported twice: as an event posted on the default
 * EventBus and, when one is given, through a Consumer callback that receives the same event
 * object. Server replies are checked by ResponseChecker inside map steps, so a rejected reply
 * reaches onError and produces a failure event. Sending a comment chains an optional audio upload,
 * the comment request, a tracking step and a fetch of the stored comment. Only after that fetch
 * succeeds is a push notification sent to the article owner or to the replied-to user.
 */
package app.article.feed;

import androidx.annotation.NonNull;

import com.ixrivex.android.app.AppConstants;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.CommentExtra;
import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.android.model.bean.NotifyExtra;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.model.bean.request.MsgPushReq;
import com.ixrivex.android.model.bean.response.IdResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.awoo.R;

import app.network.ServiceLocator;
import app.session.TextFormatter;
import app.session.UserManager;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.common.interfaces.Consumer;
import app.util.ResponseChecker;
import app.util2.GsonUtils2;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;

import app.event.CommentEvent;
import app.core.main.data.event.DeleteCommentEvent;
import app.event.LikeEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*帖子交互*/
public class InteractionHelper {

    /**
     * Builds one LikeEvent and passes it to both channels, bus first. The callback is optional, so
     * null is allowed and skipped.
     */
    private static void postLikeEvent(boolean success, long articleId, boolean liked, Consumer<LikeEvent> callback) {
        LikeEvent event = new LikeEvent(success, articleId, liked);
        EventBus.getDefault().post(event);
        if (callback != null) {
            callback.accept(event);
        }
    }

    /**
     * Variant without a callback; the result still arrives through EventBus.
     */
    public static void likeArticle(ArticleInfo info) {
        likeArticle(info, null);
    }

    public static void likeArticle(ArticleInfo info, Consumer<LikeEvent> callback) {
        long articleId = info.getId();
        Map<String, Object> params = new HashMap<>();
        // Notification prefix: for an anonymous article, a display name is derived from the
        // fallback name and the article's uid; otherwise the current user's nick is used. The
        // localized liked text is appended to it.
        String preString = info.isAnonymous() ? TextFormatter.INSTANCE.displayNameFor(AppConstants.FallbackNames.somebodyName, info.getUid()) : UserManager.getUserOrEmpty().getNick();
        params.put("notify", preString + ResourceUtils.getString2(R.string.liked_your_post_for_push));
        params.put("extra", GsonUtils2.toJson(new NotifyExtra(1, articleId)));
        ServiceLocator.getUserService()
                .praiseArticle(articleId, params)
                .compose(RxUtils.mainThreadTransformer())
                .map(resp -> {
                    // checkResp throws on a rejected reply, which turns it into onError; otherwise
                    // the response collapses to true.
                    ResponseChecker.checkResp(resp);
                    return true;
                })
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Success means the article is now liked.
                        postLikeEvent(true, articleId, true, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // BaseObserver's own error handling runs first. The failure event then
                        // reports liked as false, the state the article keeps when the like did
                        // not go through.
                        postLikeEvent(false, articleId, false, callback);
                    }
                });
    }

    /**
     * Sends a push about a new comment. The receiver is atUser when it is set, else the article
     * owner, and nothing is sent when that receiver is the current user. Example: commenting on
     * your own post without addressing anyone targets yourself and returns early.
     */
    private static void pushCommentNotify(CommentInfo commentInfo, PersonInfo atUser, ArticleInfo article) {
        String targetUid; //接收推送的uid
        if (atUser == null) {
            targetUid = article.getUid();
        } else {
            targetUid = atUser.getId();
        }
        if (UserManager.isCurrentUser(targetUid)) {
            return;
        }
        MsgPushReq pushReq = new MsgPushReq();
        List<String> ids = ListUtils.newArrayList(targetUid);
        pushReq.ids = ids;
        String content = commentInfo.getFriendlyText();
        NotifyExtra extra = new NotifyExtra();
        extra.articleId = article.getId();
        // Only a positive parent comment id is copied, so a top-level comment leaves
        // parentCommentId unset.
        if (commentInfo.getCommentid() > 0) {
            extra.parentCommentId = commentInfo.getCommentid();
        }
        extra.commentId = commentInfo.getId();
        extra.content = content;
        extra.masknick = commentInfo.getRawMasknick();
        // An anonymous comment is signed with a name derived from its mask nick and the receiver's
        // uid, not with the commenter's nick.
        String preString = commentInfo.isAnonymous() ? TextFormatter.INSTANCE.displayNameFor(commentInfo.getMasknick(), targetUid) : UserManager.getUserOrEmpty().getNick();
        // With no addressed user the text reads as a comment on the post; otherwise it reads as a
        // reply to a comment. Both append the comment's friendly text after a colon.
        if (atUser == null) {
            pushReq.notify = preString + ResourceUtils.getString2(R.string.commented_your_post_for_push) + ": " + content;
            extra.type = 3; //普通评论回复
        } else {
            pushReq.notify = preString + ResourceUtils.getString2(R.string.replied_your_comment_for_push) + ": " + content;
            extra.type = 6; //针对评论回复
        }
        pushReq.extra = GsonUtils2.toJson(extra);
        // The push runs on its own subscription, and every observer method is empty, so the push
        // outcome is not reported back to the caller.
        ServiceLocator.getSessionService().pushCommonMessage(pushReq)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new Observer<ApiResp<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResp<Void> resp) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void cancelLike(long articleId) {
        cancelLike(articleId, null);
    }

    /**
     * Mirror of likeArticle for removing a like. The request carries only a fixed notify text and
     * no extra payload.
     */
    public static void cancelLike(long articleId, Consumer<LikeEvent> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("notify", ResourceUtils.getString2(R.string.cancel_praise));
        ServiceLocator.getUserService()
                .cancelPraise(articleId, params)
                .compose(RxUtils.mainThreadTransformer())
                .map(resp -> {
                    ResponseChecker.checkResp(resp);
                    return true;
                })
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Success means the article is no longer liked.
                        postLikeEvent(true, articleId, false, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure reports liked as true, because the like is still in place.
                        postLikeEvent(false, articleId, true, callback);
                    }
                });
    }


    /**
     * Posts a comment: top-level, or a reply under parentComment, optionally addressed to
     * atCommentInfo's author and carrying one audio record. The callback receives the comment as
     * fetched back from the server.
     */
    public static void sendComment(
            ArticleInfo article,
            String content,
            CommentInfo parentComment,
            CommentInfo atCommentInfo,
            AudioRecordInfo audio,
            Consumer<CommentEvent> callback
    ) {
        long articleId = article.getId();
        Map<String, Object> params = new HashMap<>();
        params.put("text", content);
        // upend is 2 only when an audio record is marked reversed; a normal recording or no audio
        // gives 1.
        params.put("upend", (audio != null && audio.isReversed()) ? 2 : 1);
        CommentExtra extra = new CommentExtra();
        Observable accompaniesSource;
        // With audio, the accompany upload runs first. Without it, an empty list is emitted at
        // once so the same chain continues.
        if (audio != null) {
            accompaniesSource = MediaUploader.processAccompanies(ListUtils.newArrayList(audio));
        } else {
            accompaniesSource = io.reactivex.Observable.just(new ArrayList<>());
        }

        // Push receiver: the addressed comment's owner wins, then the parent comment's owner. A
        // top-level comment with no address gives null, which pushCommentNotify turns into the
        // article owner. Example: a reply under comment A that addresses comment B notifies B's
        // owner.
        PersonInfo target = atCommentInfo != null ? atCommentInfo.getOwner() : parentComment != null ? parentComment.getOwner() : null;

        // The extra is filled inside flatMap, so it runs after the accompany source emits and
        // reads audio.url at that moment, not when sendComment is called.
        accompaniesSource.flatMap((Function<List, ObservableSource>) list -> {
                fillCommentExtra(extra, atCommentInfo, audio);
                params.put("extratext", GsonUtils2.toJson(extra));
                return postCommentRequest(articleId, parentComment, params);
        })
                .map(new PublishCleanupFunction(audio))
                .flatMap((Function<IdResp, ObservableSource>) resp -> CommentLoader.fetchComment(resp.id)
                        .map(resp1 -> {
                            ResponseChecker.checkDataNotEmpty(resp1);
                            return resp1.data;
                        }))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(commentCallback(article, content, parentComment, target, extra, callback));
    }

    public static void deleteComment(long commentId) {
        deleteComment(commentId, null);
    }

    /**
     * Both outcomes post a DeleteCommentEvent carrying the id and a success flag, then invoke the
     * optional callback.
     */
    public static void deleteComment(long commentId, Consumer<DeleteCommentEvent> callback) {
        ServiceLocator.getUserService()
                .deleteArticle(commentId)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Void any) {
                        DeleteCommentEvent event = new DeleteCommentEvent(true, commentId);
                        EventBus.getDefault().post(event);
                        if (callback != null) {
                            callback.accept(event);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DeleteCommentEvent event = new DeleteCommentEvent(false, commentId);
                        EventBus.getDefault().post(event);
                        if (callback != null) {
                            callback.accept(event);
                        }
                    }
                });
    }

    /**
     * Uses the reply endpoint when a parent comment exists, else the top-level comment endpoint.
     * Both unwrap data after checkDataNotEmpty, which throws on an empty reply.
     */
    private static Observable<IdResp> postCommentRequest(long articleId, CommentInfo parentComment, Map<String, Object> params) {
        if (parentComment != null) {
            return ServiceLocator.getSessionService()
                    .replyArticleComment(articleId, parentComment.getId(), params)
                    .compose(RxUtils.mainThreadTransformer())
                    .map(resp -> {
                        ResponseChecker.checkDataNotEmpty(resp);
                        return resp.data;
                    });
        } else {
            return ServiceLocator.getSessionService()
                    .commentOnArticle(articleId, params)
                    .compose(RxUtils.mainThreadTransformer())
                    .map(resp -> {
                        ResponseChecker.checkDataNotEmpty(resp);
                        return resp.data;
                    });
        }
    }

    /**
     * Mutates the shared extra in place. Reply fields are set only when a comment is addressed,
     * and voice fields only when audio exists.
     */
    private static void fillCommentExtra(CommentExtra extra, CommentInfo atCommentInfo, AudioRecordInfo audio) {
        if (atCommentInfo != null) {
            extra.replyCommentId = atCommentInfo.getId();
            extra.replyUid = atCommentInfo.getUid();
            extra.replyPersonInfo = atCommentInfo.getOwner();
        }
        if (audio != null) {
            extra.voiceExtra = new VoiceExtra(audio.url, audio.duration);
        }
    }

    @NonNull
    private static BaseObserver<CommentInfo> commentCallback(
            ArticleInfo article,
            String content,
            CommentInfo parentComment,
            PersonInfo target,
            CommentExtra extra,
            Consumer<CommentEvent> callback
    ) {
        return new BaseObserver<CommentInfo>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommentInfo comment) {
                long articleId = article.getId();
                // Wrapping the push means an exception while building it cannot stop the success
                // event from being posted.
                try {
                    pushCommentNotify(comment, target, article);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommentEvent event = new CommentEvent(true, articleId, comment);
                EventBus.getDefault().post(event);
                if (callback != null) {
                    callback.accept(event);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure event carries only the article id, with no comment.
                CommentEvent event = new CommentEvent(false, article.getId());
                EventBus.getDefault().post(event);
                if (callback != null) {
                    callback.accept(event);
                }
            }
        };
    }
}
