/*
 * Shows one article with its comments beneath it in a single RecyclerView, where the article view
 * and a sort bar are adapter headers above the comment rows. onCreate reads either an article
 * object or an article id from the Intent. initArticle then uses the passed article, or loads it
 * with its details off the main thread, and only after that does setupAdapter build the headers,
 * so articleInfo must be set before setupAdapter runs. A new comment is written in
 * CommentInputActivity under request code 1005, comes back through onActivityResult, is posted by
 * InteractionHelper and is then inserted into the local list. EventBus handlers keep like counts,
 * comment counts, owner friend state and comment likes in step with the shared articleInfo and the
 * adapter data.
 */
package com.ixrivex.android.module.square.activity;

import app.util2.ToastUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.component.audiosensor.AudioSensorCallback;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.square.adapter.CommentAdapter;
import com.ixrivex.android.module.square.view.ArticleDetailView;
import com.ixrivex.android.module.square.view.CommentInputDummyView;
import com.ixrivex.android.module.square.view.CommentSortView;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.android.widget.layoutmanager.CenterLayoutManager;
import com.ixrivex.android.widget.layoutmanager.ScrollUtils;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.button.ButtonStyle;
import com.ixrivex.common.widget.stateLayout.StateLayout;
import com.umeng.socialize.UMShareAPI;

import app.init.Internal;
import app.core.main.data.event.DeleteCommentEvent;
import app.event.LikeEvent;
import app.event.CommentEvent;
import app.core.main.data.event.CommentCountEvent;
import app.core.main.data.event.CommentPraiseEvent;
import app.core.main.data.event.FriendChangeEvent;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.article.feed.ArticleLoader;
import app.article.feed.CommentLoader;
import app.article.feed.InteractionHelper;
import app.article.feed.LoginUtils;
import app.media.player.MusicPlayer;
import app.media.player.StreamPlayer;
import app.network.ServiceLocator;
import app.publish.callback.PublishCallback;
import ui.loadmore.PulseLoadMoreView;
import app.session.TextFormatter;
import app.session.UiHelper;
import app.session.UserManager;
import app.util2.AnimationUtils2;
import app.util2.CollectionUtils;
import app.util2.DialogUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;

import com.aries.ui.widget.action.sheet.UIActionSheetDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态／新鲜事详情页面
 */
public class ArticleDetailActivity extends BaseActionBarActivity
        implements
        OnRefreshLoadMoreListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        PublishCallback, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, AudioSensorCallback {

    /**
     * These four views are assigned by ArticleDetailActivity_ViewBinding from the layout ids
     * below, and are set back to null by its unbind.
     */
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.input_dummy_view)
    CommentInputDummyView inputDummyView;

    /**
     * Created together with the activity, so the event handlers that read commentAdapter.getData()
     * have an adapter even before setupAdapter attaches it to the RecyclerView.
     */
    private CommentAdapter commentAdapter = new CommentAdapter();
    /**
     * Comes from the Intent or is set inside loadArticle; this one object is shared with the
     * adapter and the header view, and the event handlers mutate it in place.
     */
    private ArticleInfo articleInfo;
    private ArticleDetailView articleDetailView;
    /**
     * Used only when no article object was passed; it is 0 when the extra is missing.
     */
    private long articleId;
    /**
     * The comment a new reply is attached to; null means the next comment is top-level. It is
     * cleared after a successful send, after this comment is deleted, or by a tap on the article
     * header or the action bar.
     */
    private CommentInfo replyTarget;

    //跳转到指定评论
    private long jumpCommentId;

    /**
     * Requires a populated articleInfo, because both the adapter and the header view read it. The
     * headers are added as article first and sort bar second, so comment data index i sits at
     * adapter position i + 2. Comments are not fetched here: loadComments is called only from the
     * load-more callbacks below.
     */
    private void setupAdapter() {
        commentAdapter.setArticleInfo(articleInfo);
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemClickListener(this);

        // Any child click reported through this adapter callback makes the article header reload
        // its user info.
        commentAdapter.setChildClickListener((holder, position) -> {
            if (articleDetailView!=null) {
                articleDetailView.refreshUserInfo();
            }
        });

        addArticleHeader();
        addSortHeader();

        commentAdapter.setLoadMoreView(new PulseLoadMoreView());
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        commentAdapter.setEnableLoadMore(true);
        // Load-more fires once the list is within two items of its end.
        commentAdapter.setPreLoadNumber(2);
        // Keeps the headers shown together with the empty view, so the article stays visible when
        // it has no comments.
        commentAdapter.setHeaderFooterEmpty(true, true);

        // Tapping the article or the action bar clears the reply target, so the next comment goes
        // to the article itself.
        articleDetailView.setOnClickListener(view->this.onInputDummyClick(view));
        getCommonActionBar().setOnClickListener(view-> this.onInputDummyClick(view));
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new CenterLayoutManager(this));
        UiHelper.disableChangeAnimation(recyclerView);

        initInputView();
    }

    /**
     * Each call fetches the comment list by article id alone and replaces the adapter data through
     * setNewData, so a load-more request re-fetches the full list instead of appending a page. The
     * empty layout is attached only once, on the first empty result. The total count counts each
     * top-level comment plus its getPostcomment replies. Example: two comments with 3 and 0
     * replies give (3+1)+(0+1)=5; if the article shows 4, a CommentCountEvent carrying 5 is
     * posted, and this activity's own handler also receives it.
     */
    private void loadComments() {
        CommentLoader.fetchArticleComments(articleInfo.getId())
                .subscribe(new ResultObserver<List<CommentInfo>>() {
                    @Override
                    public void onSuccess(List<CommentInfo> comments) {
                        // The spacer under the article is shown only when there are comments.
                        articleDetailView.setSpaceViewVisible(CollectionUtils.isNotEmpty(comments));

                        if (CollectionUtils.isEmpty(comments)) {
                            if (commentAdapter.getEmptyView() == null) {
                                commentAdapter.setEmptyView(R.layout.layout_comment_empty, recyclerView);
                            }
                            commentSortView.setVisibility(View.GONE);
                            commentAdapter.setNewData(null);
                        } else {
                            commentSortView.setVisibility(View.VISIBLE);
                            // The sort bar's current order is applied before display, so the jump
                            // index below refers to the sorted order.
                            List<CommentInfo> sorted = commentSortView.sortComments(comments);
                            commentAdapter.setNewData(sorted);

                            if (jumpCommentId > 0) {
                                int index = CollectionUtils.indexOf(sorted,
                                        commentInfo -> commentInfo.getId()==jumpCommentId);
                                if (index > -1) {
                                    // Converts the data index to an adapter position by skipping
                                    // the two headers, for example sorted index 2 becomes position
                                    // 4.
                                    index += commentAdapter.getHeaderLayoutCount();
                                    scrollToComment(index);
                                }
                            }
                        }

                        // Passing true (no comments) hides the end-of-list footer; otherwise the
                        // footer stays shown and load-more stops.
                        commentAdapter.loadMoreEnd(CollectionUtils.isEmpty(comments));

                        if (articleInfo != null) {
                            int commentCount = 0;
                            if (CollectionUtils.isNotEmpty(comments)) {
                                for (CommentInfo comment : comments) {
                                    commentCount += comment.getPostcomment() + 1;
                                }
                            }

                            if (articleInfo.getCommentCount() != commentCount) {
                                EventBus.getDefault().post(new CommentCountEvent(articleInfo.getId(), commentCount));
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    protected void handleError(Throwable e) {
                        super.handleError(e);
                        // Shows the load-more failure footer after the base class has handled the
                        // error.
                        commentAdapter.loadMoreFail();
                    }
                });
    }


    /**
     * The scroll is posted so it runs after the new data has been laid out. The highlight waits
     * until the scroll finishes plus 50 ms, so that a view holder is bound at that position.
     */
    private void scrollToComment(int index) {
        recyclerView.post(()-> {
            ScrollUtils.scrollToPositionThen(recyclerView, index, v -> {
                recyclerView.postDelayed(()-> {
                    highlightComment(index);
                }, 50);
            });
        });

    }

    /**
     * The argument is passed on as InputStatus: item clicks pass -1, and the dummy input view
     * passes the id it reports. Request code 1005 must match the case in onActivityResult.
     * overridePendingTransition(0, 0) turns off the transition animation.
     */
    private void openCommentInput(int second) {
        Bundle extras = new Bundle();
        extras.putInt("InputStatus", second);

        if (replyTarget!=null && replyTarget.getOwner()!=null) {
            // For anonymous comments TextFormatter gets the mask nickname, so the hint can name
            // the author without revealing the owner.
            String owner = TextFormatter.INSTANCE.displayNameOrMe(replyTarget.isAnonymous(), replyTarget.getMasknick(), replyTarget.getOwner());
            extras.putString("CommentHint", ResourceUtils.formatString(R.string.reply_comment_param, owner));
        }

        openActivityForResult(CommentInputActivity.class, 1005, extras);
        overridePendingTransition(0, 0);
    }


    private void highlightComment(int index) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(index);
        // The instanceof check skips header holders and the null returned when the position is not
        // laid out, so the highlight silently does nothing in those cases.
        if (viewHolder instanceof CommentAdapter.ViewHolder) {
            AnimationUtils2.highlight(((CommentAdapter.ViewHolder) viewHolder).commentItemView);
        }
    }

    /**
     * 添加新鲜事头部视图
     */
    private void addArticleHeader() {
        articleDetailView = new ArticleDetailView(this);
        articleDetailView.setBackgroundResource(R.color.white);
        articleDetailView.setData(articleInfo);

        // The more-menu button in the action bar is added only when the header shows the owner's
        // user info.
        if (articleDetailView.isUserInfoVisible()) {
            getCommonActionBar().setRightImageRes(R.drawable.ic_more, R.string.more)
                    .setRightClickListener(view->{
                        articleDetailView.showMoreMenu();
                    });
        }
        commentAdapter.addHeaderView(articleDetailView);
    }

    /**
     * Created in addSortHeader; loadComments reads it without a null check, so it can run only
     * after setupAdapter.
     */
    private CommentSortView commentSortView;
    /**
     * 添加评论排序头部视图
     */
    @SuppressLint("InflateParams")
    private void addSortHeader() {
        commentSortView = new CommentSortView(this);
        commentSortView.setBackgroundResource(R.color.white);
        commentAdapter.addHeaderView(commentSortView);
        commentSortView.setVisibility(View.GONE);

        // Re-sorts the list the adapter already holds and redraws it; the returned list is not
        // used here, whereas loadComments passes the returned list to setNewData.
        commentSortView.setOnSortListener(byHot->{
            if (CollectionUtils.isNotEmpty(commentAdapter.getData())) {
                commentSortView.sortComments(commentAdapter.getData());
                commentAdapter.notifyDataSetChanged();
            }
        });
    }


    private void refreshComments() {
        loadComments();
    }


    /**
     * When no article was passed, the fetch stores the result in articleInfo inside map, so the
     * field is set before onNext reads it. The article is then wrapped in a one-element list for
     * loadArticleDetails, and the result is brought back to the main thread for UI work. onNext
     * checks the field, not the emitted list.
     */
    private void loadArticle() {
        Observable<ArticleInfo> loadArticle;
        if (articleInfo == null) {
            loadArticle = ArticleLoader.fetchArticle(articleId)
                    .map(article->{
                        ArticleDetailActivity.this.articleInfo = article;
                        return ArticleDetailActivity.this.articleInfo;
                    });
        } else {
            loadArticle = Observable.just(articleInfo);
        }

        // Moves the list wrapping and the detail loading onto the io scheduler.
        loadArticle.observeOn(Schedulers.io())
                //多加载相关的人信息
                .map(article -> {
                    List<ArticleInfo> list = new ArrayList<>(1);
                    list.add(article);
                    return list;
                })
                .flatMap((Function<List<ArticleInfo>, Observable<List<ArticleInfo>>>) ArticleLoader::loadArticleDetails)
                .compose(RxUtils.<List<ArticleInfo>>mainThreadTransformer())
                .subscribe(new BaseObserver<List<ArticleInfo>>() {
                    @Override
                    public void onNext(List<ArticleInfo> articles) {
                        // An article with an invalid status closes the page with a toast instead
                        // of building the views.
                        if (articleInfo.isInvalidStatus()) {
                            ToastUtils.showToast(R.string.article_not_exist_or_delete);
                            finish();
                        } else {
                            setupAdapter();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        // The loading state shown here stays until onFinish switches back to the
                        // content.
                        stateLayout.showLoading();
                    }

                    @Override
                    public void onFinish() {
                        stateLayout.showContent();
                    }
                });
    }

    private void initInputView() {
        inputDummyView.setListener((id)->{
            // The id reported by the dummy view becomes the InputStatus extra for the input
            // screen.
            openCommentInput((int)id);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded for every request code and result, before the check for this
        // screen's own request.
        UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);

        // Only a successful result that carries data is handled; 1005 returns the comment text and
        // an optional audio recording.
        if (resultCode == Activity.RESULT_OK && data!=null) {
            switch (requestCode) {
                case 1005:
                    String text = data.getStringExtra("CommentText");
                    AudioRecordInfo recordInfo =  (AudioRecordInfo)data.getSerializableExtra("AudioRecordInfo");
                    this.onPublished(text, recordInfo);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected int getBackgroundResId() {
        return R.color.block_color;
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early finish below; onDestroy unregisters it on both paths.
        EventBus.getDefault().register(this);

        articleInfo = (ArticleInfo) getIntent().getSerializableExtra("Article");
        articleId = getIntent().getLongExtra("ArticleId", 0);
        jumpCommentId = getIntent().getLongExtra("JumpCommentId", -1);

        // With neither an article object nor a positive id there is nothing to show, so the page
        // closes before the views are set up.
        if (articleInfo == null && articleId <= 0) {
            finish();
            return;
        }

        getCommonActionBar().setTitleRes(R.string.dynamic);
        initArticle();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Both players are reset so that audio started from this page stops when the page is
        // destroyed.
        StreamPlayer.getBasePlayer().reset();
        MusicPlayer.getInstance().reset();
        UMShareAPI.get(this).release();
    }

    /**
     * The SmartRefreshLayout's own refresh and load-more are turned off, so paging comes from the
     * adapter's load-more. A passed article is reused only when it already has stats and an owner;
     * otherwise it is fetched again.
     */
    protected void initArticle() {
        initRecyclerView();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        if (articleInfo == null || articleInfo.getArticleStatRaw()==null || articleInfo.getOwner()==null) {
            loadArticle();
        } else {
            setupAdapter();
        }
    }

    private void onInputDummyClick(View view) {
        if (replyTarget != null) {
            setReplyTarget((CommentInfo)null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeEvent event) {
        // Acts only on successful events for this article; the shared object is updated and the
        // header redraws its stats.
        if (articleInfo != null && articleDetailView != null && event.success && event.articleId == articleInfo.getId()) {
            articleInfo.updateLike(event.liked);
            articleDetailView.updateStats(articleInfo);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshComments();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadComments();
    }

    @Override
    public void onLoadMoreRequested() {
        loadComments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        // Redraws the header when the friend state of the article's owner changes.
        if (event.success && event.uid.equals(articleInfo.getUid())) {
            articleDetailView.setArticleInfo2(articleInfo);
        }
    }

    private void setReplyTarget(CommentInfo article) {
        // Compares references, so setting the same CommentInfo instance again changes nothing.
        if (replyTarget != article) {
            replyTarget = article;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        if (articleInfo != null && articleDetailView != null && event.success && event.articleId == articleInfo.getId()) {
            // Each successful comment event for this article adds one to the count.
            articleInfo.addCommentCount();
            articleDetailView.updateStats(articleInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentCountEvent event) {
        // The header redraws only when setCommentCount returns true.
        if (event.articleId == articleInfo.getId() && articleInfo.setCommentCount(event.count)) {
            articleDetailView.updateStats(articleInfo);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteCommentEvent event) {
        // A successful delete event for this article closes the page.
        if (event.success && event.articleId == articleInfo.getId()) {
            finish();
        }
    }

    @Override
    public void onPublished(String content, AudioRecordInfo audioInfo) {
        if (articleInfo == null) {
            ToastUtils.showToast(R.string.data_wrong);
            return;
        }
        showLoading();
        // The reply target is copied before the asynchronous send, so the result is inserted under
        // the comment that was targeted when sending began, even if the field changes meanwhile.
        // The loading dialog is dismissed whether or not the send succeeds.
        CommentInfo replyTo = replyTarget;
        InteractionHelper.sendComment(articleInfo, content, replyTo, null, audioInfo, result -> {
            if (result.success) {
                addComment(result.comment, replyTo);
                setReplyTarget((CommentInfo)null);
            }
            dismissDialog();
        });
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread instead of running it inside the poster's
     * call. Only a comment whose like state actually differs is updated, and only its row is
     * redrawn, offset by the header count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(CommentPraiseEvent event) {
        if (event.success && event.articleId == articleInfo.getId()) {
            CollectionUtils.forEachIndexed(commentAdapter.getData(), (index, commentInfo) -> {
                if (event.commentId == commentInfo.getId()) {
                    if (commentInfo.isLike() != event.liked) {
                        commentInfo.updateLike(event.liked);
                        commentAdapter.notifyItemChanged(index+ commentAdapter.getHeaderLayoutCount());
                    }
                }
            });
        }
    }

    /**
     * A reply is attached to its parent, and the list scrolls to the parent's row. A top-level
     * comment is inserted at data index 0, and the list scrolls to the first comment. If the
     * parent is no longer in the list, indexOf returns -1 and the position is clamped to 0.
     * Example: a parent at data index 3 scrolls to adapter position 5.
     */
    private void addComment(CommentInfo comment, CommentInfo parent) {
        int position = 0;
        if (parent != null) {
            parent.addSubComment(comment);
            position = this.commentAdapter.getData().indexOf(parent);
        } else {
            commentAdapter.getData().add(0, comment);
        }

        if (position<0) {
            position = 0;
        }

        commentAdapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(position+ commentAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tapped comment becomes the reply target, and the input opens with status -1.
        CommentInfo comment = commentAdapter.getItem(position);
        if (comment!=null) {
            setReplyTarget(comment);
            openCommentInput(-1);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo comment = commentAdapter.getItem(position);
        if (comment==null) {
            return;
        }

        // Only the child view with id action opens the menu.
        if (view.getId() ==R.id.action) {
            showCommentMenu(comment, position);
        }
    }

    @Internal
    private void showCommentMenu(CommentInfo comment, int position) {
        // Nothing is shown unless the login or permission check passes.
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }

        // The list holds string resource ids that serve both as the sheet labels and as the key
        // for the chosen action. The author sees delete; everyone else sees complaint.
        final List<Integer> functions = new ArrayList<>();

        if (UserManager.isCurrentUser(comment.getUid())) {
            functions.add(R.string.delete);
        } else {
            functions.add(R.string.complaint);
        }

        UIActionSheetDialog.ListSheetBuilder builder = new ButtonStyle(activity)
                .setItems(functions)
                .setCancel(R.string.cancel);
        builder.setOnItemClickListener((dialog, menuView, which)-> {
            int function = functions.get(which);
            if (function == R.string.complaint) {
                DialogHelper.showConfirmDialogRes(activity, R.string.is_confirm_complaint_invitation_card,
                        view -> complaintComment(comment));
            } else if (function == R.string.delete) {
                DialogUtils.showConfirm(activity,
                        ResourceUtils.getString2(R.string.are_you_sure_delete_this_reply), (dialog1, which1)-> deleteComment(comment, position));
            }
        }).create().show();
    }

    /**
     * On success it removes the row at the position captured when the menu was opened, and it
     * clears the reply target if that target was the deleted comment.
     */
    private void deleteComment(CommentInfo comment, int position) {
        ServiceLocator.getService().deleteComment(comment.getId())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSuccess(Void avoid) {
                        ToastUtils.showSuccess(R.string.delete_success);
                        commentAdapter.remove(position);
                        if (replyTarget != null && replyTarget.getId() == comment.getId()) {
                            setReplyTarget((CommentInfo)null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    @Internal
    private void complaintComment(CommentInfo comment) {
        // The login check runs again, because this is reached through a confirm dialog after the
        // menu.
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }

        // The complaint is sent with both the comment's article id and the comment id.
        ServiceLocator.getService().complainArticleComment(comment.getArticleid(), comment.getId())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        ToastUtils.showToast(R.string.comment_complaint_success);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }


}
