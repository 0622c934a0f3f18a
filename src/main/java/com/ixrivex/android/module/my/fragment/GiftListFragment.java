/*
 * Shows the user's received gifts as a paged list fetched from the payment service's charm detail
 * call, 20 records per page. Pull-to-refresh resets to page 1 and load-more requests the next
 * page, and both paths funnel into loadData. The currentPage field is shared between the request
 * and its callbacks: a response for page 1 replaces the list and drives the empty/content/error
 * state, while later pages append. After each successful response the page counter advances, and
 * load-more is enabled only when a full page arrived.
 */
package com.ixrivex.android.module.my.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.http.charm.bean.CharmDetail;
import com.ixrivex.android.model.http.charm.bean.CharmDetailResp;
import com.ixrivex.android.module.my.adapter.GiftListAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.mvp.fragment.BaseFragment2;
import app.session.UiHelper;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.CollectionUtils;

import app.network.ServiceLocator;
import app.net.observer.ResultObserver;

import io.reactivex.disposables.Disposable;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GiftListFragment extends BaseFragment2<EmptyPresenter> implements OnRefreshLoadMoreListener {
    public static final GiftListFragment.Companion Companion = new GiftListFragment.Companion();
    /**
     * Next page to request; a value of 1 means the next response replaces the list instead of
     * appending to it.
     */
    private int currentPage = 1;
    private GiftListAdapter adapter;
    @BindView(R.id.state_layout)
    @NotNull
    public StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    @NotNull
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    @NotNull
    public SmartRefreshLayout refreshLayout;
    /**
     * Lazily created map from view id to the view found for it, emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Load-more is switched off before the page-1 request so it cannot fire during a refresh. It
     * is switched back on in onSuccess only if a full page returns.
     */
    private final void reloadFromFirstPage() {
        this.currentPage = 1;
        this.refreshLayout.setEnableLoadMore(false);
        this.loadData();
    }

    private final void initView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.addItemDecoration(UiHelper.createInsetDividerWithMargin(true));
        this.refreshLayout.setOnRefreshLoadMoreListener(this);
        this.adapter = new GiftListAdapter();
        this.recyclerView.setAdapter(this.adapter);
        // Retry goes through the refresh layout rather than calling loadData directly, so the
        // refresh indicator and page reset follow the same path as a pull.
        this.stateLayout.setErrorRetryClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                UiHelper.autoRefreshSilently(GiftListFragment.this.getRefreshLayout());
            }
        });
    }

    private final void loadData() {
        // The page size 20 here must match the threshold in onSuccess. For example, 20 items on
        // page 1 enables load-more and moves currentPage to 2, while 7 items disables it.
        ServiceLocator.getPaymentService().getCharmDetail(this.currentPage, 20).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<CharmDetailResp>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                // Registered with the fragment's disposables via addDisposable from the base
                // class.
                GiftListFragment.this.addDisposable(d);
            }

            @Override
            public void onSuccess(@Nullable CharmDetailResp charmDetailResp) {
                // A null response or a null list becomes an empty list, so page 1 shows the empty
                // state and the size check below sees 0.
                List<CharmDetail> giftOperates = charmDetailResp != null ? charmDetailResp.getGiftOperates() : null;
                if (giftOperates == null) {
                    giftOperates = new ArrayList<>();
                }

                List<CharmDetail> newGifts = giftOperates;

                if (GiftListFragment.this.currentPage == 1) {
                    GiftListFragment.this.adapter.setNewData(newGifts);
                    if (CollectionUtils.isEmpty(newGifts)) {
                        GiftListFragment.this.getStateLayout().showEmpty(ResourceUtils.getString2(R.string.you_have_not_received_any_gifts_from_your_friends));
                    } else {
                        GiftListFragment.this.getStateLayout().showContent();
                    }
                } else {
                    GiftListFragment.this.adapter.addData(newGifts);
                }

                // A full page of 20 items means more may follow.
                GiftListFragment.this.getRefreshLayout().setEnableLoadMore(newGifts.size() >= 20);
                // Incremented only on success, so after a failed load-more the next attempt
                // requests the same page again.
                GiftListFragment.this.currentPage++;
            }

            @Override
            public void onFinish() {
                // Ends whichever refresh or load-more animation started this request.
                UiHelper.finishRefreshOrLoad(GiftListFragment.this.getRefreshLayout());
            }

            @Override
            protected void showError(@Nullable String message) {
                // A failure on the first page replaces the screen with the error state and its
                // retry. Later pages fall back to the observer's default handling, so items
                // already loaded stay visible.
                if (GiftListFragment.this.currentPage == 1) {
                    GiftListFragment.this.getStateLayout().showError(message);
                } else {
                    super.showError(message);
                }

            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load is triggered on lazy init through the refresh layout.
        UiHelper.autoRefreshSilently(this.refreshLayout);
    }

    @NotNull
    public final StateLayout getStateLayout() {
        return this.stateLayout;
    }

    public final void setStateLayout(@NotNull StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }

    @NotNull
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final void setRecyclerView(@NotNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NotNull
    public final SmartRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    public final void setRefreshLayout(@NotNull SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_state_list;
    }

    @Override
    public void onRefresh(@NotNull RefreshLayout refreshLayout) {
        this.reloadFromFirstPage();
    }

    @Override
    public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
        // No reset here, because currentPage was already advanced by the previous successful
        // response.
        this.loadData();
    }

    // Views looked up by id are cached until onDestroyView.
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A view not yet in the map is looked up under the current root view. It returns null when
        // the fragment has no view.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);

            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared so views from the destroyed hierarchy are not returned after the
        // view is recreated.
        this.clearViewCache();
    }

    /**
     * Factory holder; newInstance creates a fragment with no arguments.
     */
    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final GiftListFragment newInstance() {
            return new GiftListFragment();
        }
    }
}
