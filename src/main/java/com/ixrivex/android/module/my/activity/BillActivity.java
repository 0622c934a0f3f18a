/*
 * Lists the user's gold bill records in pages of 20, with pull-to-refresh and load-more. onCreate
 * sets up the list and starts a refresh, whose callback resets pageIndex to 1 and calls loadBills;
 * load-more calls loadBills with the current pageIndex. Each successful response replaces the
 * adapter data on page 1 or appends it on later pages, then advances pageIndex by one.
 */
package com.ixrivex.android.module.my.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.bean.GoldBillInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.my.adapter.BillListAdapter;
import com.ixrivex.awoo.R;

import app.network.ServiceLocator;
import app.session.UiHelper;
import app.util2.RxUtils;
import app.util2.CollectionUtils;
import app.net.observer.ResultObserver;
import app.util2.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends BaseActionBarActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private BillListAdapter adapter;
    /**
     * Next page to request, starting at 1.
     */
    private int pageIndex = 1;

    @Override
    protected int getBackgroundResId() {
        return R.color.white;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bill;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonActionBar().setTitleRes(R.string.bill).setLeftImageVisible(true);

        setupList();
        // Runs after setupList has registered this activity as the listener, so the automatic
        // refresh reaches onRefresh and loads page 1.
        refreshLayout.autoRefresh(1, 0, 1f, false);
    }

    private void reloadFirstPage() {
        pageIndex = 1;
        // Load-more stays off while page 1 reloads, so it cannot request a page from the old
        // sequence; loadBills turns it back on.
        refreshLayout.setEnableLoadMore(false);
        loadBills();
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(Utils.getApp())
                .drawable(R.drawable.inset_white_16_light_line)
                .sizeResId(R.dimen.line_size)
                .showLastDivider()
                .build());

        adapter = new BillListAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void loadBills() {
        ServiceLocator.getSessionService().getGoldBillPage(pageIndex, 20)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<GoldBillInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registers the request with the activity's disposables.
                        BillActivity.this.addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(List<GoldBillInfo> result) {
                        // Treats a null result as an empty page, so the code below handles both
                        // the same way.
                        if (result == null) {
                            result = new ArrayList<>();
                        }

                        if (pageIndex == 1) {
                            adapter.setNewData(result);
                            if (CollectionUtils.isEmpty(result)) {
                                ToastUtils.show(R.string.no_gold_bill_yet);
                            }
                        } else {
                            adapter.addData(result);
                        }

                        // Load-more stays on only when the page returned at least one record; an
                        // empty page ends paging, but a page of 5 leaves it on.
                        refreshLayout.setEnableLoadMore(result.size() > 0);
                        // After page 1 loads, pageIndex is 2, so the next load-more fetches page
                        // 2.
                        pageIndex++;
                    }

                    @Override
                    public void onComplete() {
                        // Ends the refresh or load-more indicator once the request completes.
                        UiHelper.finishRefreshOrLoad(refreshLayout);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadBills();
    }
}
