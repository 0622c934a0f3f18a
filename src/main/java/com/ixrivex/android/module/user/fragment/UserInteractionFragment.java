/*
 * Shows a paged list of interaction records fetched 20 at a time through getInteractionPage, with
 * pull-to-refresh, load-more, a delete action per item and an empty view whose text depends on the
 * shown person. newInstance stores the PersonInfo in the arguments, and onCreate reads it back and
 * registers for EventBus. onViewCreated builds the list, and the refresh layout's callbacks then
 * drive loadPage, which reads and advances pageIndex. Successful like, comment and invitation-like
 * events reload the list at once when the fragment is visible; otherwise they set pendingReload so
 * that onSupportVisible reloads it later.
 */
package com.ixrivex.android.module.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.response.UserInteractionPageResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.model.http.user.bean.UserInteractionDetail;
import com.ixrivex.android.module.match.activity.VoiceCardListActivity;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.android.module.square.activity.ArticleDetailActivity;
import com.ixrivex.android.module.user.adapter.UserInteractionAdapter;
import com.ixrivex.awoo.R;
import app.widget.dialog.bottom.sheet.builder.impl.BottomDialogBuilder;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import app.mvp.fragment.BaseFragment2;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import app.init.Internal;
import app.annotation.timed.Timeout;
import app.article.feed.LoginUtils;
import app.net.observer.ResultObserver;
import app.event.CommentEvent;
import app.base.core.net.event.InvitationLikeEvent;
import app.event.LikeEvent;
import app.network.ServiceLocator;
import app.session.UiHelper;
import app.session.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户互动列表
 */

public class UserInteractionFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        OnRefreshLoadMoreListener {

    private UserInteractionAdapter adapter;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private TextView emptyTextView;//空视图提示
    private TextView emptyRetryView;//空视图再试一次
    /**
     * The 1-based page number to request next. reloadFirstPage resets it to 1 and each successful
     * load adds one, so after the first page loads it is 2 and load-more asks for page 2.
     */
    private int pageIndex = 1; //页索引
    private PersonInfo personInfo;//用户信息
    /**
     * Starts true so the first onSupportVisible runs scrollToTopAndRefresh, and its autoRefresh
     * triggers the first load.
     */
    private boolean pendingReload = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }


    /**
     * Reached only from the empty view's retry button, which updateEmptyTips shows only to the
     * current user whose voice is unidentified. Taps that ViewUtils reports as too fast are
     * dropped.
     */
    @Timeout
    private void clickEmptyRetry() {
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 285, 300L)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("JumpToMyInvitation", true);
        ActivityUtils.startActivity(bundle, activity, PublishHeartSoundActivity.class);
    }

    /**
     * The PersonInfo goes into the arguments as a Serializable and is read back in onCreate under
     * the same "PersonInfo" key.
     */
    public static UserInteractionFragment newInstance(PersonInfo personInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PersonInfo", personInfo);
        UserInteractionFragment fragment = new UserInteractionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Disables auto load-more so the next page loads only when the user pulls for it. autoRefresh
     * is not animation-only, so besides the header animation it calls onRefresh, which reloads
     * page 1.
     */
    private void configureRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.autoRefresh(1, 0, 1f, false);
    }

    /**
     * Load-more stays off while page 1 reloads, so a load-more cannot run during the reload;
     * onSuccess turns it back on according to the page size.
     */
    private void reloadFirstPage() {
        pageIndex = 1;
        refreshLayout.setEnableLoadMore(false);
        loadPage();
    }

    /**
     * The divider's visibility provider reports true only for position 1 when the adapter has a
     * header. The lambda reads the adapter field when dividers are drawn, after it has been
     * assigned below, not when the decoration is built.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // 添加分隔线
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.block_color)
                .size(DimensionUtils.dpToPx(10.0F))
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) ->
                        position == 1 && adapter.getHeaderLayoutCount() > 0).build());

        adapter = new UserInteractionAdapter();
        recyclerView.setAdapter(adapter);

        // 关闭 item 变化时的动画
        if (recyclerView.getItemAnimator() instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);

        // Pull-down calls onRefresh and pull-up calls onLoadMore, both on this fragment.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }


    private void setupContent() {
        initRecyclerView();
        // A frozen person gets the frozen empty view at once, because loadPage never fetches data
        // for such a person.
        if (personInfo != null && personInfo.isFrozen()) {
            showEmptyView(null, true);
        }
    }

    private void loadPage() {
        // No request is made without a person or for a frozen one, but the refresh indicator is
        // still finished so it does not keep spinning.
        if (personInfo == null || personInfo.isFrozen()) {
            UiHelper.finishRefreshOrLoad(refreshLayout);
            return;
        }
        ServiceLocator.getAnalyticsService()
                .getInteractionPage(pageIndex, 20).compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<UserInteractionPageResp>() {
                    @Override
                    public void onFinish() {
                        // Closes the refresh or load-more indicator that started this request.
                        UiHelper.finishRefreshOrLoad(refreshLayout);
                    }

                    @Override
                    public void onSuccess(UserInteractionPageResp resp) {
                        List<UserInteractionDetail> records = resp.records;
                        // Page 1 replaces the list and checks whether the empty view is needed;
                        // later pages only append.
                        if (pageIndex == 1) {
                            adapter.setNewData(records);
                            showEmptyView(records, personInfo != null && personInfo.isFrozen());
                        } else {
                            adapter.addData(records);
                        }
                        // Load-more stays on only after a full page: 20 records enable it, while
                        // 13 mean the last page was reached and disable it.
                        refreshLayout.setEnableLoadMore(records.size() >= 20);
                        pageIndex++;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription goes to addDisposable.
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * 滚动到顶部；视图未创建时只清除待刷新标记
     */
    private void scrollToTopAndRefresh() {
        // The flag is cleared before the viewBound check, so a pending reload is consumed even
        // when there is no view to refresh.
        pendingReload = false;
        if (viewBound) {
            recyclerView.scrollToPosition(0);
            configureRefreshLayout();
        }
    }

    /**
     * Refreshes now when the fragment is visible; otherwise marks the reload as pending for
     * onSupportVisible.
     */
    private void refreshIfVisible() {
        if (isSupportVisible()) {
            scrollToTopAndRefresh();
        } else {
            pendingReload = true;
        }
    }

    /**
     * 超过 10 条则定位到第 10 条再滚动到顶部
     */
    private void scrollBackToTop() {
        // Jumping to position 10 first keeps the smooth scroll short. For example, with item 50
        // first on screen the list jumps to 10 and then animates to 0.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 10) {
                recyclerView.scrollToPosition(10);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Does nothing unless isSupportVisible and viewBound are both true. Away from the top it
     * scrolls back up; already at the top it starts a refresh.
     */
    private void scrollOrRefresh() {
        if (isSupportVisible() && viewBound) {
            if (recyclerView.canScrollVertically(-1)) {
                scrollBackToTop();
            } else {
                configureRefreshLayout();
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs a reload that was put off while the fragment was hidden.
        if (pendingReload) scrollToTopAndRefresh();
    }

    @Override
    public void onSupportInvisible() {
        scrollOrRefresh();
    }

    /**
     * Applies the current frozen state to the empty text. It has no effect before showEmptyView
     * has created the empty view.
     */
    public void refreshEmptyState() {
        updateEmptyTips(personInfo != null && personInfo.isFrozen());
    }


    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistration in onDestroy, so events can arrive while the
        // view is gone; scrollToTopAndRefresh guards against that with viewBound.
        EventBus.getDefault().register(this);//注册事件
        if (getArguments() != null) personInfo = (PersonInfo) getArguments().getSerializable("PersonInfo");
        // For the logged-in user, the object from UserManager replaces the argument copy, so later
        // checks such as isVoiceUnidentified read that object.
        if(personInfo != null && UserManager.isCurrentUser(personInfo.getId())) personInfo = UserManager.getCurrentUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除事件
    }

    /**
     * MAIN_ORDERED delivers on the main thread through a queue, so the UI calls made by
     * refreshIfVisible run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(LikeEvent event) {
        if (event.success) {
            refreshIfVisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(CommentEvent event) {
        if (event.success) {
            refreshIfVisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(InvitationLikeEvent event) {
        if (event.success) {
            refreshIfVisible();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the fragment's adapter field, and the call stops when getItem gives
        // null.
        UserInteractionDetail data = (UserInteractionDetail) this.adapter.getItem(position);
        if (data == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.action:
                showItemMenu(data, position);
                break;
            default:
                break;
        }
    }

    /**
     * 条目点击处理：打开文章或心声卡片
     */
    @Override
    @Internal
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // If LoginUtils.checkAndPromptPermission fails, nothing opens.
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }
        UserInteractionDetail data = (UserInteractionDetail) this.adapter.getItem(position);
        if (data == null) {
            return;
        }
        // An article takes precedence over a talk invitation. An item with neither does nothing.
        if (data.getArticle() != null) {
            openArticle(data.getArticle(), null);
        } else if (data.getTalkInvitation() != null) {
            if (data.getTalkInvitation().isInvalidStatus()) {
                ToastUtils.showError(R.string.voice_card_not_exist_or_delete);
                return;
            }
            VoiceCardListActivity.startById(activity, data.getTalkInvitation().getId());
        }
    }

    /**
     * 删除互动记录
     */
    private void deleteInteraction(UserInteractionDetail detail, int position) {
        // Deletes the record on the server and, on success, removes it from the list and shows a
        // toast.
        ServiceLocator.getAnalyticsService().deleteInteraction(detail.getInteractionId()).compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // The item is looked up again, starting from the position the menu was
                        // opened for, because a refresh may have changed the list meanwhile. -1
                        // means it is gone, so nothing is removed, but the success toast still
                        // shows.
                        int index = ListUtils.indexOfFrom(adapter.getData(), detail, position);
                        if (index > -1) {
                            adapter.remove(index);
                            // Removing the last item brings up the empty view.
                            showEmptyView(adapter.getData(), personInfo != null && personInfo.isFrozen());
                        }
                        ToastUtils.showSuccess(R.string.delete_success);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    /**
     * 显示确认取消对话框
     */
    private void showDeleteConfirm(UserInteractionDetail data, int position) {
        // Only the positive button deletes; cancel, back and tapping outside just dismiss the
        // dialog.
        new MaterialDialog.Builder(activity)
                .content(R.string.are_you_sure_delete_interaction)
                .positiveText(R.string.determine)
                .negativeText(R.string.cancel)
                .cancelable(true)
                .onPositive((tooltip, which) -> deleteInteraction(data, position))
                .show();
    }

    /**
     * 打开文章
     */
    private void openArticle(ArticleInfo articleInfo, Bundle extras) {
        if (articleInfo.isInvalidStatus()) {
            ToastUtils.showError(R.string.article_not_exist_or_delete);
            return;
        }
        // Extras are merged after "ArticleId", so an extras entry with that key would replace it.
        // onItemClick passes null extras.
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("ArticleId", articleInfo.getId());
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * 显示条目操作菜单
     */
    private void showItemMenu(UserInteractionDetail data, int position) {
        // The click handler maps the row back to its string id, so the switch keeps working if
        // rows are added or reordered. setItemTextColor colours row 0, the delete row, red.
        final List<Integer> stringIds = new ArrayList<>();
        stringIds.add(R.string.delete_interaction);
        ((com.aries.ui.widget.action.sheet.UIActionSheetDialog.ListSheetBuilder) new BottomDialogBuilder(getContext())
                .setItems(stringIds)
                .setItemTextColor(0, ResourceUtils.getColor(R.color.color_red)))
                .setCancel(ResourceUtils.getString2(R.string.cancel))
                .setOnItemClickListener((dialog, itemView, pos) -> {
                    switch (stringIds.get(pos)) {
                        case R.string.delete_interaction:
                            showDeleteConfirm(data, position);
                            break;
                        default:
                            break;
                    }
                }).create().show();
    }

    /**
     * 设置空视图
     */
    private void showEmptyView(List data, boolean isFrozen) {
        // Acts only when the person is frozen or the data is empty. Frozen clears any rows already
        // shown.
        if (isFrozen || CollectionUtils.isEmpty(data)) {
            if (isFrozen) adapter.setNewData(null);
            adapter.isUseEmpty(true);
            // Lets the empty view show even when the adapter has a header or footer.
            adapter.setHeaderFooterEmpty(true, true);
            // The empty view is inflated and its text set only once. Later calls reuse it
            // unchanged, and refreshEmptyState is what updates its text afterwards.
            if (adapter.getEmptyView() == null) {
                adapter.setEmptyView(R.layout.layout_article_list_empty, recyclerView);
                emptyTextView = adapter.getEmptyView().findViewById(R.id.empty_text);
                emptyRetryView = adapter.getEmptyView().findViewById(R.id.empty_retry);
                emptyRetryView.setOnClickListener(v -> clickEmptyRetry());
                updateEmptyTips(isFrozen);
            }
        }
    }

    /**
     * 更新空视图提示
     */
    private void updateEmptyTips(boolean isFrozen) {
        // Returns early until showEmptyView has inflated the empty view.
        if (emptyTextView == null) return;
        // The retry button is hidden by default and shown below only for the current user whose
        // voice is unidentified.
        emptyRetryView.setVisibility(View.GONE);
        if (isFrozen) {
            emptyTextView.setText(R.string.frozen_user_tips);
            emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_user_frozen_tips, 0, 0);
        } else {
            // With no person, the text is left as it is and only the empty icon is set.
            if (personInfo != null) {
                //自己的动态空列表
                if (UserManager.isCurrentUser(personInfo.getId())) {
                    if (personInfo.isVoiceUnidentified()) {
                        emptyTextView.setText(R.string.create_voice_card_tips);
                        emptyRetryView.setVisibility(View.VISIBLE);
                    } else {
                        emptyTextView.setText(R.string.you_interaction_list_empty_tips);
                    }
                    //他人的动态空列表
                } else {
                    emptyTextView.setText(R.string.empty_here);
                }
            }
            emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_article_empty, 0, 0);
        }
    }
}
