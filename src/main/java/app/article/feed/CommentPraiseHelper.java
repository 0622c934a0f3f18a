/*
 * Sends like and unlike requests for a comment and reports each outcome twice, first to an
 * optional callback and then as a CommentPraiseEvent posted on the default EventBus. The isPraise
 * flag in the event is the praise state after the call: a successful like or a failed unlike
 * reports true, a successful unlike or a failed like reports false. Success is reported from
 * onNext after ResponseChecker passes the response, failure from handleError.
 */
package app.article.feed;

import com.ixrivex.android.app.AppConstants;
import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.android.model.bean.NotifyExtra;
import com.ixrivex.awoo.R;

import app.common.interfaces.Consumer;
import app.core.main.data.event.CommentPraiseEvent;
import app.net.observer.BaseObserver;
import app.network.ServiceLocator;
import app.session.TextFormatter;
import app.session.UserManager;
import app.util.ResponseChecker;
import app.util2.GsonUtils2;
import app.util2.ResourceUtils;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论点赞辅助类，便于使用
 */
public class CommentPraiseHelper {
    /**
     * 给评论点赞，把结果发成 EventBus 事件 {@link CommentPraiseEvent}
     */
    public static void likeComment(CommentInfo commentInfo) {
        likeComment(commentInfo, null);
    }

    /**
     * 给评论点赞，把结果发成 EventBus 事件 {@link CommentPraiseEvent}
     *
     * @param callback 回调
     */
    public static void likeComment(CommentInfo commentInfo, Consumer<CommentPraiseEvent> callback) {
        long articleId = commentInfo.getArticleid();
        long commentId = commentInfo.getId();
        Map<String, Object> params = new HashMap<>();
        String commentUserName;
        // The name part of the notification is a display name built from the fallback name and the
        // comment's uid when the comment is anonymous, and the current user's nick otherwise; the
        // liked text resource is appended to it.
        if (commentInfo.isAnonymous()) {
            commentUserName = TextFormatter.INSTANCE.displayNameFor(AppConstants.FallbackNames.somebodyName, commentInfo.getUid());
        } else {
            commentUserName = UserManager.getUserOrEmpty().getNick();
        }
        String notifyMessage = commentUserName + ResourceUtils.getString2(R.string.liked_your_comment_for_push);
        params.put("notify", notifyMessage);

        NotifyExtra notifyExtra = new NotifyExtra(5, articleId, commentId);
        // A parent comment id is added only when commentid is greater than zero, so a comment with
        // commentid 0 sends no parent id in the extra JSON.
        if (commentInfo.getCommentid() > 0) {
            notifyExtra.parentCommentId = commentInfo.getCommentid();
        }
        params.put("extra", GsonUtils2.toJson(notifyExtra));

        // The call subscribes at once and returns nothing; onSubscribe ignores the Disposable, so
        // the request runs until it completes or fails.
        ServiceLocator.getSessionService()
                .praiseComment(commentId, params)
                .compose(RxUtils.mainThreadTransformer())
                .map(resp -> {
                    ResponseChecker.checkResp(resp);
                    return true;
                })
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean value) {
                        notifyPraiseResult(true, articleId, commentId, true, callback);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // super.handleError runs first, then the failure event goes out with
                        // isPraise false because the like did not take effect.
                        super.handleError(e);
                        notifyPraiseResult(false, articleId, commentId, false, callback);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    private static void notifyPraiseResult(boolean success, long articleId, long commentId, boolean isPraise,
                                           Consumer<CommentPraiseEvent> callback) {
        // The callback receives the event before it is posted, so it runs whether or not any
        // EventBus subscriber is registered.
        CommentPraiseEvent result = new CommentPraiseEvent(success, articleId, commentId, isPraise);
        if (callback != null) {
            callback.accept(result);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(result);
    }

    /**
     * 取消对评论的点赞
     *
     * @param articleId 文章id
     * @param commentId 评论id
     */
    public static void cancelCommentPraise(long articleId, long commentId) {
        cancelCommentPraise(articleId, commentId, null);
    }

    /**
     * 取消对评论的点赞
     *
     * @param articleId 文章id
     * @param commentId 评论id
     * @param callback  回调
     */
    public static void cancelCommentPraise(long articleId, long commentId, Consumer<CommentPraiseEvent> callback) {
        Map<String, Object> params = new HashMap<>();
        // Unlike likeComment, the notify text is a fixed string resource and no extra payload is
        // sent.
        params.put("notify", ResourceUtils.getString2(R.string.cancel_comment_praise));

        ServiceLocator.getSessionService().cancelCommentPraise(commentId, params)
                .compose(RxUtils.mainThreadTransformer())
                .map(resp -> {
                    ResponseChecker.checkResp(resp);
                    return true;
                })
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean value) {
                        notifyPraiseResult(true, articleId, commentId, false, callback);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // On failure the event keeps isPraise true, since the earlier like was not
                        // removed.
                        notifyPraiseResult(false, articleId, commentId, true, callback);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }
}
