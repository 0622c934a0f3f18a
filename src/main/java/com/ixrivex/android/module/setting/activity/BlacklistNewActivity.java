/*
 * Shows the user's blacklist as a paged list. Pull-to-refresh or the first autoRefresh resets page
 * to 1 and calls loadPage, which requests getBlackPage(page, 20, null). The first page replaces
 * the adapter data and switches stateLayout between empty and content; later pages are appended.
 * The shared page counter advances only after a successful load, and load-more stays enabled only
 * while the last page returned rows. A BlacklistChangedEvent arriving over EventBus removes the
 * matching rows.
 */
package com.ixrivex.android.module.setting.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.setting.adapter.BlacklistAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.data.core.event.BlacklistChangedEvent;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.UiHelper;
import app.util2.CollectionUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged blacklist, 20 entries per request, that drops rows when a BlacklistChangedEvent names them.
 */
public class BlacklistNewActivity extends BaseActionBarActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Number of the next page to request; starts at 1, is reset by reloadData and is increased
     * after each successful response.
     */
    private int page = 1;

    private BlacklistAdapter adapter;

    /**
     * Called after page 1 loads and after removals; appended pages don't call it, since the list
     * was already non-empty when they were allowed.
     */
    private void showListOrEmpty() {
        if (CollectionUtils.isEmpty(adapter.getData())) {
            stateLayout.showEmpty();
        } else {
            stateLayout.showContent();
        }
    }

    private void reloadData() {
        page = 1;
        // Load-more stays off while page 1 is fetched, so it cannot request a stale page number;
        // onSuccess turns it back on only if rows came back.
        refreshLayout.setEnableLoadMore(false);

        loadPage();
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(UiHelper.createInsetDivider());
        adapter = new BlacklistAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }


    private void loadPage() {
        ServiceLocator.getAnalyticsService()
                .getBlackPage(page, 20, null)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<PersonInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<PersonInfo> data) {
                        // A null response counts as an empty page, so the size check and adapter
                        // calls below have a list to work with.
                        if (data == null) {
                            data = new ArrayList<>();
                        }

                        // Example: page 1 returns 20 rows, which replace the list, and page
                        // becomes 2; the next load-more fetches page 2 and appends its rows.
                        if (page == 1) {
                            adapter.setNewData(data);
                            showListOrEmpty();
                        } else {
                            adapter.addData(data);
                        }

                        // Any non-empty page keeps load-more on, even a short one; only an empty
                        // page switches it off, so the last load is the one that returns nothing.
                        refreshLayout.setEnableLoadMore(data.size() > 0);
                        // Only a success advances the page, so after a failed request the next
                        // load-more asks for the same page again.
                        page++;
                    }

                    @Override
                    public void onFinish() {
                        UiHelper.finishRefreshOrLoad(refreshLayout);
                    }
                });
    }

    @Override
    protected void initListener() {
        // Registered before the first load so that no removal event is missed; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        createActionBarFromRes(R.string.blacklist);

        // setupList must run before autoRefresh so the adapter exists and the refresh listener is
        // attached when onRefresh fires.
        setupList();

        // The first load goes through the refresh callback, so it takes the same reloadData path
        // as a manual pull.
        refreshLayout.autoRefresh(1, 0, 1f, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(BlacklistChangedEvent removedEvent) {
        // Events without a user id carry nothing to match against and are ignored.
        if (removedEvent.userId == null) return;

        List<PersonInfo> dataList = adapter.getData();

        // The size is read again on each pass, and i is stepped back after adapter.remove, so the
        // row that moves into slot i is checked too; with ids [a, b, b] and an event for b, both b
        // rows go.
        for (int i = 0; i < dataList.size(); i++) {
            if (removedEvent.userId.equals(dataList.get(i).getId())) {
                adapter.remove(i);
                i--;
            }
        }

        showListOrEmpty();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // When ViewUtils.isFastClick returns true, the tap is dropped and no second search screen
        // opens.
        if (ViewUtils.isFastClick(new Object[0], this, 128)) {
            return;
        }

        openActivity(BlacklistSearchActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_blacklist_new;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadPage();
    }
}
