/*
 * Shows a paged list of material items in a refreshable RecyclerView, fetching 20 at a time from
 * one of six endpoints chosen by the "Type" and "IsDubbing" arguments. Instances come from the
 * static factory, which packs those arguments into a Bundle. onCreate reads them back,
 * onViewCreated builds the list and hooks up the refresh layout, and onLazyInitView starts the
 * first silent refresh. Pull-to-refresh resets currentPage to 1; load-more requests currentPage,
 * which each success advances. Page one drives the state layout's empty, error or content view,
 * while later pages append or toast.
 */
package com.ixrivex.android.module.chat.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.bean.base.BaseListResp;
import com.ixrivex.android.model.http.material.bean.MaterialDetail;
import com.ixrivex.android.module.chat.activity.MaterialPublishActivity;
import com.ixrivex.android.module.chat.adapter.MaterialListAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.Presenter;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.net.material.MaterialApi;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.UiHelper;
import app.mvp.fragment.BaseFragment2;
import app.util2.CollectionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MaterialListFragment extends BaseFragment2<Presenter> implements OnRefreshLoadMoreListener {

    /**
     * Only instance of the factory, since its constructor is private.
     */
    public static final MaterialListFragmentFactory factory = new MaterialListFragmentFactory();

    @BindView(R.id.state_layout)
    public StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Type 1 selects the hot endpoint, 2 the new endpoint, and any other value the mine endpoint.
     * Type 3 also gets its own empty-list message.
     */
    private int type;
    /**
     * If the argument Bundle exists but lacks "IsDubbing", onCreate sets this to false, overriding
     * the true default.
     */
    private boolean isDubbing = true;
    /**
     * One-based page number to request next. It is reset by firstLoadData and advanced only by a
     * successful load.
     */
    private int currentPage = 1;

    protected MaterialListAdapter adapter;
    private final MaterialApi materialApi = ServiceLocator.getFavoriteService();

    public static final class MaterialListFragmentFactory {
        private MaterialListFragmentFactory() {
            super();
        }

        public final MaterialListFragment newInstance(int type, boolean isDubbing) {
            Bundle args = new Bundle();
            args.putInt("Type", type);
            args.putBoolean("IsDubbing", isDubbing);
            MaterialListFragment fragment = new MaterialListFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Load-more is switched off until page one's response decides whether another page exists.
     */
    private void firstLoadData() {
        currentPage = 1;
        refreshLayout.setEnableLoadMore(false);
        loadData();
    }

    private void initAdapter() {
        adapter = new MaterialListAdapter();
        // Copies the host activity's intent extras into a new Bundle, adds the tapped item, and
        // starts MaterialPublishActivity with request code 1007, with the host activity receiving
        // the result.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialDetail materialDetail = getAdapter().getItem(position);
                // A position with no item is ignored.
                if (materialDetail == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putAll(activity.getIntent().getExtras());
                bundle.putSerializable("MaterialDetail", materialDetail);
                ActivityUtils.startActivityForResult(bundle, activity, MaterialPublishActivity.class, 1007);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        UiHelper.disableChangeAnimation(recyclerView);
    }

    private void initView() {
        initRecyclerView();
        initAdapter();
        recyclerView.setAdapter(adapter);
        // Retrying after an error runs the same silent refresh that is used on first display.
        stateLayout.setErrorRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.autoRefreshSilently(getRefreshLayout());
            }
        });
        // A single listener covers both callbacks: refresh goes to firstLoadData, and load-more
        // goes straight to loadData.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    // 根据是否配音和类型选择接口，每页20条
    private void loadData() {
        // Raw Observable, because the six calls differ only in endpoint. For example, isDubbing
        // false and type 2 gives searchSingingNew("", currentPage, 20).
        Observable observable;
        if (isDubbing) {
            switch (type) {
                case 1 : {
                    observable = materialApi.searchPaiHot("", currentPage, 20);
                    break;
                }
                case 2 : {
                    observable = materialApi.searchPaiNew("", currentPage, 20);
                    break;
                }
                default : {
                    observable = materialApi.searchPaiMine("", currentPage, 20);
                }
            }
        } else {
            switch (type) {
                case 1 : {
                    observable = materialApi.searchSingingHot("", currentPage, 20);
                    break;
                }
                case 2 : {
                    observable = materialApi.searchSingingNew("", currentPage, 20);
                    break;
                }
                default : {
                    observable = materialApi.searchSingingMine("", currentPage, 20);
                }
            }
        }

        observable.compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<BaseListResp<MaterialDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseListResp<MaterialDetail> baseListResp) {
                        List<MaterialDetail> records;
                        // A null response or null records counts as an empty page, so page one
                        // shows the empty state and load-more is turned off.
                        if (baseListResp == null || (records = baseListResp.records) == null) {
                            records = new ArrayList<>();
                        }
                        // Page one replaces the adapter's data; later pages append. For example,
                        // after page 1 succeeds currentPage is 2, and the next load-more appends
                        // page 2.
                        if (currentPage == 1) {
                            adapter.setNewData(records);
                            if (CollectionUtils.isEmpty(records)) {
                                if (getType() == 3) {
                                    getStateLayout().showEmpty(ResourceUtils.getString2(R.string.you_not_upload_material));
                                } else {
                                    getStateLayout().showEmpty();
                                }
                            } else {
                                getStateLayout().showContent();
                            }
                        } else {
                            adapter.addData(records);
                        }
                        // Any non-empty page keeps load-more on, and an empty page ends paging.
                        // For example, if page 3 returns 0 records, load-more turns off while
                        // currentPage still moves to 4 until a refresh resets it.
                        refreshLayout.setEnableLoadMore(records.size() > 0);
                        currentPage++;
                    }

                    @Override
                    public void onFinish() {
                        UiHelper.finishRefreshOrLoad(refreshLayout);
                    }

                    @Override
                    protected void showToast(String message) {
                        if (currentPage == 1) {
                            getStateLayout().showError(message);
                        } else {
                            super.showToast(message);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: type 0, which uses the mine endpoint, and isDubbing
        // true.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("Type");
            isDubbing = args.getBoolean("IsDubbing");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first fetch waits for lazy initialisation rather than view creation.
        UiHelper.autoRefreshSilently(refreshLayout);
    }

    public final void notifyDataChanged() {
        // Before the view is bound, this call does nothing.
        if (viewBound) {
            UiHelper.autoRefreshSilently(refreshLayout);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        firstLoadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page number already advanced by the last successful load.
        loadData();
    }

    protected final MaterialListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only replaces the field; the RecyclerView keeps the adapter attached in initView.
     */
    protected final void setAdapter(MaterialListAdapter adapter) {
        this.adapter = adapter;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public final void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public final StateLayout getStateLayout() {
        return stateLayout;
    }

    public final void setStateLayout(StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }

    protected final int getType() {
        return type;
    }

    protected final void setType(int type) {
        this.type = type;
    }

}
