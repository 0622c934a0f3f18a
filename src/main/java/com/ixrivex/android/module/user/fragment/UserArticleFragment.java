/*
 * Shows a user's articles as a paged list inside a pull-to-refresh RecyclerView, with the profile
 * and a mine-tab flag taken from the fragment arguments. A refresh resets to page 1 and requests
 * pages of 20. Page 1 replaces the adapter data and may show an empty state; later pages are
 * appended, and load-more stays enabled only while full pages come back. EventBus handlers patch
 * rows in place for likes, comment counts, comment deletions and friend changes, and always offset
 * adapter positions by the header count. Frozen profiles never hit the network and show a frozen
 * empty state. A refresh requested while hidden is deferred through refreshPending until
 * onSupportVisible.
 */
package com.ixrivex.android.module.user.fragment;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.timed.Timeout;
import app.article.feed.ArticleLoader;
import app.article.feed.InteractionHelper;
import app.core.main.data.event.CommentCountEvent;
import app.event.CommentEvent;
import app.core.main.data.event.DeleteCommentEvent;
import app.core.main.data.event.FriendChangeEvent;
import app.event.LikeEvent;
import app.mvp.fragment.BaseFragment2;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.UiHelper;
import app.session.UserManager;
import app.util.ResponseChecker;
import app.util.ShareHelper;
import app.util2.ViewUtils;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ListUtils;
import app.util2.RxUtils;
import app.util2.ToastUtils;
import app.util2.ToastUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.ArticlePure;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.bean.response.ArticleUserResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.android.module.square.activity.ArticleDetailActivity;
import com.ixrivex.android.module.square.activity.TopicDetailActivity;
import com.ixrivex.android.module.user.adapter.UserArticleAdapter;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.common.widget.button.ButtonStyle;
import com.ixrivex.awoo.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的动态列表界面 ，个人主页
 */
public class UserArticleFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * One-based number of the next page to request; it is reset to 1 on refresh and advanced only
     * after a page arrives.
     */
    private int pageIndex = 1;
    private boolean mineTab;
    private UserArticleAdapter articleAdapter;
    private PersonInfo personInfo;

    /**
     * Both views stay null until showEmptyView first inflates the empty layout; showEmptyState
     * does nothing before then.
     */
    private TextView emptyTextView;
    private TextView emptyRetryView;
    /**
     * Starts true, so the first time the fragment becomes visible it scrolls to the top and
     * triggers the initial load.
     */
    private boolean refreshPending = true;

    public static UserArticleFragment newInstance(PersonInfo personInfo, boolean mineTab) {
        Bundle args = new Bundle();
        args.putSerializable("PersonInfo", personInfo);
        args.putBoolean("isMineTab", mineTab);
        UserArticleFragment fragment = new UserArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_article;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            personInfo = (PersonInfo) getArguments().getSerializable("PersonInfo");
            // The flag defaults to true when the argument is missing.
            mineTab = getArguments().getBoolean("isMineTab", true);
        }
        // For the signed-in user's own profile, the passed copy is swapped for the session's
        // current user object, so frozen and voice checks read that object.
        if (personInfo != null && UserManager.isCurrentUser(personInfo.getId())) {
            personInfo = UserManager.getCurrentUser();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so events stop reaching the
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(LikeEvent event) {
        // Only rows whose like state actually differs are updated and rebound. Data index plus
        // header count gives the adapter position, for example data index 3 with one header
        // rebinds position 4.
        CollectionUtils.forEachIndexed(articleAdapter.getData(), (index, item) -> {
            if (event.articleId == item.getId() && item.isLike() != event.liked) {
                item.updateLike(event.liked);
                articleAdapter.notifyItemChanged(index + articleAdapter.getHeaderLayoutCount());
            }
        });
    }

    @Timeout
    private void clickEmptyRetry() {
        // Rapid repeat taps on the empty-state button are ignored by this throttle check.
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 316, 300L))
            return;

        Bundle bundle = new Bundle();
        bundle.putBoolean("JumpToMyInvitation", true);
        // The button that leads here is made visible only in the own-profile, voice-unidentified
        // empty state.
        ActivityUtils.startActivity(bundle, activity, PublishHeartSoundActivity.class);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final ArticleInfo info = articleAdapter.getItem(position);
        // A position with no item is ignored; otherwise the tapped child view's id picks the
        // action.
        if (null != info) {
            switch (view.getId()) {
                case R.id.action:
                    showItemMenu(info, position);
                    break;
                case R.id.flash_chat:
                    toggleFlashChat(info);
                    break;
                case R.id.btn_share:
                    ShareHelper.shareArticle(activity, info);
                    break;
                case R.id.comment:
                    openArticleComment(info);
                    break;
                case R.id.expandable_text:
                    openTopic(info);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is passed without extras, so the detail screen opens normally rather than
        // jumping to comments.
        openArticleDetail(articleAdapter.getItem(position), null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContentViews();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs the refresh that was requested while the fragment was hidden, including the first
        // load.
        if (refreshPending) {
            scrollToTopAndRefresh();
        }
    }

    @Override
    public void onTabReselected() {
        scrollToTopOnTap();
    }

    /**
     * Scroll to the top and reset the refresh state now if showing, otherwise defer it until shown.
     */
    public void scheduleRefresh() {
        if (isSupportVisible()) {
            scrollToTopAndRefresh();
        } else {
            refreshPending = true;
        }
    }

    /**
     * Update the empty-state text for the current frozen state.
     */
    public void refreshEmptyState() {
        // Has effect only after the empty view exists; the frozen state is read from the current
        // personInfo.
        showEmptyState(personInfo != null && personInfo.isFrozen());
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The divider provider is asked per position and answers true only for position 1 when the
        // adapter has a header. It reads articleAdapter lazily, so assigning the adapter on the
        // next line is in time.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.block_color).size(DimensionUtils.dpToPx(10.0F))
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> position == 1 && articleAdapter.getHeaderLayoutCount() > 0).build());
        articleAdapter = new UserArticleAdapter(mineTab);
        recyclerView.setAdapter(articleAdapter);
        // Turning off change animations makes the notifyItemChanged calls from the event handlers
        // rebind rows in place without the default crossfade.
        if (recyclerView.getItemAnimator() instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        articleAdapter.setOnItemChildClickListener(this);
        articleAdapter.setOnItemClickListener(this);
        // Pull-down and pull-up gestures both route back into this fragment through onRefresh and
        // onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void initContentViews() {
        initRecyclerView();
        // A frozen profile shows its empty state at once, with no list and without waiting for a
        // load.
        if (personInfo != null && personInfo.isFrozen()) {
            showEmptyView(null, true);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests whatever pageIndex currently holds, which is the page after the last one
        // received.
        loadArticles();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        pageIndex = 1;
        // Load-more stays off while page 1 is in flight; onNext turns it back on only if that page
        // came back full.
        refreshLayout.setEnableLoadMore(false);
        loadArticles();
    }

    private void loadArticles() {
        // Frozen or missing profiles never reach the network; the refresh or load indicator is
        // still closed so it does not stay spinning.
        if (personInfo == null || personInfo.isFrozen()) {
            UiHelper.finishRefreshOrLoad(refreshLayout);
            return;
        }
        // Pages hold 20 items, matching the full-page check in onNext.
        ServiceLocator.getUserService().listUserArticles(pageIndex, 20, 2, personInfo.getAlias()).map(feedResponseInfoApiResp -> {
            ResponseChecker.checkResp(feedResponseInfoApiResp);
            ArticleUserResp result = feedResponseInfoApiResp.data;
            // The response is checked before its data is read, and a null body is passed on as
            // null to the converter.
            return ArticleLoader.toArticleInfos(null == result ? null : result.getArticles());
        }).flatMap((Function<List<ArticleInfo>, ObservableSource<List<ArticleInfo>>>) articleInfos -> {
            // Articles on the signed-in user's own profile skip the extra status lookup; for other
            // users the list goes through ArticleLoader.loadArticleStatuses first.
            if (UserManager.isCurrentUser(personInfo.getId())) {
                return Observable.just(articleInfos);
            }
            return ArticleLoader.loadArticleStatuses(articleInfos);
        }).compose(RxUtils.mainThreadTransformer()).subscribe(new BaseObserver<List<ArticleInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription with the fragment ties the request to the
                // fragment's disposable set.
                UserArticleFragment.this.addDisposable(d);
            }

            @Override
            public void onNext(List<ArticleInfo> articleInfoList) {
                // Example: a refresh receives 20 items, so the data is replaced, load-more is
                // enabled and pageIndex becomes 2; the next load-more receives 5, which are
                // appended, load-more is disabled and pageIndex becomes 3.
                if (pageIndex == 1) {
                    articleAdapter.setNewData(articleInfoList);
                    showEmptyView(articleInfoList, personInfo != null && personInfo.isFrozen());
                } else {
                    articleAdapter.addData(articleInfoList);
                }
                refreshLayout.setEnableLoadMore(articleInfoList.size() >= 20);
                pageIndex++;
            }

            @Override
            public void onFinish() {
                // Closes whichever indicator, refresh or load-more, started this request.
                UiHelper.finishRefreshOrLoad(refreshLayout);
            }

            @Override
            protected void showToast(String msg) {
                super.showToast(msg);
            }
        });
    }

    private void scrollToTopAndRefresh() {
        // The pending flag is cleared before the bound-view check; when the view is not bound the
        // method returns without scrolling or refreshing.
        refreshPending = false;
        if (!viewBound) {
            return;
        }
        recyclerView.scrollToPosition(0);
        resetRefreshState();
    }

    private void scrollListToTop() {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // Deep lists jump to row 10 before animating, so the smooth scroll covers at most ten
            // rows; with the first visible row at 50, the list jumps to 10 and then glides to 0.
            if (pos > 10) {
                recyclerView.scrollToPosition(10);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private void scrollToTopOnTap() {
        if (!isSupportVisible() || !viewBound) {
            return;
        }
        // A tap while already at the top triggers a refresh; otherwise the tap only scrolls up.
        if (recyclerView.canScrollVertically(-1)) {
            scrollListToTop();
        } else {
            resetRefreshState();
        }
    }

    private void resetRefreshState() {
        refreshLayout.setEnableAutoLoadMore(false);
        // Turns off auto load-more, then triggers the layout's refresh, which reaches onRefresh
        // and so reloadFirstPage.
        refreshLayout.autoRefresh(1, 0, 1f, false);
    }

    private void toggleFlashChat(final ArticleInfo info) {
        // The requested state is the opposite of the item's current state. The item is changed
        // only in onSuccess, and the row is not rebound here.
        final boolean isFlashChat = !info.isFlashChat();
        Map<String, Object> args = new HashMap<>();
        args.put("istalk", isFlashChat);
        ServiceLocator.getUserService().updateTalkState(info.getId(), args).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<Void>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserArticleFragment.this.addDisposable(d);
            }

            @Override
            public void onSuccess(Void aVoid) {
                info.changeFlashChat(isFlashChat);
                ToastUtils.show(R.string.operate_success);
            }
        });
    }

    private void openArticleComment(ArticleInfo info) {
        Bundle bundle = new Bundle();
        // The extra is merged into the detail intent by openArticleDetail so the detail screen can
        // open at its comments.
        bundle.putBoolean("ToComment", true);
        openArticleDetail(info, bundle);
    }

    private void openArticleDetail(ArticleInfo info, Bundle bundle) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("Article", info);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void openTopic(ArticleInfo info) {
        openTopicDetail(info.getTopicInfo());
    }

    private void openTopicDetail(TopicInfo topicInfo) {
        // Articles without a topic leave the tap with no effect.
        if (topicInfo != null) {
            Intent intent = new Intent(activity, TopicDetailActivity.class);
            intent.putExtra("Topic", topicInfo);
            startActivity(intent);
        }
    }

    private void showItemMenu(final ArticleInfo info, final int position) {
        final List<Integer> resList = new ArrayList<>();
        // The menu holds exactly one action: report for another user's article, delete for the
        // signed-in user's own.
        if (!UserManager.isCurrentUser(info.getUid())) {
            //举报
            resList.add(R.string.complaint_content);
        } else {
            //删除
            resList.add(R.string.delete_post);
        }
        ((com.aries.ui.widget.action.sheet.UIActionSheetDialog.ListSheetBuilder) new ButtonStyle(getContext())
                .addItems(resList)
                .setCancel(R.string.cancel))
                .setOnItemClickListener((dialog, itemView, index) -> {

                    // The sheet reports a row index, which resList maps back to the string
                    // resource that identifies the action.
                    int res = resList.get(index);
                    switch (res) {
                        case R.string.complaint_content:
                            // Reporting asks for confirmation first; reportArticle runs only from
                            // the dialog callback.
                            DialogHelper.showConfirmDialogRes(activity, R.string.is_confirm_complaint_invitation_card, dialog1 -> reportArticle(info));
                            break;
                        case R.string.refuse_flash_chat:
                        case R.string.allow_flash_chat:
                            toggleFlashChat(info);
                            break;
                        case R.string.delete_post:
                            confirmDelete(info);
                            break;
                    }
                })
                .create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        List<ArticleInfo> list = articleAdapter.getData();
        // Every row by the changed user is rebound so its friend-related display is redrawn;
        // failed events and an empty list do nothing.
        if (event.success && CollectionUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                ArticleInfo item = list.get(i);
                if (event.uid.equals(item.getUid())) {
                    articleAdapter.notifyItemChanged(articleAdapter.getHeaderLayoutCount() + i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteCommentEvent event) {
        List<ArticleInfo> list = articleAdapter.getData();
        if (event.success && CollectionUtils.isNotEmpty(list)) {
            // Removal shifts later rows down, so i is stepped back to check the row that moved
            // into slot i; ids [5, 5, 7] with article 5 deleted leave [7].
            for (int i = 0; i < list.size(); i++) {
                ArticleInfo item = list.get(i);
                if (event.articleId == item.getId()) {
                    articleAdapter.remove(i);
                    i--;
                }
            }
        }
        // This check runs even when the event failed. Because list is the adapter's own data,
        // removing the last row here brings up the empty view.
        showEmptyView(list, personInfo != null && personInfo.isFrozen());

    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(CommentEvent event) {
        if (event.success) {
            CollectionUtils.forEachIndexed(articleAdapter.getData(), (index, item) -> {
                if (event.articleId == item.getId()) {
                    // Only successful comments add one to the count, and each matching row is
                    // rebound.
                    item.addCommentCount();
                    articleAdapter.notifyItemChanged(index + articleAdapter.getHeaderLayoutCount());
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(CommentCountEvent event) {
        CollectionUtils.forEachIndexed(articleAdapter.getData(), (index, item) -> {
            // A row is rebound only when setCommentCount returns true for the new count.
            if (event.articleId == item.getId() && item.setCommentCount(event.count)) {
                articleAdapter.notifyItemChanged(index + articleAdapter.getHeaderLayoutCount());
            }
        });
    }

    private void confirmDelete(final ArticleInfo info) {
        new MaterialDialog.Builder(activity)
                .content(R.string.are_you_sure_delete_post)
                .positiveText(R.string.determine)
                .negativeText(R.string.cancel)
                .cancelable(true).onPositive((dialog, which) -> {
                    // Deletion starts only after the positive button is pressed; dismissing or
                    // cancelling the dialog leaves the article alone.
                    deleteArticle(info);
                }).show();


    }

    private void deleteArticle(final ArticleInfo info) {
        // Only a toast follows the result; this method does not touch the adapter, and rows leave
        // the list only through the DeleteCommentEvent handler.
        InteractionHelper.deleteComment(info.getId(), result -> {
            if (result.success) {
                ToastUtils.showSuccess(R.string.delete_success);
            } else {
                ToastUtils.showFailure(R.string.delete_fail);
            }
        });
    }

    private void reportArticle(final ArticleInfo info) {
        ServiceLocator.getUserService().reportArticle(info.getId()).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<Void>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Void aVoid) {
                // Success shows a toast only; the reported article stays in the list.
                ToastUtils.show(R.string.complaint_success);
            }
        });
    }

    private void setFriendVisibility(final ArticleInfo info, final int position) {
        final int visibility = info.isVisibleToFriend() ? 2 : 1;
        ServiceLocator.getUserService().setFriendRead(info.getId(), visibility).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<Void>() {
            @Override
            public void onSubscribe(Disposable d) {
                UserArticleFragment.this.addDisposable(d);
            }

            @Override
            public void onSuccess(Void aVoid) {
                info.setFriendRead(visibility);
                int index = ListUtils.indexOfFrom(articleAdapter.getData(), info, position);
                if (index > -1) {
                    articleAdapter.refreshNotifyItemChanged(index);
                }
                ToastUtils.show(R.string.operate_success);
            }
        });
    }

    private void showEmptyState(boolean frozen) {
        if (emptyTextView == null) {
            return;
        }
        // The retry button is hidden first so that only the own-profile, voice-unidentified case
        // below shows it again.
        emptyRetryView.setVisibility(View.GONE);
        if (frozen) {
            emptyTextView.setText(R.string.frozen_user_tips);
            emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_user_frozen_tips, 0, 0);
            return;
        }

        // With no profile the text keeps its layout default and only the icon is set.
        if (personInfo != null) {
            if (UserManager.isCurrentUser(personInfo.getId())) {
                if (personInfo.isVoiceUnidentified()) {
                    emptyTextView.setText(R.string.create_voice_card_tips);
                    emptyRetryView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setText(R.string.you_article_list_empty_tips);
                }
            } else {
                emptyTextView.setText(R.string.article_list_empty_tips);
            }
        }
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_article_empty, 0, 0);
    }

    private void showEmptyView(List<ArticleInfo> dataList, boolean isFrozen) {
        // The empty view is used for a frozen profile even when items exist; the frozen case
        // clears the data first so no stale rows stay under it.
        if (isFrozen || CollectionUtils.isEmpty(dataList)) {
            if (isFrozen) {
                articleAdapter.setNewData(null);
            }
            articleAdapter.isUseEmpty(true);
            // Headers and footers stay visible alongside the empty view.
            articleAdapter.setHeaderFooterEmpty(true, true);
            // The empty layout is inflated and wired only once; later calls reuse it, and
            // refreshEmptyState is the way to update its text afterwards.
            if (articleAdapter.getEmptyView() == null) {
                articleAdapter.setEmptyView(R.layout.layout_article_list_empty, recyclerView);
                emptyTextView = articleAdapter.getEmptyView().findViewById(R.id.empty_text);
                emptyRetryView = articleAdapter.getEmptyView().findViewById(R.id.empty_retry);
                emptyRetryView.setOnClickListener(view -> {
                    clickEmptyRetry();
                });
                showEmptyState(isFrozen);
            }
        }
    }
}
