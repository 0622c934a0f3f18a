/*
 * Pages a two-column topic grid through SmartRefreshLayout. A refresh resets pageIndex to 1 and a
 * load-more keeps it. loadTopics fetches page pageIndex and, on success, replaces or appends the
 * items, turns load-more on only when a full page came back, and moves pageIndex on.
 */
package com.ixrivex.android.module.topic.activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.square.activity.TopicDetailActivity;
import com.ixrivex.android.module.square.adapter.TopicRecommendAdapter;
import com.ixrivex.awoo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.UiHelper;
import app.util2.RxUtils;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

/**
 * All topics, hot first, 20 a page. Opened from the "more" chip of the square's topic header; a
 * topic opens its detail page.
 */
public class TopicListActivity extends BaseActionBarActivity implements OnRefreshLoadMoreListener {
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private TopicRecommendAdapter adapter;
    /**
     * One-based number of the next page to fetch.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void initView() {
        // no generated view binding for this screen: look the views up
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        initActionBar(getString(R.string.hot_topic));
        adapter = new TopicRecommendAdapter();
        // The tapped TopicInfo is passed to the detail page under the Topic extra.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent(activity, TopicDetailActivity.class);
            intent.putExtra("Topic", adapter.getItem(position));
            startActivity(intent);
        });
        // Two topic cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until a first page of 20 comes back.
        refreshLayout.setEnableLoadMore(false);
        // Starts the refresh animation and calls onRefresh, which loads page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadTopics();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadTopics();
    }

    private void loadTopics() {
        ServiceLocator.getSessionService()
                .getTopicList(pageIndex, PAGE_SIZE, 1)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<TopicInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<TopicInfo> data) {
                        // Page 1 replaces the list, so a refresh also drops topics loaded from
                        // later pages.
                        if (pageIndex == 1) {
                            adapter.setNewData(data);
                        } else if (data != null) {
                            adapter.addData(data);
                        }
                        // A full page hints that there may be more: 20 topics leave load-more on,
                        // while 7 turn it off.
                        refreshLayout.setEnableLoadMore(data != null && data.size() >= PAGE_SIZE);
                        // Only moved on success, so a failed load-more asks for the same page
                        // again.
                        pageIndex++;
                    }

                    @Override
                    public void onFinish() {
                        UiHelper.finishRefreshOrLoad(refreshLayout);
                    }
                });
    }
}
