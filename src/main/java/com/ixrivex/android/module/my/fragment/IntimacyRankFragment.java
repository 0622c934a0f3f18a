/*
 * Shows a paged list of intimacy ranking entries with pull-to-refresh, load-more, and empty and
 * error states. After the view is created, initView wires the recycler view, adapter and
 * listeners, and onLazyInitView starts the first load by triggering a silent refresh. A refresh
 * resets paging through reloadFirstPage, while a load-more reuses the current page. Both go
 * through loadData, whose result callback replaces or appends adapter data, toggles load-more and
 * advances currentPage. The page counter, the adapter and the three bound views are the shared
 * state, so initView must run before any response arrives.
 */
package com.ixrivex.android.module.my.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.http.intimacy.bean.IntimacyRankInfo;
import com.ixrivex.android.module.my.adapter.IntimacyRankAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.mvp.fragment.BaseFragment2;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.session.UiHelper;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntimacyRankFragment extends BaseFragment2<EmptyPresenter> implements OnRefreshLoadMoreListener {
    /**
     * Static entry point whose newInstance returns a fresh fragment with no arguments.
     */
    public static final IntimacyRankFragment.Companion companion = new IntimacyRankFragment.Companion((DefaultConstructorMarker)null);
    private IntimacyRankAdapter adapter;
    /**
     * Next page to request, counted from 1; it advances only after a successful response, so a
     * failed request leaves it on the same page for the retry.
     */
    private int currentPage = 1;
    /**
     * Lazily created id-to-view cache used by _$_findCachedViewById and emptied in onDestroyView.
     */
    private HashMap viewCache;
    
    @BindView(R.id.recycler_view)
    @NotNull
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) @NotNull public SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout) @NotNull public StateLayout stateLayout;
    
    /**
     * Resets paging for a pull-to-refresh and switches load-more off, so load-more cannot fire
     * with the old page number until this first page's response decides whether more pages exist.
     */
    private final void reloadFirstPage() {
        this.currentPage = 1;
        SmartRefreshLayout layout = this.refreshLayout;
        // Each null check like this throws when the bound view is absent, for example after unbind
        // has cleared the fields.
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }

        layout.setEnableLoadMore(false);
        this.loadData();
    }
    
    private final void initView() {
        RecyclerView recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        recycler.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(getContext())));
        recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        // Adds a 16dp divider between rows.
        recycler.addItemDecoration((RecyclerView.ItemDecoration)UiHelper.createSizedDivider(DimensionUtils.dpToPx(16.0F), true));
        SmartRefreshLayout refresh = this.refreshLayout;
        if (refresh == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }

        // The fragment itself receives both refresh and load-more callbacks.
        refresh.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener)this);
        // loadData's callbacks use this adapter without a null check, so it must exist before any
        // request completes.
        this.adapter = new IntimacyRankAdapter();
        recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        IntimacyRankAdapter rankAdapter = this.adapter;
        if (rankAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        recycler.setAdapter((RecyclerView.Adapter)rankAdapter);
        StateLayout state = this.stateLayout;
        if (state == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateLayout");
        }

        // Shown when the first page comes back with no entries.
        state.setEmptyView(R.layout.layout_friend_empty);
        state = this.stateLayout;
        if (state == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateLayout");
        }

        // Retry goes through the refresh layout instead of calling loadData directly, the same
        // call onLazyInitView uses for the first load.
        state.setErrorRetryClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UiHelper.autoRefreshSilently(IntimacyRankFragment.this.getRefreshLayout());
            }
        });
    }
    
    private final void loadData() {
        // Requests pages of 20, and the same 20 is the threshold below which load-more is
        // disabled. Each subscription is registered with the fragment through addDisposable.
        ServiceLocator.getIntimacyApi().getIntimacyRank(this.currentPage, 20).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<List<IntimacyRankInfo>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                IntimacyRankFragment.this.addDisposable(d);
            }

            @Override
            public void onSuccess(@Nullable List<IntimacyRankInfo> data) {
                // A null response is treated as an empty list, so an empty first page shows the
                // empty state and the size check below sees 0.
                if (data == null) {
                    data = new ArrayList();
                }

                // Page 1 replaces the whole list, and later pages are appended.
                if (IntimacyRankFragment.this.currentPage == 1) {
                    IntimacyRankFragment.this.adapter.setNewData(data);
                    if (CollectionUtils.isEmpty((Collection)data)) {
                        IntimacyRankFragment.this.getStateLayout().showEmpty(ResourceUtils.getString2(R.string.you_do_not_have_close_friend));
                    } else {
                        IntimacyRankFragment.this.getStateLayout().showContent();
                    }
                } else {
                    IntimacyRankFragment.this.adapter.addData(data);
                }

                // Example: a first page of 20 enables load-more and sets currentPage to 2. A
                // second page of 7 is appended, disables load-more and sets currentPage to 3. A
                // page of exactly 20 keeps load-more on even when nothing follows, and the next,
                // shorter page then switches it off.
                IntimacyRankFragment.this.getRefreshLayout().setEnableLoadMore(data.size() >= 20);
                ++IntimacyRankFragment.this.currentPage;
            }

            @Override
            public void onFinish() {
                // Runs when the request ends and stops whichever refresh or load-more indicator is
                // active.
                UiHelper.finishRefreshOrLoad(IntimacyRankFragment.this.getRefreshLayout());
            }

            @Override
            protected void showError(@Nullable String msg) {
                // A failed first page is shown in the state layout instead of the default handling
                if (IntimacyRankFragment.this.currentPage == 1) {
                    IntimacyRankFragment.this.getStateLayout().showError(msg);
                } else {
                    // Later pages keep the current list visible and fall back to the observer's
                    // default error display.
                    super.showError(msg);
                }

            }
        });
    }
    
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        SmartRefreshLayout layout = this.refreshLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }

        // The first load starts here on lazy init, not in onViewCreated.
        UiHelper.autoRefreshSilently(layout);
    }

    @NotNull
    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        return recyclerView;
    }

    @NotNull
    public final SmartRefreshLayout getRefreshLayout() {
        SmartRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }

        return refreshLayout;
    }

    @NotNull
    public final StateLayout getStateLayout() {
        StateLayout stateLayout = this.stateLayout;
        if (stateLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateLayout");
        }

        return stateLayout;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated.
        this.initView();
    }

    @Override
    public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
        // Requests currentPage as left by the last successful response.
        this.loadData();
    }

    public final void setStateLayout(@NotNull StateLayout stateLayout) {
        Intrinsics.checkParameterIsNotNull(stateLayout, "<set-?>");
        this.stateLayout = stateLayout;
    }

    public final void setRecyclerView(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "<set-?>");
        this.recyclerView = recyclerView;
    }

    public final void setRefreshLayout(@NotNull SmartRefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "<set-?>");
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onRefresh(@NotNull RefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
        this.reloadFirstPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_state_list;
    }

    /**
     * Returns the view with the given id from the current root, caching each lookup. It returns
     * null without caching when the fragment has no view. A null lookup result is stored, but a
     * null read from the map counts as a miss, so that id is looked up again next time.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache so that views from the destroyed hierarchy are not returned after the
        // view is recreated.
        this._$_clearFindViewByIdCache();
    }

    /**
     * Holder for newInstance; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        @NotNull
        public final IntimacyRankFragment newInstance() {
            return new IntimacyRankFragment();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
