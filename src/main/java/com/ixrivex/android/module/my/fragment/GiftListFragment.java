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

import kotlin.Metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        bv = {1, 0, 3},
        d1 = "\0V\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 )2\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u0001)B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u001b\u001a\u00020\u001cH\u0002J\b\u0010\u001d\u001a\u00020\bH\u0014J\b\u0010\u001e\u001a\u00020\u001cH\u0002J\b\u0010\u001f\u001a\u00020\u001cH\u0002J\u0012\u0010 \u001a\u00020\u001c2\b\u0010!\u001a\u0004\u0018\u00010\"H\u0016J\u0010\u0010#\u001a\u00020\u001c2\u0006\u0010\u000f\u001a\u00020$H\u0016J\u0010\u0010%\u001a\u00020\u001c2\u0006\u0010\u000f\u001a\u00020$H\u0016J\u001a\u0010&\u001a\u00020\u001c2\u0006\u0010'\u001a\u00020(2\b\u0010!\u001a\u0004\u0018\u00010\"H\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\t\u001a\u00020\n8\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001e\u0010\u000f\u001a\u00020\u00108\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001e\u0010\u0015\u001a\u00020\u00168\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001a\u00a8\u0006*",
        d2 = {"Lcom/ixrivex/android/module/my/fragment/GiftListFragment;", "Lcom/ixrivex/common/base/fragment/BaseMvpFragment;", "Lcom/ixrivex/common/base/presenter/NonePresenter;", "Lcom/scwang/smartrefresh/layout/listener/OnRefreshLoadMoreListener;", "()V", "adapter", "Lcom/ixrivex/android/module/my/adapter/GiftListAdapter;", "currentPage", "", "recyclerView", "Landroidx/recyclerview/widget/RecyclerView;", "getRecyclerView$app_productRelease", "()Landroidx/recyclerview/widget/RecyclerView;", "setRecyclerView$app_productRelease", "(Landroidx/recyclerview/widget/RecyclerView;)V", "refreshLayout", "Lcom/scwang/smartrefresh/layout/SmartRefreshLayout;", "getRefreshLayout$app_productRelease", "()Lcom/scwang/smartrefresh/layout/SmartRefreshLayout;", "setRefreshLayout$app_productRelease", "(Lcom/scwang/smartrefresh/layout/SmartRefreshLayout;)V", "stateLayout", "Lcom/ixrivex/common/widget/stateLayout/StateLayout;", "getStateLayout", "()Lcom/ixrivex/common/widget/stateLayout/StateLayout;", "setStateLayout", "(Lcom/ixrivex/common/widget/stateLayout/StateLayout;)V", "firstLoadData", "", "getLayoutId", "initView", "loadData", "onLazyInitView", "savedInstanceState", "Landroid/os/Bundle;", "onLoadMore", "Lcom/scwang/smartrefresh/layout/api/RefreshLayout;", "onRefresh", "onViewCreated", "view", "Landroid/view/View;", "Companion", "app_productRelease"},
        k = 1,
        mv = {1, 1, 15}
)
public final class GiftListFragment extends BaseFragment2<EmptyPresenter> implements OnRefreshLoadMoreListener {
    public static final GiftListFragment.Companion Companion = new GiftListFragment.Companion();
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
    private HashMap viewCache;

    private final void reloadFromFirstPage() {
        this.currentPage = 1;
        this.refreshLayout.s(false);
        this.loadData();
    }

    private final void initView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.addItemDecoration(UiHelper.createInsetDividerWithMargin(true));
        this.refreshLayout.setOnRefreshLoadMoreListener(this);
        this.adapter = new GiftListAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.stateLayout.setErrorRetryClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                UiHelper.autoRefreshSilently(GiftListFragment.this.getRefreshLayout());
            }
        });
    }

    private final void loadData() {
        ServiceLocator.getPaymentService().getCharmDetails(this.currentPage, 20).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<CharmDetailResp>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                GiftListFragment.this.addDisposable(d);
            }

            @Override
            public void onSuccess(@Nullable CharmDetailResp charmDetailResp) {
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
                GiftListFragment.this.getRefreshLayout().s(newGifts.size() >= 20);
                GiftListFragment.this.currentPage++;
            }

            @Override
            public void onFinish() {
                UiHelper.finishRefreshOrLoad(GiftListFragment.this.getRefreshLayout());
            }

            @Override
            protected void onError(@Nullable String message) {
                if (GiftListFragment.this.currentPage == 1) {
                    GiftListFragment.this.getStateLayout().showError(message);
                } else {
                    super.onError(message);
                }

            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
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
        this.loadData();
    }

    // Views looked up by id are cached until onDestroyView.
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(i);

            this.viewCache.put(Integer.valueOf(i), view);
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
        this.clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final GiftListFragment newInstance() {
            return new GiftListFragment();
        }
    }
}
