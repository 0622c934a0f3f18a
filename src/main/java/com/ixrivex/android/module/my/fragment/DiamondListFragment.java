/*
 * Shows a paged list of diamond income records inside a pull-to-refresh layout with empty, error
 * and content states. Pull-to-refresh goes to onRefresh, which resets currentPage to 1 and
 * reloads, and scrolling to the end goes to onLoadMore. Both paths call loadData. Its success
 * handler replaces the adapter data on page 1 and appends on later pages, then advances
 * currentPage. The three bound views must be set before initListViews runs in onViewCreated. The
 * first load is started from onLazyInitView by asking the refresh layout to auto-refresh silently.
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
import app.network.ServiceLocator;
import app.session.UiHelper;
import com.ixrivex.android.model.http.diamond.bean.DiamondDetail;
import com.ixrivex.android.module.my.adapter.DiamondListAdapter;
import app.net.observer.ResultObserver;
import com.ixrivex.awoo.R;
import app.mvp.fragment.BaseFragment2;
import com.ixrivex.common.base.presenter.EmptyPresenter;
import app.util2.CollectionUtils;
import app.util2.RxUtils;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DiamondListFragment extends BaseFragment2<EmptyPresenter> implements OnRefreshLoadMoreListener {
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
   /**
    * Page number the next request asks for. It starts at 1, goes back to 1 on refresh and rises by
    * one after each successful load, so after page 1 succeeds a load-more asks for page 2.
    * showError also checks it against 1.
    */
   private int currentPage = 1;
   /**
    * Holds the newInstance factory, built through the marker constructor with null.
    */
   public static final DiamondListFragment.Companion companion = new DiamondListFragment.Companion(null);
   /**
    * Created lazily as a map from view id to the View found for it, and emptied in onDestroyView.
    */
   private HashMap viewCache;

   /**
    * The anonymous observer in loadData reads the adapter and advances the page through these
    * static accessors.
    */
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
      // Load-more is turned off while page 1 is requested, and onSuccess turns it back on only if
      // the page came back full.
      this.refreshLayout.setEnableLoadMore(false);
      this.loadData();
   }

   private final void initListViews() {
      this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      this.recyclerView.addItemDecoration(UiHelper.createInsetDividerWithMargin(true));
      // Routes pull-to-refresh to onRefresh and load-more to onLoadMore on this fragment.
      this.refreshLayout.setOnRefreshLoadMoreListener(this);
      this.adapter = new DiamondListAdapter();
      this.recyclerView.setAdapter(this.adapter);
      // Retry from the error state asks the refresh layout for a silent auto-refresh rather than
      // calling loadData directly.
      this.stateLayout.setErrorRetryClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            UiHelper.autoRefreshSilently(DiamondListFragment.this.getRefreshLayout());
         }
      });
   }

   private final void loadData() {
      // Requests page currentPage with a page size of 20, subscribed on the IO side and observed
      // on the main thread by the transformer.
      ServiceLocator.getDiamondApi().getDiamondIncome(this.currentPage, 20).compose(RxUtils.ioToMainTransformer()).subscribe(new ResultObserver<List<DiamondDetail>>() {
         @Override
         public void onSubscribe(@NotNull Disposable d) {
            // Passes the subscription to the base fragment's addDisposable.
            DiamondListFragment.this.addDisposable(d);
         }

         @Override
         public void onSuccess(@Nullable List<DiamondDetail> result) {
            // A null body is treated as an empty page, so the size check and the empty state below
            // still work.
            if(result == null) {
               result = new ArrayList<>();
            }

            // Page 1 replaces the list and chooses between the empty and content states. Later
            // pages only append.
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

            // Only a full page keeps load-more enabled: 20 items leave it on, while 7 items turn
            // it off because that page is taken as the last.
            DiamondListFragment.this.getRefreshLayout().setEnableLoadMore(result.size() >= 20);
            // The page advances even when the result is empty.
            DiamondListFragment.setCurrentPage(DiamondListFragment.this, DiamondListFragment.this.currentPage + 1);
         }

         @Override
         public void onFinish() {
            UiHelper.finishRefreshOrLoad(DiamondListFragment.this.getRefreshLayout());
         }

         @Override
         protected void showError(@Nullable String errorMsg) {
            // A failure on page 1 shows the full-screen error with its retry action. A failure on
            // a later page falls back to ResultObserver's own handling and leaves the loaded items
            // in place.
            if(DiamondListFragment.this.currentPage == 1) {
               DiamondListFragment.this.getStateLayout().showError(errorMsg);
            } else {
               super.showError(errorMsg);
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
      // initListViews dereferences the bound views, so they must already be set at this point.
      this.initListViews();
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
      // A view that is missing from the cache, or that was cached as null, is looked up again in
      // the root view. When the fragment has no root view, null is returned and nothing is cached.
      if(view == null) {
         View rootView = this.getView();
         if(rootView == null) {
            return null;
         }

         view = rootView.findViewById(id);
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
      // Drops the cached views so that a recreated view hierarchy is not served references from
      // the destroyed one.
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
