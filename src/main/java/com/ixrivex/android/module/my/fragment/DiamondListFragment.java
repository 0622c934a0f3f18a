package com.ixrivex.android.module.my.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.network.ServiceLocator;
import app.session.UiHelper;
import com.ixrivex.android.model.http.diamond.bean.DiamondDetail;
import com.ixrivex.android.module.my.adapter.DiamondListAdapter;
import app.net.observer.ResultObserver;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.fragment.BaseMvpFragment;
import com.ixrivex.common.base.presenter.NonePresenter;
import app.util2.CollectionUtils;
import app.util2.RxUtils;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import io.reactivex.disposables.Disposable;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0V\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 )2\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u0001)B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u001b\u001a\u00020\u001cH\u0002J\b\u0010\u001d\u001a\u00020\bH\u0014J\b\u0010\u001e\u001a\u00020\u001cH\u0002J\b\u0010\u001f\u001a\u00020\u001cH\u0002J\u0012\u0010 \u001a\u00020\u001c2\b\u0010!\u001a\u0004\u0018\u00010\"H\u0016J\u0010\u0010#\u001a\u00020\u001c2\u0006\u0010\u000f\u001a\u00020$H\u0016J\u0010\u0010%\u001a\u00020\u001c2\u0006\u0010\u000f\u001a\u00020$H\u0016J\u001a\u0010&\u001a\u00020\u001c2\u0006\u0010'\u001a\u00020(2\b\u0010!\u001a\u0004\u0018\u00010\"H\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\t\u001a\u00020\n8\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001e\u0010\u000f\u001a\u00020\u00108\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001e\u0010\u0015\u001a\u00020\u00168\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001a\u00a8\u0006*", d2 = {"Lcom/ixrivex/android/module/my/fragment/DiamondListFragment;", "Lcom/ixrivex/common/base/fragment/BaseMvpFragment;", "Lcom/ixrivex/common/base/presenter/NonePresenter;", "Lcom/scwang/smartrefresh/layout/listener/OnRefreshLoadMoreListener;", "()V", "adapter", "Lcom/ixrivex/android/module/my/adapter/DiamondListAdapter;", "currentPage", "", "recyclerView", "Landroidx/recyclerview/widget/RecyclerView;", "getRecyclerView$app_productRelease", "()Landroidx/recyclerview/widget/RecyclerView;", "setRecyclerView$app_productRelease", "(Landroidx/recyclerview/widget/RecyclerView;)V", "refreshLayout", "Lcom/scwang/smartrefresh/layout/SmartRefreshLayout;", "getRefreshLayout$app_productRelease", "()Lcom/scwang/smartrefresh/layout/SmartRefreshLayout;", "setRefreshLayout$app_productRelease", "(Lcom/scwang/smartrefresh/layout/SmartRefreshLayout;)V", "stateLayout", "Lcom/ixrivex/common/widget/stateLayout/StateLayout;", "getStateLayout", "()Lcom/ixrivex/common/widget/stateLayout/StateLayout;", "setStateLayout", "(Lcom/ixrivex/common/widget/stateLayout/StateLayout;)V", "firstLoadData", "", "getLayoutId", "initView", "loadData", "onLazyInitView", "savedInstanceState", "Landroid/os/Bundle;", "onLoadMore", "Lcom/scwang/smartrefresh/layout/api/RefreshLayout;", "onRefresh", "onViewCreated", "view", "Landroid/view/View;", "Companion", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class DiamondListFragment extends BaseMvpFragment<NonePresenter> implements OnRefreshLoadMoreListener {
   @NotNull
   @BindView(R.id.state_layout)
   public StateLayout stateLayout;
   @NotNull
   @BindView(R.id.recycler_view)
   public RecyclerView recyclerView;
   @NotNull
   @BindView(R.id.refresh_layout)
   public SmartRefreshLayout refreshLayout;
   private DiamondListAdapter adapter;
   private int currentPage = 1;
   public static final DiamondListFragment.Companion companion = new DiamondListFragment.Companion(null);
   private HashMap viewCache;

   public static final DiamondListAdapter getAdapter(DiamondListFragment fragment) {
      return fragment.adapter;
   }

   public static final void setAdapter(DiamondListFragment fragment, DiamondListAdapter adapter) {
      fragment.adapter = adapter;
   }

   public static final int getCurrentPage(DiamondListFragment fragment) {
      return fragment.currentPage;
   }

   public static final void setCurrentPage(DiamondListFragment fragment, int currentPage) {
      fragment.currentPage = currentPage;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_common_state_list;
   }

   private final void resetPaging() {
      this.currentPage = 1;
      this.refreshLayout.s(false);
      this.loadData();
   }

   private final void initViews() {
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
      this.recyclerView.addItemDecoration(UiHelper.createInsetDividerWithMargin(true));
      this.refreshLayout.setOnRefreshLoadMoreListener(this);
      this.adapter = new DiamondListAdapter();
      this.recyclerView.setAdapter(this.adapter);
      this.stateLayout.setErrorRetryClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            UiHelper.autoRefreshSilently(DiamondListFragment.this.getRefreshLayout());
         }
      });
   }

   private final void loadData() {
      ServiceLocator.getMessageService().getDiamondList(this.currentPage, 20).compose(RxUtils.ioToMainTransformer()).subscribe(new ResultObserver<List<DiamondDetail>>() {
         @Override
         public void onSubscribe(@NotNull Disposable d) {
            DiamondListFragment.this.addDisposable(d);
         }

         @Override
         public void handleResult(@Nullable List<DiamondDetail> result) {
            if(result == null) {
               result = new ArrayList<>();
            }

            if(DiamondListFragment.this.currentPage == 1) {
               DiamondListFragment.getAdapter(DiamondListFragment.this).setNewData(result);
               if(CollectionUtils.isEmpty(result)) {
                  DiamondListFragment.this.getStateLayout().showEmpty();
               } else {
                  DiamondListFragment.this.getStateLayout().showContent();
               }
            } else {
               DiamondListFragment.getAdapter(DiamondListFragment.this).addData(result);
            }

            DiamondListFragment.this.getRefreshLayout().s(result.size() >= 20);
            DiamondListFragment.setCurrentPage(DiamondListFragment.this, DiamondListFragment.this.currentPage + 1);
         }

         @Override
         public void onFinish() {
            UiHelper.finishRefreshOrLoad(DiamondListFragment.this.getRefreshLayout());
         }

         @Override
         protected void onError(@Nullable String errorMsg) {
            if(DiamondListFragment.this.currentPage == 1) {
               DiamondListFragment.this.getStateLayout().showError(errorMsg);
            } else {
               super.onError(errorMsg);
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
   public final RecyclerView getRecyclerView() {
      return this.recyclerView;
   }

   @NotNull
   public final SmartRefreshLayout getRefreshLayout() {
      return this.refreshLayout;
   }

   @NotNull
   public final StateLayout getStateLayout() {
      return this.stateLayout;
   }

   @Override
   public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.initViews();
   }

   @Override
   public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
      this.loadData();
   }

   @Override
   public void onRefresh(@NotNull RefreshLayout refreshLayout) {
      this.resetPaging();
   }

   public final void setStateLayout(@NotNull StateLayout stateLayout) {
      this.stateLayout = stateLayout;
   }

   public final void setRecyclerView(@NotNull RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
   }

   public final void setRefreshLayout(@NotNull SmartRefreshLayout refreshLayout) {
      this.refreshLayout = refreshLayout;
   }

   // Looks up a view in the fragment's root view and caches it by id.
   public View findViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if(view == null) {
         View view1 = this.getView();
         if(view1 == null) {
            return null;
         }

         view = view1.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public void clearViewCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   public static final class Companion {
      @NotNull
      public final DiamondListFragment newInstance() {
         return new DiamondListFragment();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
