/*
 * List screen with pull-to-refresh and load-more. initListener sets up the RecyclerView with a
 * linear layout manager, a divider and the adapter, registers this activity as the refresh and
 * load-more listener, then starts an automatic refresh. That refresh goes through onRefresh to
 * resetPage, which restarts at page 1 and calls loadData, while load-more calls loadData without
 * resetting. Subclasses must assign adapter before initListener runs.
 */
package com.ixrivex.android.module.common.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.awoo.R;

import app.common.base.activity.BaseMvpActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * 带有刷新和加载功能的列表
 *
 */

public abstract class BaseListActivity extends BaseMvpActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    protected int pageSize = 15;
    /**
     * Page numbering starts at 1; within this class only resetPage writes it, always back to 1.
     */
    protected int pageIndex = 1;

    protected BaseQuickAdapter adapter;

    /**
     * 重置数据
     */
    private void resetPage() {
        pageIndex = 1;
        // Clearing the no-more-data flag lets load-more fire again after an earlier load reached
        // the end.
        refreshLayout.setNoMoreData(false);
        loadData();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.line_color)
                .sizeResId(R.dimen.line_size)
                .build());
        recyclerView.setAdapter(adapter);
        // adapter must be non-null by now, since both setAdapter and this call use it.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {

        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The adapter and the refresh/load listener are put in place before refreshLayout.autoRefresh() is
        // called.
        initRecyclerView();
        // Called last so that the listener is already registered when the refresh triggers
        // onRefresh.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        resetPage();
    }

    /**
     * Unlike onRefresh, this path loads without resetting pageIndex.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
    }
}
