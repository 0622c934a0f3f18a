/*
 * Shows the signed-in user's notifications as a paged list, fetching 20 per page from the session
 * service. A refresh resets to page 1 and reloads. A load-more requests the next page.
 * `currentPage` is shared by `firstLoadData`, `loadData` and the success callback, and only a
 * successful load advances it. Tapping a row opens an article, user or comment screen, chosen by
 * the notification type. The action-bar trash button asks for confirmation, clears all
 * notifications on the server, then refreshes. The unread-notification marker is cleared after
 * every successful load and again when the screen finishes.
 */
package com.ixrivex.android.module.square.activity;

import app.util2.ToastUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.bean.NotifyPage;
import com.ixrivex.android.module.common.activity.BaseUIActivity;
import com.ixrivex.android.module.square.adapter.NotifyListAdapter;
import com.ixrivex.android.module.user.activity.UserHomeActivity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.network.ServiceLocator;
import app.net.event.unread.UnreadHelper;
import app.net.observer.ResultObserver;
import app.session.UiHelper;
import app.util2.CollectionUtils;
import app.util2.DialogUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class NotifyListActivity extends BaseUIActivity<EmptyPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.state_layout)
    public StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    private NotifyListAdapter adapter;
    /**
     * One-based number of the page the next request asks for. It is set back to 1 by a refresh and
     * advanced only on success, so a failed load-more asks for the same page again.
     */
    private int currentPage = 1;

    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(UiHelper.createDefaultDivider());
        adapter = new NotifyListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Retrying from the error state goes through the refresh layout, the same entry point used
        // on creation, rather than calling `loadData` directly.
        stateLayout.setErrorRetryClickListener(v -> UiHelper.autoRefreshSilently(refreshLayout));
    }

    private void loadData() {
        ServiceLocator.getSessionService()
                .getNotifyPage(currentPage, 20)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<NotifyPage>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<NotifyPage> notifyPageList) {
                        // A null result counts as an empty page, so the empty-state choice and the
                        // load-more switch below need no null checks.
                        if (notifyPageList == null) {
                            notifyPageList = new ArrayList<>();
                        }
                        // Page 1 replaces the list and picks the empty or content state. For
                        // example, a refresh returning 0 items shows the empty view. Later pages
                        // are appended and leave the state alone.
                        if (currentPage == 1) {
                            adapter.setNewData(notifyPageList);
                            if (CollectionUtils.isEmpty(notifyPageList)) {
                                getStateLayout().showEmpty();
                            } else {
                                getStateLayout().showContent();
                            }
                        } else {
                            adapter.addData(notifyPageList);
                        }
                        UnreadHelper.clearNotifyUnread();
                        // Only an empty page turns load-more off. A page shorter than 20 keeps it
                        // on, so the end of the list is found by one extra request that returns
                        // nothing.
                        refreshLayout.setEnableLoadMore(!notifyPageList.isEmpty());
                        // After a refresh succeeds this becomes 2, so the first load-more asks for
                        // page 2.
                        currentPage++;
                    }

                    @Override
                    protected void showToast(String msg) {
                        // With nothing loaded yet, the failure fills the screen as an error state
                        // with retry. If items are already shown, only a toast appears, so they
                        // stay visible.
                        if (adapter.getData().isEmpty()) {
                            getStateLayout().showError(msg);
                        } else {
                            super.showToast(msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        UiHelper.finishRefreshOrLoad(refreshLayout);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createActionBarFromRes(R.string.dynamic_message);
        // The trash icon on the right of the action bar starts the clear-all flow, which begins
        // with a confirmation.
        getCommonActionBar().setRightImageRes(R.drawable.ic_delete_black, R.string.delete)
                .setRightClickListener(v -> clickTrash());
        initView();
        // The first load runs after `initView`, so the refresh listener and the adapter are in
        // place before any data arrives.
        UiHelper.autoRefreshSilently(refreshLayout);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Types 1, 3 and 4 open the article, type 2 opens the user, and types 5 and 6 open the
     * comment. Any other type does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the field `this.adapter`, because the parameter of the same name
        // hides it.
        NotifyPage item = this.adapter.getData().get(position);
        int notifyType = item.getNotifyType();

        switch (notifyType) {
            case 1:
            case 3:
            case 4:
                toArticleDetail(item);
                break;
            case 2:
                toUserDetail(item);
                break;
            case 5:
            case 6:
                toCommentDetail(item);
                break;
        }
    }

    private void toUserDetail(NotifyPage info) {
        // Without a user attached to the notification, only a toast is shown.
        if (info.getUserVoiceIdentify() != null) {
            Intent intent = new Intent(activity, UserHomeActivity.class);
            intent.putExtra("PersonInfo", info.getUserVoiceIdentify());
            startActivity(intent);
        } else {
            ToastUtils.showToast(R.string.user_does_not_exist);
        }
    }

    private void toArticleDetail(NotifyPage info) {
        if (info.getArticle() != null) {
            Intent intent = new Intent(activity, ArticleDetailActivity.class);
            intent.putExtra("Article", info.getArticle());
            // The comment id is passed along, so the article screen can jump to that comment; this
            // reads `getNotify()` without a null check.
            intent.putExtra("JumpCommentId", info.getNotify().getCommentId());
            startActivity(intent);
        } else {
            ToastUtils.showToast(R.string.article_not_exist_or_delete);
        }
    }

    private void toCommentDetail(NotifyPage info) {
        // A parent id of 0 or less means a top-level comment, which is shown in the article. For
        // example, parent 0 goes to the article, while parent 42 opens comment 42's thread and
        // jumps to the reply.
        if (info.getNotify().getParentCommentId() <= 0) {
            toArticleDetail(info);
        } else {
            if (info.getArticle() != null) {
                Intent intent = new Intent(activity, CommentDetailActivity.class);
                intent.putExtra("Article", info.getArticle());
                intent.putExtra("CommentId", info.getNotify().getParentCommentId());
                intent.putExtra("JumpCommentId", info.getNotify().getCommentId());
                // The comment screen is also told to show its button for the original post.
                intent.putExtra("ShowRawDynamicBtn", true);
                startActivity(intent);
            } else {
                ToastUtils.showToast(R.string.comment_not_exist);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        firstLoadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Load-more is switched off while page 1 is requested, so a load-more cannot run against the
     * page being reset. `onSuccess` turns it back on if the page is not empty.
     */
    private void firstLoadData() {
        currentPage = 1;
        refreshLayout.setEnableLoadMore(false);
        loadData();
    }

    private void clickTrash() {
        // `clearNotifyList` runs only when the user confirms.
        DialogUtils.showConfirm(this, ResourceUtils.getString2(R.string.are_you_sure_clear_news_feed), (dialog, extra) -> clearNotifyList());
    }

    private void clearNotifyList() {
        ServiceLocator.getSessionService().clearNotifications()
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        // The empty state appears as soon as the request is subscribed, before the
                        // server answers. A successful clear then triggers a refresh that reloads
                        // the list.
                        showEmpty();
                    }

                    @Override
                    public void onSuccess(Void obj) {
                        UiHelper.autoRefreshSilently(refreshLayout);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The unread marker is cleared only when the activity is leaving, not on every pause.
        if (isFinishing()) {
            UnreadHelper.clearNotifyUnread();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_list;
    }

    /**
     * Accessors for the three bound views. The setters let the view binding or callers swap the
     * instances.
     */
    public final StateLayout getStateLayout() {
        return this.stateLayout;
    }

    public final void setStateLayout(StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final SmartRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    public final void setRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        this.refreshLayout = smartRefreshLayout;
    }

    /**
     * Lazily created raw map from a view id to the view found for it.
     */
    private HashMap cachedViews;

    /**
     * Each id is looked up with `findViewById` once and the result is cached. A lookup that
     * returned null is not remembered as found, so it is repeated on every call.
     */
    public View getViewById(int viewId) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        View cacheView = (View) cachedViews.get(viewId);
        if (cacheView == null) {
            cacheView = findViewById(viewId);
            cachedViews.put(viewId, cacheView);
        }
        return cacheView;
    }

    /**
     * Clears the cache, so later calls look views up again, for example after the layout is
     * replaced.
     */
    public void clearViewCache() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

}
