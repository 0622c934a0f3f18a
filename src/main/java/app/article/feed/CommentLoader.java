/*
 * Fetches comment lists for an article and turns each CommentResp into a CommentInfo whose like
 * flag and owner come from the same entry. Every list fetch here goes through commentRespConverter
 * and the main-thread transformer, and fetchComment reuses fetchComments and keeps only the first
 * item. loadCommentUsers separately resolves comment owners and reply targets by alias from one
 * person lookup.
 */
package app.article.feed;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.CommentExtra;
import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.android.model.bean.response.CommentResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.network.ServiceLocator;
import app.util.ResponseChecker;
import app.util2.CollectionUtils;
import app.util2.GsonUtils2;
import app.util2.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 通过此加载获取评论相关数据
 * 在获取评论列表时可以使用 {@link CommentLoader#fetchArticleComments(long)}
 */
public class CommentLoader {
    /**
     * 获取文章评论详情
     *
     * @param articleId 文章id
     */
    public static Observable<ApiResp<CommentInfo>> fetchComment(long articleId) {
        // Calls fetchComments with a null cursor and emits a response whose data is the first
        // comment; with an empty list data stays as copyResp left it.
        return fetchComments(articleId, null)
                .map(resp -> {
                    ApiResp<CommentInfo> ret = ApiResp.copyResp(resp);
                    if (CollectionUtils.isNotEmpty(resp.data)) {
                        ret.data = resp.data.get(0);
                    }
                    return ret;
                });
    }

    /**
     * 获取评论列表
     *
     * @param articleId 文章id
     */
    public static Observable<ApiResp<List<CommentInfo>>> fetchArticleComments(long articleId) {
        return ServiceLocator.getSessionService()
                .getArticleComments(articleId)
                .compose(commentRespConverter())
                .compose(RxUtils.mainThreadTransformer());
    }

    /**
     * 获取评论列表
     *
     * @param articleId 文章id
     */
    public static Observable<ApiResp<List<CommentInfo>>> fetchCommentsFirstPage(long articleId) {
        // Uses a cursor of 1 for the first page, whereas fetchComment passes null.
        return fetchComments(articleId, 1L);
    }

    /**
     * 获取评论列表
     */
    public static Observable<ApiResp<List<CommentInfo>>> fetchComments(long articleId, Long cursor) {
        return ServiceLocator.getSessionService()
                .getCommentReplies(articleId, cursor)
                .compose(commentRespConverter())
                .compose(RxUtils.mainThreadTransformer());
    }

    private static ObservableTransformer<ApiResp<List<CommentResp>>, ApiResp<List<CommentInfo>>> commentRespConverter() {
        return observable -> observable.map(resp -> {
            ApiResp<List<CommentInfo>> ret = ApiResp.copyResp(resp);
            // data is always a fresh list, so a null or empty server list yields an empty,
            // non-null result.
            ret.data = new ArrayList<>();
            convertComments(resp.data, ret.data);
            return ret;
        });
    }

    /**
     * 转换后端返回的评论数据为 CommentInfo
     *
     * @param commentResps List<CommentResp>
     * @param data         List<CommentInfo>
     */
    public static void convertComments(List<CommentResp> commentResps, List<CommentInfo> data) {
        if (CollectionUtils.isNotEmpty(commentResps)) {
            CollectionUtils.mapInto(commentResps, data, (resp) -> {
                // The comment object from the response is reused and changed in place; ispraise
                // counts as liked only when it equals 1.
                CommentInfo comment = resp.getComment();
                comment.setLike(resp.getIspraise() == 1);
                comment.setOwner(resp.getUserDto());
                return comment;
            });
        }
    }

    /**
     * 获取评论所属用户的详细信息
     */
    public static Observable<List<CommentInfo>> loadCommentUsers(List<CommentInfo> comments) {
        HashSet<String> userIds = new HashSet<>();
        for (CommentInfo commentInfo : comments) {
            userIds.add(commentInfo.getUid());
        }

        List<Observable> tasks = new ArrayList<>();
        // User ids are deduplicated and joined with commas, e.g. uids a, b and a again become two
        // entries in set order; with one task, merge plus takeLast(1) just emits that task's final
        // list.
        tasks.add(fetchCommentUsers(comments, TextUtils.join(",", userIds)));
        return Observable.merge((List) tasks)
                .compose(RxUtils.mainThreadTransformer())
                .takeLast(1);
    }

    /**
     * 获取评论用户信息
     */
    public static Observable<List<CommentInfo>> fetchCommentUsers(List<CommentInfo> items, String distinctChatIds) {
        return ServiceLocator.getAnalyticsService()
                .getPersonByAlias(distinctChatIds)
                .map(new ResultApplyFunction(items));
    }

    /**
     * 将评论用户信息应用到列表数据中
     *
     * @param chatables PersonInfos
     * @param comments  List<CommentInfo>
     */
    static List applyCommentUsers(List comments, ApiResp chatables) throws Exception {
        // Checks the response, attaches owners and reply persons in place and returns the same
        // comments list.
        ResponseChecker.checkResp(chatables);
        attachCommentOwners(chatables, comments);
        return comments;
    }


    private static void attachCommentOwners(ApiResp<List<PersonInfo>> chatables, List<CommentInfo> comments) {
        if (CollectionUtils.isEmpty(chatables.data)) {
            return;
        }

        for (CommentInfo commentInfo : comments) {
            // Unlike attachOwners in ArticleLoader, the found value is set without a null check,
            // so a comment whose uid matches no alias gets whatever findWith returns for no match.
            PersonInfo owner = CollectionUtils.findWith(chatables.data,
                    commentInfo.getUid(), (chatable, userId) -> userId.equals(chatable.getAlias()));
            commentInfo.setOwner(owner);
            // extratext is parsed with fromJsonSafe and stored even when the result is null; the
            // reply person is searched in the same person list, which through loadCommentUsers
            // holds comment authors only, so a reply target who wrote none of these comments finds
            // no match.
            if (!StringUtils.isEmpty(commentInfo.getExtratext())) {
                CommentExtra commentExtra = GsonUtils2.fromJsonSafe(commentInfo.getExtratext(), CommentExtra.class);
                commentInfo.setCommentExtra(commentExtra);
                if (commentExtra != null && !StringUtils.isEmpty(commentExtra.replyUid)) {
                    commentExtra.replyPersonInfo = CollectionUtils.findWith(chatables.data,
                            commentExtra.replyUid, (chatable, userId) -> userId.equals(chatable.getAlias()));
                }
            }
        }
    }
}
