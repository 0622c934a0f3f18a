/*
 * Shows the visible countries in a list with a SuspensionDecoration and returns the tapped country
 * to the caller. The chosen country goes back in the "CountryInfo" extra with RESULT_OK. onCreate
 * builds the views and then starts a silent refresh. The refresh callback resets currentPage to 1
 * and calls loadData, which runs VisibleCountryLoader through RxUtils. currentPage decides whether
 * a delivery replaces or appends the data of both the adapter and the decoration. The state layout
 * switches between content, empty and error, and the code from the "CountryCode" extra is passed
 * to the adapter.
 */
package com.ixrivex.android.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.bean.common.CountryInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.my.adapter.CountryListAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.argument.IntentExtraDelegate;
import app.argument.ArgumentBindingsKt;
import app.session.UiHelper;
import app.net.observer.BaseObserver;
import app.suspension.SuspensionDecoration;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

public final class CountryListActivity extends BaseActionBarActivity<EmptyPresenter> implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    /**
     * Page of the next delivery: 1 means the next result replaces the list, and each delivery adds
     * one.
     */
    private int currentPage = 1;

    /**
     * Backs the selectedCode accessors with the intent extra keyed "CountryCode".
     */
    private final IntentExtraDelegate selectedCodeDelegate = ArgumentBindingsKt.bindArgument(this, "CountryCode", null);

    /**
     * Assigned by CountryListActivity_ViewBinding, and set back to null by its unbind.
     */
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
     * Built in initContentView; loadData dereferences both it and decoration, so initContentView
     * must run before any load.
     */
    private CountryListAdapter adapter;

    private SuspensionDecoration decoration;

    /**
     * Created lazily by getViewById and emptied by clearViewCache.
     */
    private HashMap<Integer, View> viewCache;

    // Property reference handed to the selectedCode delegate
    static final KProperty[] selectedCodeProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CountryListActivity.class), "selectedCode", "getSelectedCode()Ljava/lang/String;"))};

    /**
     * Both accessors go through the delegate with the single property reference at index 0.
     */
    private final void setSelectedCode(String cc) {
        this.selectedCodeDelegate.setValue(this, selectedCodeProperties[0], cc);
    }

    private final String getSelectedCode() {
        return (String) this.selectedCodeDelegate.getValue(this, selectedCodeProperties[0]);
    }

    private void firstLoadData() {
        this.currentPage = 1;
        // Load-more is switched off before the first-page request is made.
        this.refreshLayout.setEnableLoadMore(false);
        loadData();
    }

    private void loadData() {
        // Each call asks VisibleCountryLoader for the full filtered list; the disposable is
        // registered through addDisposable so the activity can dispose it.
        RxUtils.fromCallable(VisibleCountryLoader.instance).compose(RxUtils.mainThreadTransformer()).subscribe(new BaseObserver<List<? extends CountryInfo>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                CountryListActivity.this.addDisposable(d);
            }

            @Override
            public void onNext(@NotNull List<? extends CountryInfo> list) {
                // Example: after a refresh currentPage is 1, so the list replaces the adapter and
                // decoration data and currentPage becomes 2; a load-more delivery then appends and
                // makes it 3.
                if (CountryListActivity.this.currentPage == 1) {
                    CountryListActivity.this.adapter.setNewData((List<CountryInfo>) list);
                    CountryListActivity.this.decoration.setData(list);
                    if (CollectionUtils.isEmpty(list)) {
                        CountryListActivity.this.getStateLayout().showEmpty();
                    } else {
                        CountryListActivity.this.getStateLayout().showContent();
                    }
                } else {
                    CountryListActivity.this.adapter.addData(list);
                    CountryListActivity.this.decoration.addData(list);
                }
                CountryListActivity countryListActivity = CountryListActivity.this;
                countryListActivity.currentPage = countryListActivity.currentPage + 1;
            }

            @Override
            protected void showToast(@Nullable String toast) {
                // A failure with nothing shown replaces the list with the error state, whose retry
                // button reloads; with data already shown, only the toast appears and the list
                // stays.
                if (CountryListActivity.this.adapter.getData().isEmpty()) {
                    CountryListActivity.this.getStateLayout().showError(toast);
                } else {
                    super.showToast(toast);
                }
            }

            @Override
            public void onFinish() {
                // Runs for success and failure alike, so the refresh or load-more indicator stops
                // either way.
                UiHelper.finishRefreshOrLoad(CountryListActivity.this.getRefreshLayout());
            }
        });
    }

    private void initContentView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The decoration gets the same list as the adapter on every delivery; here it is given a
        // 32dp title height, 12sp bold text and the main text color.
        SuspensionDecoration suspensionDecoration = new SuspensionDecoration(this, null);
        suspensionDecoration.setTitleHeight(DimensionUtils.dpToPx(32.0f));
        suspensionDecoration.setTextSize(DimensionUtils.spToPx(12.0f));
        suspensionDecoration.setFakeBold(true);
        suspensionDecoration.setTitleColor(ResourceUtils.getColor(R.color.text_main_color));
        this.decoration = suspensionDecoration;
        this.recyclerView.addItemDecoration(this.decoration);
        this.adapter = new CountryListAdapter();
        // The selected code is read once, when the adapter is built.
        this.adapter.setSelectedCode(getSelectedCode());
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(this);
        this.refreshLayout.setOnRefreshLoadMoreListener(this);
        // Retry goes through the refresh layout, the same path as startup, rather than calling
        // loadData directly.
        this.stateLayout.setErrorRetryClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UiHelper.autoRefreshSilently(CountryListActivity.this.getRefreshLayout());
            }
        });
    }

    @Override
    public void onItemClick(@Nullable BaseQuickAdapter baseQuickAdapter, @NotNull View view, int position) {
        // position indexes the adapter's current data; a null entry is ignored and leaves the screen
        // open.
        CountryInfo countryInfo = (CountryInfo) this.adapter.getData().get(position);
        if (countryInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("CountryInfo", countryInfo);
            setResult(RESULT_OK, intent);
            // finish is posted to the recycler view's queue instead of being called directly, so
            // it runs after the current click dispatch returns.
            this.recyclerView.post(new Runnable() {
                @Override
                public final void run() {
                    CountryListActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
        // Loads with the current page value, so the result is appended whenever currentPage is
        // above 1.
        loadData();
    }

    @Override
    public void onRefresh(@NotNull RefreshLayout refreshLayout) {
        // A pull-to-refresh resets paging through firstLoadData.
        firstLoadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleRes(R.string.country);
        // Views and adapter must be set up before the refresh starts, because the load callbacks
        // use them.
        initContentView();
        UiHelper.autoRefreshSilently(this.refreshLayout);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_country_list;
    }

    @Override
    public View getViewById(int id) {
        // Looks a view up once and caches it by ID; a null result is stored too, but since null
        // counts as missing it is looked up again on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            View viewById = findViewById(id);
            this.viewCache.put(id, viewById);
            return viewById;
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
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

    public final void setRecyclerView(@NotNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void setRefreshLayout(@NotNull SmartRefreshLayout smartRefreshLayout) {
        this.refreshLayout = smartRefreshLayout;
    }

    public final void setStateLayout(@NotNull StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }
}
