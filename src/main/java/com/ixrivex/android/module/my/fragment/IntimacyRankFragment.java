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

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        mv = {1, 1, 15},
        bv = {1, 0, 3},
        k = 1,
        d1 = "\0V\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 )2\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u0001)B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u001b\u001a\u00020\u001cH\u0002J\b\u0010\u001d\u001a\u00020\bH\u0014J\b\u0010\u001e\u001a\u00020\u001cH\u0002J\b\u0010\u001f\u001a\u00020\u001cH\u0002J\u0012\u0010 \u001a\u00020\u001c2\b\u0010!\u001a\u0004\u0018\u00010\"H\u0016J\u0010\u0010#\u001a\u00020\u001c2\u0006\u0010\u000f\u001a\u00020$H\u0016J\u0010\u0010%\u001a\u00020\u001c2\u0006\u0010\u000f\u001a\u00020$H\u0016J\u001a\u0010&\u001a\u00020\u001c2\u0006\u0010'\u001a\u00020(2\b\u0010!\u001a\u0004\u0018\u00010\"H\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\t\u001a\u00020\n8\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001e\u0010\u000f\u001a\u00020\u00108\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001e\u0010\u0015\u001a\u00020\u00168\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001a\u00a8\u0006*",
        d2 = {"Lcom/ixrivex/android/module/my/fragment/IntimacyRankFragment;", "Lcom/ixrivex/common/base/fragment/BaseMvpFragment;", "Lcom/ixrivex/common/base/presenter/NonePresenter;", "Lcom/scwang/smartrefresh/layout/listener/OnRefreshLoadMoreListener;", "()V", "adapter", "Lcom/ixrivex/android/module/my/adapter/IntimacyRankAdapter;", "currentPage", "", "recyclerView", "Landroidx/recyclerview/widget/RecyclerView;", "getRecyclerView$app_productRelease", "()Landroidx/recyclerview/widget/RecyclerView;", "setRecyclerView$app_productRelease", "(Landroidx/recyclerview/widget/RecyclerView;)V", "refreshLayout", "Lcom/scwang/smartrefresh/layout/SmartRefreshLayout;", "getRefreshLayout$app_productRelease", "()Lcom/scwang/smartrefresh/layout/SmartRefreshLayout;", "setRefreshLayout$app_productRelease", "(Lcom/scwang/smartrefresh/layout/SmartRefreshLayout;)V", "stateLayout", "Lcom/ixrivex/common/widget/stateLayout/StateLayout;", "getStateLayout", "()Lcom/ixrivex/common/widget/stateLayout/StateLayout;", "setStateLayout", "(Lcom/ixrivex/common/widget/stateLayout/StateLayout;)V", "firstLoadData", "", "getLayoutId", "initView", "loadData", "onLazyInitView", "savedInstanceState", "Landroid/os/Bundle;", "onLoadMore", "Lcom/scwang/smartrefresh/layout/api/RefreshLayout;", "onRefresh", "onViewCreated", "view", "Landroid/view/View;", "Companion", "app_productRelease"}
)
public final class IntimacyRankFragment extends BaseFragment2<EmptyPresenter> implements OnRefreshLoadMoreListener {
    public static final IntimacyRankFragment.Companion companion = new IntimacyRankFragment.Companion((DefaultConstructorMarker)null);
    private IntimacyRankAdapter adapter;
    private int currentPage = 1;
    private HashMap viewCache;
    
    @BindView(R.id.recycler_view)
    @NotNull
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) @NotNull public SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout) @NotNull public StateLayout stateLayout;
    
    private final void reloadFirstPage() {
        this.currentPage = 1;
        SmartRefreshLayout layout = this.refreshLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }

        layout.s(false);
        this.loadData();
    }
    
    private final void initView() {
        RecyclerView recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        recycler.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this.context)));
        recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        recycler.addItemDecoration((RecyclerView.ItemDecoration)UiHelper.createSizedDivider(DimensionUtils.dpToPx(16.0F), true));
        SmartRefreshLayout refresh = this.refreshLayout;
        if (refresh == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }

        refresh.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener)this);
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

        state.setEmptyView(R.layout.layout_friend_empty);
        state = this.stateLayout;
        if (state == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateLayout");
        }

        state.setErrorRetryClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UiHelper.autoRefreshSilently(IntimacyRankFragment.this.getRefreshLayout());
            }
        });
    }
    
    private final void loadData() {
        ServiceLocator.getCouponService().getIntimacyRankList(this.currentPage, 20).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<List<IntimacyRankInfo>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                IntimacyRankFragment.this.addDisposable(d);
            }

            @Override
            public void onSuccess(@Nullable List<IntimacyRankInfo> data) {
                if (data == null) {
                    data = new ArrayList();
                }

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

                IntimacyRankFragment.this.getRefreshLayout().s(data.size() >= 20);
                ++IntimacyRankFragment.this.currentPage;
            }

            @Override
            public void onFinish() {
                UiHelper.finishRefreshOrLoad(IntimacyRankFragment.this.getRefreshLayout());
            }

            @Override
            protected void onError(@Nullable String msg) {
                // A failed first page is shown in the state layout instead of the default handling
                if (IntimacyRankFragment.this.currentPage == 1) {
                    IntimacyRankFragment.this.getStateLayout().showError(msg);
                } else {
                    super.onError(msg);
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
        this.initView();
    }

    @Override
    public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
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
        this._$_clearFindViewByIdCache();
    }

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
