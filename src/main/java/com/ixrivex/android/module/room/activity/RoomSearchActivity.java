/*
 * Searches rooms by keyword and shows the results in a paged list with pull-to-refresh and
 * load-more. The search button, the edit text's search listener and the error retry all call
 * search, which clears the list when the keyword is empty and otherwise starts an auto refresh.
 * onRefresh resets currentPage to 1 before loadData, while onLoadMore calls loadData with whatever
 * page the last success left. The shared counter decides whether results replace or extend the
 * list, and whether an error fills the state layout or goes to the observer's default showToast.
 * Tapping a row enters that room.
 */
package com.ixrivex.android.module.room.activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.module.common.activity.BaseUIActivity;
import com.ixrivex.android.module.room.adapter.RoomListAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.util2.DimensionUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.argument.ViewClickKt;
import app.annotation.timed.Timeout;
import app.network.ServiceLocator;
import app.session.UiHelper;
import app.room.entry.RoomEntry;
import app.net.observer.ResultObserver;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** 搜索房间界面 */
public final class RoomSearchActivity extends BaseUIActivity<EmptyPresenter> implements OnRefreshLoadMoreListener {

    /**
     * Next page to request, where 1 means the next response replaces the list. firstLoadData
     * resets it and each successful response increments it, so after page 1 succeeds it is 2 and a
     * load-more asks for page 2.
     */
    private int currentPage = 1;

    private RoomListAdapter adapter;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.state_layout)
    public StateLayout stateLayout;

    @BindView(R.id.et_search)
    public ClearWriteEditText etSearch;

    @BindView(R.id.tv_search)
    public TextView tvSearch;

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 208)) return;

        RoomSearchActivity.this.finish();
    }

    @OnClick(R.id.tv_search)
    public void onSearchClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 213)) return;

        search();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_search;
    }

    @Override
    protected int getThemeId() {
        return R.style.TranslucentTheme_Window_NoTitle;
    }

    @Override
    protected int getSwipeBackBackgroundResource() {
        return R.color.block_color;
    }

    /**
     * Sets up the list, the three search triggers and the refresh callbacks. Showing the keyboard
     * is posted to the edit text's queue so it runs after this setup rather than inside it.
     */
    @Override
    protected void onCreateLogin(@Nullable android.os.Bundle savedInstanceState) {
        adapter = new RoomListAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> this.clickItem(position));

        // The 16dp bottom padding leaves space below the last row, and clipChildren false lets
        // rows draw outside their own bounds.
        recyclerView.setPadding(0, 0, 0, dpToPx(16f));
        recyclerView.setClipChildren(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(UiHelper.createTransparentDivider(DimensionUtils.dpToPx(12f)));
        recyclerView.setAdapter(adapter);

        ViewClickKt.applyPressedBgDark(tvSearch);

        etSearch.setSearchListener(__ -> search());

        stateLayout.setErrorRetryClickListener(view -> search());

        // One listener, this activity, receives both callbacks: onRefresh reloads from page 1 and
        // onLoadMore fetches the next page.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        etSearch.post(() -> KeyboardUtil.showKeyboard(etSearch));
    }

    @Timeout
    private void clickItem(int position) {
        if (ViewUtils.isFastClickByTargetLong(new Object[]{position}, this, 109, 300L)) return;

        // Reached only when the fast-click check, keyed on this position, has not returned early;
        // the room opened is the adapter's item at the tapped row.
        RoomEntry.instance.enterRoom(activity, adapter.getItem(position));
    }

    /**
     * Load-more stays off until the first page's success turns it back on for a non-empty result.
     */
    private void firstLoadData() {
        currentPage = 1;
        refreshLayout.setEnableLoadMore(false);

        loadData();
    }

    /**
     * With an empty keyword no request is made and any shown rows are cleared. Otherwise
     * autoRefresh shows the refresh header and leads to onRefresh, which restarts from page 1.
     */
    private void search() {
        if (TextUtils.isEmpty(etSearch.getText())) {
            // The isEmpty check skips a full notifyDataSetChanged when nothing is shown.
            if (!adapter.getData().isEmpty()) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            refreshLayout.autoRefresh(1, 0, 1f, false);
        }
    }

    private void loadData() {
        String keyword = String.valueOf(etSearch.getText());

        // A pull or load-more while the box is empty still has to stop its indicator, because no
        // request will reach onFinish.
        if (TextUtils.isEmpty(keyword)) {
            UiHelper.finishRefreshOrLoad(refreshLayout);
            return;
        }

        // Requests page currentPage with a page size of 20 for the keyword, passed through
        // RxUtils.mainThreadTransformer before the callbacks below run.
        ServiceLocator.getRoomApi()
                .searchRooms(currentPage, 20, keyword)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<RoomDetail>>() {

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        RoomSearchActivity.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@Nullable List<RoomDetail> list) {
                        // A null body counts as an empty page, so on page 1 it shows the no-rooms
                        // state, and on any page it turns load-more off.
                        if (list == null) list = new ArrayList<>();

                        // currentPage still holds the page just requested at this point, because
                        // it is only incremented at the end.
                        if (currentPage == 1) {
                            adapter.setNewData(list);
                            if (list.isEmpty()) {
                                stateLayout.showEmpty(R.string.no_rooms_found);
                            } else {
                                stateLayout.showContent();
                            }
                        } else {
                            adapter.addData(list);
                        }

                        // 设置是否可以加载更多
                        refreshLayout.setEnableLoadMore(!list.isEmpty());

                        // Advancing only on success means a failed load-more asks for the same
                        // page again: if page 2 fails, currentPage stays 2.
                        currentPage++;
                    }

                    @Override
                    protected void showToast(@Nullable String msg) {
                        // When page 1 fails, the whole area becomes an error state whose retry
                        // calls search. When a later page fails, the rows already loaded stay and
                        // the message goes to the default handling.
                        if (currentPage == 1) {
                            stateLayout.showError(msg);
                        } else {
                            super.showToast(msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops whichever header or footer animation started this request.
                        UiHelper.finishRefreshOrLoad(refreshLayout);
                    }
                });
    }

    @Override
    public void onRefresh(@NotNull RefreshLayout refreshLayout) {
        // firstLoadData resets the page and disables load-more before loading.
        firstLoadData();
    }

    @Override
    public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
        // currentPage was already advanced by the previous success, so this fetches the following
        // page.
        loadData();
    }
}
