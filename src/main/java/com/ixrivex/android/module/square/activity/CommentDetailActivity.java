/*
 * Shows one comment with its replies beneath it, and lets the user reply to the comment, delete it
 * or report it. The comment either arrives whole in the intent or is fetched by id. Once it is
 * available, setupHeader wires up the list, input bar, title and header view. Replies are loaded
 * only through the load-more callbacks, which all route to loadComments. Replies are written in
 * CommentInputActivity (request 1005), and its result flows through onActivityResult into
 * onPublished, which sends the reply and puts it at the top of the list. The shared replyTarget
 * field decides which reply a new comment answers and what hint the input screen shows.
 */
package com.ixrivex.android.module.square.activity;

import app.util2.ToastUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ixrivex.android.module.publish.fragment.AudioRecordFragment;
import com.ixrivex.android.module.square.adapter.CommentAdapter;
import com.ixrivex.android.module.square.view.CommentInputDummyView;
import com.ixrivex.android.module.square.view.CommentItemView;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.android.widget.layoutmanager.CenterLayoutManager;
import com.ixrivex.android.widget.layoutmanager.ScrollUtils;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.button.ButtonStyle;
import com.ixrivex.common.widget.stateLayout.StateLayout;
import com.umeng.socialize.UMShareAPI;

import app.media.player.StreamPlayer;
import app.network.ServiceLocator;
import app.session.TextFormatter;
import app.session.UserManager;
import app.data.comment.CommentTimeComparator;
import app.core.main.data.event.DeleteCommentEvent;
import app.net.observer.ResultObserver;
import app.article.feed.CommentLoader;
import app.article.feed.InteractionHelper;
import app.article.feed.LoginUtils;
import app.publish.record.AudioRecordListener;
import ui.loadmore.PulseLoadMoreView;
import app.init.Internal;
import app.publish.callback.PublishCallback;
import app.util2.DialogUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.AnimationUtils2;
import app.util2.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDetailActivity extends BaseActionBarActivity
		implements OnRefreshLoadMoreListener, BaseQuickAdapter.RequestLoadMoreListener,
				   PublishCallback, BaseQuickAdapter.OnItemChildClickListener, AudioRecordFragment.ListenerProvider,
				   BaseQuickAdapter.OnItemClickListener, AudioSensorCallback {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.input_dummy_view)
    CommentInputDummyView inputDummyView;

    /**
     * Holds only the replies; the main comment and a divider are added as two header views, so a
     * reply at data index i sits at layout position i + getHeaderLayoutCount().
     */
    private CommentAdapter adapter = new CommentAdapter(true);
    private CommentItemView headerItemView;

    /**
     * -1 when the "CommentId" extra is absent; only used to fetch the comment when no whole
     * CommentInfo was passed.
     */
    private long commentId;
    /**
     * Id of a reply to scroll to and highlight after the first load; values of 0 or less disable
     * the jump.
     */
    private long jumpCommentId;
    private CommentInfo commentInfo;
    private ArticleInfo article;
    /**
     * Reply currently being answered, or null. Set when a reply row is tapped; cleared after a
     * successful send, after that reply is deleted, or on a tap on the header or the action bar.
     */
    private CommentInfo replyTarget;
    private boolean showRawDynamicBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early-exit check below; a finished activity still reaches
        // onDestroy, which unregisters, so register and unregister stay paired.
        EventBus.getDefault().register(this);
        article = (ArticleInfo) getIntent().getSerializableExtra("Article");
        commentId = getIntent().getLongExtra("CommentId", -1);
        jumpCommentId = getIntent().getLongExtra("JumpCommentId", -1);
        commentInfo = (CommentInfo) getIntent().getSerializableExtra("Comment");
        showRawDynamicBtn = getIntent().getBooleanExtra("ShowRawDynamicBtn", false);

        // At least one of the "CommentId" and "Comment" extras must be present. For example, an
        // intent with neither leaves commentId at -1 and commentInfo null, so the screen shows a
        // toast and closes.
        if (commentId < 0 && commentInfo == null) {
            ToastUtils.show(R.string.comment_not_exist);
            finish();
            return;
        }

        getCommonActionBar().setLeftImageVisible(true);
        loadOrShowComment();

        // The right-hand "view raw dynamic" text only appears when the caller asks for it; its
        // click opens the article (see openArticleDetail).
        if (showRawDynamicBtn) {
            initRightText();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        StreamPlayer.getBasePlayer().release();
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected int getBackgroundResId() {
        return R.color.block_color;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 1005 is the one openCommentInput uses, so only results from the comment
        // input screen are published.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1005: {
                    onPublished(data.getStringExtra("CommentText"),
                            (AudioRecordInfo) data.getSerializableExtra("AudioRecordInfo"));
                }
                break;
            }
        }
    }

    @Override
    public AudioRecordListener getRecordListener() {
        // Provides no recording listener to AudioRecordFragment.
        return null;
    }

    @Override
    protected void onRightTextClick(View v) {
        openArticleDetail();
    }

    @Override
    protected void onRightTextViewReady(@NotNull TextView textView, @NotNull RelativeLayout.LayoutParams params) {
        super.onRightTextViewReady(textView, params);

        textView.setTextColor(ResourceUtils.getColor(R.color.text_main_color));
        textView.setText(R.string.view_raw_dynamic);
    }

    private void openArticleDetail() {
        // Does nothing when the intent carried no "Article" extra.
        if (article != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("Article", article);
            openActivityWithBundle(ArticleDetailActivity.class, bundle);
        }
    }

    /**
     * Either path ends in setupHeader, so the list is only configured once commentInfo is
     * non-null.
     */
    protected void loadOrShowComment() {
        if (commentInfo == null) {
            loadCommentInfo();
        } else {
            setupHeader();
        }
    }

    /**
     * The state layout shows loading from subscription until onFinish. A null result is treated
     * like a missing comment and closes the screen.
     */
    private void loadCommentInfo() {
        CommentLoader.fetchComment(commentId)
        .subscribe(new ResultObserver<CommentInfo>() {

            @Override
            public void onFinish() {
                stateLayout.showContent();
            }

            @Override
            public void onSubscribe(Disposable d) {
                CommentDetailActivity.this.addDisposable(d);
                stateLayout.showLoading();
            }

            @Override
            public void onSuccess(CommentInfo info) {
                if (info == null) {
                    ToastUtils.show(R.string.comment_not_exist);
                    finish();
                    return;
                }

                commentInfo = info;
                setupHeader();
            }
        });
    }

    /**
     * setupRecycler and provideCommentCount read commentInfo, so this must only run after it is
     * set. The last two calls put the adapter into its loading state. There is no separate first
     * fetch; the first page of replies comes through the load-more callback.
     */
    private void setupHeader() {
        setupRecycler();
        bindInputListener();
        provideCommentCount();

        headerItemView = new CommentItemView(this);
        headerItemView.setBackgroundResource(R.color.white);
        headerItemView.setShowSubComment(false);
        headerItemView.applyNicknameColor();
        headerItemView.setArticleInfo(article);
        headerItemView.bindComment(commentInfo, null);
        // Position -1 marks the main comment. deleteComment relies on it to close the screen
        // instead of removing a list row.
        headerItemView.getAction().setOnClickListener(v -> handleItemAction(v, commentInfo, -1));
        adapter.addHeaderView(headerItemView);

        View lineView = new View(this);
        lineView.setBackgroundResource(R.color.line_light_color);
        lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.line_size)));
        // A thin divider as the second header, which is why header count is 2 when jump positions
        // are computed.
        adapter.addHeaderView(lineView);

        // Tapping outside any reply drops the reply target, so the next input goes to the main
        // comment with the default hint.
        headerItemView.setOnClickListener(v -> clearReplyTarget(v));
        getCommonActionBar().setOnClickListener(v -> clearReplyTarget(v));

        adapter.setLoadMoreView(new PulseLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.notifyLoadMoreToLoading();
    }

    private void clearReplyTarget(View v) {
        if (replyTarget != null) {
            setReplyTarget(null);
        }
    }

    private void setReplyTarget(CommentInfo reply) {
        // Compares references, so an equal but separate CommentInfo object still replaces the
        // target.
        if (replyTarget != reply) {
            replyTarget = reply;
        }
    }

    private void provideCommentCount() {
        // Title uses the server-side reply count from the main comment. It is not updated when
        // replies are added or deleted here.
        showCommentCount(commentInfo.getPostcomment());
    }

    private void showCommentCount(int count) {
        setActionBarTitle(ResourceUtils.formatString(R.string.comment_count_param, count));
    }

    private void bindInputListener() {
        inputDummyView.setListener(inputStatus -> openCommentInput(inputStatus));
    }

    private void openCommentInput(int inputStatus) {
        Bundle bundle = new Bundle();
        bundle.putInt("InputStatus", inputStatus);
        // A custom hint is only built when a reply target with an owner exists. TextFormatter
        // picks the anonymous mask name or the owner's name for it; otherwise the input screen
        // uses its own default.
        if (replyTarget != null && replyTarget.getOwner() != null) {
            bundle.putString("CommentHint",
                    ResourceUtils.formatString(R.string.reply_comment_param,
                            TextFormatter.INSTANCE.displayNameOrMe(replyTarget.isAnonymous(),
                            replyTarget.getMasknick(), replyTarget.getOwner())));
        }

        openActivityForResult(CommentInputActivity.class, 1005, bundle);
        // Zero enter/exit animations so the input screen appears in place over this one.
        overridePendingTransition(0, 0);
    }

    private void setupRecycler() {
        adapter.setArticleInfo(article);
        adapter.setCommentOwnerId(commentInfo.getUid());

        recyclerView.setLayoutManager(new CenterLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //禁止滑动刷新功能
        refreshLayout.setEnableRefresh(false);
        // Paging runs through the adapter's own load-more footer, not through the refresh layout.
        refreshLayout.setEnableLoadMore(false);

        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // The callback ignores the viewHolder and position it receives and only starts audio on
        // the header view.
        adapter.setOnItemAudioPlayListener((viewHolder, position) -> {
            if (headerItemView != null) {
                headerItemView.startAudio();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's position here is a data index, so it maps straight to a reply. A null item
        // is ignored.
        CommentInfo info = this.adapter.getItem(position);
        if (info != null) {
            handleItemAction(view, info, position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo info = this.adapter.getItem(position);
        if (info != null) {
            setReplyTarget(info);
            // -1 is passed through as the "InputStatus" extra for a plain tap on a reply.
            openCommentInput(-1);
        }
    }

    /**
     * Always requests the first page and replaces all data with setNewData, then ends paging
     * below, so only one page of replies is ever shown.
     */
    private void loadComments() {
        CommentLoader.fetchCommentsFirstPage(commentInfo.getId()).subscribe(new ResultObserver<List<CommentInfo>>() {

            @Override
            public void onSubscribe(Disposable d) {
                CommentDetailActivity.this.addDisposable(d);
            }

            @Override
            public void onSuccess(List<CommentInfo> comments) {
                if (CollectionUtils.isEmpty(comments)) {
                    adapter.setNewData(null);
                } else {
                    // Replies are ordered by CommentTimeComparator before display, so jump indices
                    // refer to the sorted list.
                    Collections.sort(comments, new CommentTimeComparator());
                    adapter.setNewData(comments);
                    if (jumpCommentId > 0) {
                        int commentIndex = CollectionUtils.indexOf(comments, info -> info.getId() == jumpCommentId);
                        if (commentIndex > -1) {
                            // Converts the data index to a layout position. For example, a match
                            // at index 3 with the comment and divider headers gives position 5.
                            int flashIndex = commentIndex + adapter.getHeaderLayoutCount();
                            scrollToPosition(flashIndex);
                        }
                    }
                }

                // The flash-chat marker on the header is shown only when the main comment is not
                // the current user's and at least one loaded reply is.
                boolean showFlash = !UserManager.isCurrentUser(commentInfo.getUid()) ?
                        CollectionUtils.anyMatch(comments, info -> {
                            return UserManager.isCurrentUser(info.getUid());
                        }) : false;
                headerItemView.setShowFlashChat(showFlash);
                // Paging is ended after every successful load; the flag tells the adapter whether
                // the list is empty.
                adapter.loadMoreEnd(CollectionUtils.isEmpty(comments));
            }

            @Override
            protected void handleError(Throwable t) {
                super.handleError(t);
                // Puts the footer into its failed state so the user can retry the load.
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void scrollToPosition(int index) {
        // Posted so the scroll runs after the new data is laid out. The highlight waits a further
        // 50 ms so the target row has a view holder.
        recyclerView.post(() -> {
            ScrollUtils.scrollToPositionThen(recyclerView, index, listener -> {
                recyclerView.postDelayed(() -> highlightItem(index), 50);
            });
        });
    }

    private void highlightItem(int pos) {
        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(pos);
        // The holder is null if the row is not laid out, and header or footer holders are not
        // CommentAdapter.ViewHolder; both cases skip the highlight.
        if (holder instanceof CommentAdapter.ViewHolder) {
            final CommentItemView itemView = ((CommentAdapter.ViewHolder) holder).commentItemView;
            AnimationUtils2.highlight(itemView);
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

    private void refreshComments() {
        loadComments();
    }

    @Override
    public void onPublished(String text, AudioRecordInfo audioFile) {
        // The loading indicator is hidden in the callback whether or not the send succeeded.
        showLoading();
        InteractionHelper.sendComment(article, text, commentInfo, replyTarget, audioFile, result -> {
            if (result.success) {
                addComment(result.comment);
                setReplyTarget(null);
                // After the current user posts, the marker shows whenever the main comment belongs
                // to someone else, matching the rule used after loading.
                headerItemView.setShowFlashChat(!UserManager.isCurrentUser(commentInfo.getUid()));
            }
            hideLoading();
        });
    }

    private void addComment(CommentInfo info) {
        // New replies go to data index 0, whatever their time order, and the scroll target is the
        // first row after the two headers.
        adapter.addData(0, info);
        adapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(adapter.getHeaderLayoutCount());
    }

    /** 点击评论操作按钮 */
    private void handleItemAction(View v, CommentInfo info, int position) {
        switch (v.getId()) {
            case R.id.action: {
                showCommentMenu(info, position);
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteCommentEvent event) {
        // Closes the screen when a delete of this article succeeds elsewhere. With no article
        // extra, events are ignored.
        if (event.success && article != null && event.articleId == article.getId()) {
            finish();
        }
    }

    @Internal
    private void showCommentMenu(final CommentInfo info, final int position) {
        // Stops here, after prompting, if LoginUtils reports the user lacks permission.
        if (!LoginUtils.checkAndPromptPermission()) return;

        // Menu entries are string resource ids. The clicked position indexes back into this list
        // so the switch can branch on the id. Own comments get delete, others get complaint.
        final List<Integer> labels = new ArrayList<>();
        if (UserManager.isCurrentUser(info.getUid())) {
            labels.add(R.string.delete);
        } else {
            labels.add(R.string.complaint);
        }

        new ButtonStyle(activity)
                .setItems(labels)
                .setCancel(R.string.cancel)
                .setOnItemClickListener((dialog, itemView, position1) -> {
                    int id = labels.get(position1);
                    switch (id) {
                        case R.string.delete: {
                            DialogUtils.showConfirm(activity,
                                    ResourceUtils.getString2(R.string.are_you_sure_delete_this_reply),
                                    (dialog1, which) ->
                                            deleteComment(info, position)
                            );
                        }
                        break;

                        case R.string.complaint: {
                            DialogHelper.showConfirmDialogRes(activity, R.string.is_confirm_complaint_invitation_card,
                                    v -> reportComment(info));
                        }
                        break;
                    }
                })
                .create()
                .show();
    }

    /** 删除评论 */
    @Internal
    private void deleteComment(final CommentInfo info, final int position) {
        // Checked again because the confirm dialog may be answered after the session changed.
        if (!LoginUtils.checkAndPromptPermission()) return;

        ServiceLocator.getSessionService().deleteComment(info.getId())
        .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        CommentDetailActivity.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        ToastUtils.showSuccess(R.string.delete_success);
                        // Negative position means the main comment was deleted, so the whole
                        // screen is closed. Otherwise the row is removed by data index and a
                        // matching reply target is dropped by id.
                        if (position < 0) {
                            finish();
                        } else {
                            adapter.remove(position);
                            if (replyTarget != null && replyTarget.getId() == info.getId()) {
                                setReplyTarget(null);
                            }
                        }
                    }
                });
    }

    /** 举报评论 */
    @Internal
    private void reportComment(final CommentInfo info) {
        if (!LoginUtils.checkAndPromptPermission()) return;

        // Report is sent with the comment's article id and its own id; success only shows a toast
        // and leaves the list unchanged.
        ServiceLocator.getSessionService().complainArticleComment(info.getArticleid(), info.getId())
        .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        CommentDetailActivity.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        ToastUtils.show(R.string.comment_complaint_success);
                    }
                });
    }
}
