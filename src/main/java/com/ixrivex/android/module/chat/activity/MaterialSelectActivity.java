/*
 * Lets a signed-in user pick material, either from three tabbed material lists or from a paged
 * search list that replaces the tabs while a query is active. onUserReady reads the
 * dubbing/singing mode and then calls initView4, which builds the tabs and indicator before
 * initSearch wires the search list and input. Typing schedules search() after a pause; search()
 * stores the query and starts a refresh through UiHelper, while onRefresh and onLoadMore run
 * loadData, which shares currentPage and currentSearchText. Picking a search result opens the
 * publish screen with request code 1007, and the upload button opens the upload screen with
 * requestCodeUpload; both results are handled in onActivityResult.
 */
package com.ixrivex.android.module.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.bean.base.BaseListResp;
import com.ixrivex.android.model.http.material.bean.MaterialDetail;
import com.ixrivex.android.module.chat.adapter.MaterialListAdapter;
import com.ixrivex.android.module.chat.adapter.pager.MaterialTabAdapter;
import com.ixrivex.android.module.chat.fragment.MaterialListFragment;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.common.adapter.c.PagerTitleAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.Presenter;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;
import com.ixrivex.common.widget.stateLayout.StateLayout;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

import app.util2.CollectionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.network.ServiceLocator;
import app.net.observer.ResultObserver;
import app.session.UiHelper;
import app.ui.indicator.scale.ScaleTitleView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Implements OnRefreshLoadMoreListener so the search list's refresh layout, registered in
 * initSearch, calls onRefresh and onLoadMore here.
 */
public final class MaterialSelectActivity<T extends Presenter> extends BaseActionBarActivity<T> implements OnRefreshLoadMoreListener {
    @BindView(R.id.et_search)
    public ClearWriteEditText etSearch;

    @BindView(R.id.indicator)
    public MagicIndicator indicator;

    @BindView(R.id.material_container)
    public LinearLayout materialContainer;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_search)
    public RecyclerView rvSearch;
    @BindView(R.id.search_container)
    public LinearLayout searchContainer;
    @BindView(R.id.state_layout)
    public StateLayout stateLayout;

    @BindView(R.id.view_pager)
    public HackyViewPager viewPager;
    /**
     * String resource ids for the tab labels; the pager adapter and the title navigator both index
     * into it by page position.
     */
    private int[] titles;
    /**
     * Chooses the tab labels, the search hint, the search endpoint and the mode sent to the upload
     * screen; the default is replaced in onUserReady before initView4 reads it.
     */
    private boolean isDubbing = true;

    private MaterialTabAdapter pagerAdapter;
    private MaterialListAdapter searchAdapter = new MaterialListAdapter();

    /**
     * True while the search container is shown; toggleSearchView compares against it so repeated
     * calls with the same value change nothing.
     */
    private boolean searching;
    private String currentSearchText;
    /**
     * Next page to request: firstLoadData resets it to 1 and each successful load increments it,
     * so a value of 1 inside the callbacks means the first page is loading.
     */
    private int currentPage = 1;
    /**
     * Holds the pending debounced search so a newer keystroke can cancel it.
     */
    private final Handler handler = new Handler();

    /**
     * Tells the upload screen's result apart from the publish screen's result, which uses 1007.
     */
    private final int requestCodeUpload = 1;

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    private void initSearch() {
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(searchAdapter);
        // Forwards all of this activity's intent extras plus the chosen item to the publish
        // screen; its result arrives in onActivityResult under 1007.
        searchAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MaterialDetail item = searchAdapter.getItem(position);
            if (item != null) {
                Bundle bundle = new Bundle();
                bundle.putAll(getIntent().getExtras());
                bundle.putSerializable("MaterialDetail", item);
                ActivityUtils.startActivityForResult(bundle, activity, MaterialPublishActivity.class, 1007);
            }
        });

        // The editor's search action searches at once, without the typing delay.
        etSearch.setSearchListener(args -> search());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(@Nullable Editable s) {
                if (s != null && s.length() != 0) {
                    // Debounce: search only after typing pauses
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(MaterialSelectActivity.this::search, 300);
                } else {
                    // An empty field returns to the tabs; a search still queued from earlier text
                    // reads the now-empty field and returns early in search().
                    toggleSearchView(false);
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(this);
    }


    private void initView4() {
        initRightText();

        // Example: in dubbing mode the tabs read hottest script, latest script, my upload; the
        // third tab is always the user's uploads.
        if (isDubbing) {
            titles = new int[]{R.string.hottest_script, R.string.latest_script, R.string.my_upload};
            etSearch.setHint(R.string.search_drama_or_author);
        } else {
            titles = new int[]{R.string.hottest_song, R.string.latest_song, R.string.my_upload};
            etSearch.setHint(R.string.search_song_or_singer);
        }

        // Keeps pages within two of the current one alive, which with three tabs covers all of
        // them, so onActivityResult can reach tab 2's fragment from tab 0.
        viewPager.setOffscreenPageLimit(2);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        pagerAdapter = new MaterialTabAdapter(supportFragmentManager, isDubbing, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new PagerTitleAdapter(titles, viewPager) {
            @Override
            @NotNull
            public IPagerTitleView getTitleView(@NotNull Context context, final int index) {
                ScaleTitleView titleView = new ScaleTitleView(context);
                titleView.setPadding(ResourceUtils.getDimensionPixelSize2(R.dimen.content_padding), 0, ResourceUtils.getDimensionPixelSize2(R.dimen.content_padding), 0);
                titleView.setMinScale(0.875f);
                titleView.setTextSize(16f);
                titleView.setNormalColor(ResourceUtils.getColor(R.color.text_main_color));
                titleView.setSelectedColor(ResourceUtils.getColor(R.color.text_main_color));
                titleView.setText(titles[index]);

                // Tapping a title moves the pager; ViewPagerHelper.bind below keeps the indicator
                // in step with swipes.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
        initSearch();
    }


    /**
     * Requests 20 items of the current query and page from the dubbing or the singing search
     * endpoint, according to isDubbing.
     */
    private void loadData() {
        (isDubbing
                ? ServiceLocator.getMaterialApi().searchPaiAll(currentSearchText, currentPage, 20)
                : ServiceLocator.getMaterialApi().searchSingingAll(currentSearchText, currentPage, 20))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<BaseListResp<MaterialDetail>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        // Registers the subscription with the base activity.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@Nullable BaseListResp<MaterialDetail> resp) {
                        // A null response or null records count as an empty page, so the first
                        // page shows the not-found state instead of failing.
                        List<MaterialDetail> records = resp != null && resp.records != null ? resp.records : new ArrayList<>();
                        if (currentPage == 1) {
                            searchAdapter.setNewData(records);
                            if (CollectionUtils.isEmpty(records)) {
                                stateLayout.showEmpty(ResourceUtils.getString2(R.string.material_not_found_tips));
                            } else {
                                stateLayout.showContent();
                            }
                        } else {
                            searchAdapter.addData(records);
                        }
                        // Load-more stays enabled as long as a page returns any records; an empty
                        // page 3, for example, disables it, and currentPage still moves on to 4.
                        refreshLayout.setEnableLoadMore(records.size() > 0);
                        currentPage++;
                    }

                    @Override
                    public void onFinish() {
                        UiHelper.finishRefreshOrLoad(refreshLayout);
                    }

                    @Override
                    protected void showToast(@Nullable String message) {
                        // A failed first page replaces the list with the error state; a failed
                        // later page keeps the loaded items and only shows a toast.
                        if (currentPage == 1) {
                            stateLayout.showError(message);
                        } else {
                            super.showToast(message);
                        }
                    }
                });
    }

    private void firstLoadData() {
        currentPage = 1;
        // Load-more is off until the first page succeeds, so page 2 can't be requested before page
        // 1 has replaced the list.
        refreshLayout.setEnableLoadMore(false);
        loadData();
    }

    @Override
    public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onRefresh(@NotNull RefreshLayout refreshLayout) {
        firstLoadData();
    }


    private void search() {
        currentSearchText = etSearch.getText().toString();
        // A query of only whitespace is ignored, and the current view stays as it is.
        if (StringUtils.isSpace(currentSearchText)) {
            return;
        }
        // currentSearchText is already stored at this point, so the load that the refresh starts
        // uses the new query from page 1.
        UiHelper.autoRefreshSilently(refreshLayout);

        toggleSearchView(true);
    }


    private void toggleSearchView(boolean search) {
        if (search == searching) {
            return;
        }

        searching = search;
        if (search) {
            materialContainer.setVisibility(View.GONE);
            searchContainer.setVisibility(View.VISIBLE);
        } else {
            materialContainer.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onUserReady(@Nullable Bundle savedInstanceState) {
        super.onUserReady(savedInstanceState);
        // Must be read before initView4, because the labels, hint and adapter are all chosen from
        // it.
        isDubbing = getIntent().getBooleanExtra("IsDubbing", true);
        setActionBarTitleRes(R.string.select_material);
        initView4();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_select;
    }

    /**
     * Registered on the pager in initView4; its page-selected callback does nothing.
     */
    public static final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        PageChangeListener() {}

        @Override
        public void onPageSelected(int position) {
        }
    }

    /**
     * Asks the pager adapter for the fragment at that position; a null result is skipped, so
     * nothing is refreshed if the page has no fragment.
     */
    private void notifyDataChanged(int position) {
        MaterialListFragment fragment = (MaterialListFragment) pagerAdapter.getFragment(position);
        if (fragment != null) {
            fragment.notifyDataChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == RESULT_OK) {
            if (requestCode == requestCodeUpload) {
                // Tab 2 is the user's uploads. It is refreshed first, and if another tab is
                // showing, the pager scrolls there after a 250 ms delay posted on the pager.
                notifyDataChanged(2);
                if (viewPager.getCurrentItem() != 2) {
                    viewPager.postDelayed(() -> viewPager.setCurrentItem(2, true), 250);
                }
            } else if (requestCode == 1007) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    @Override
    protected void onRightTextViewReady(@NotNull TextView rightButton, @NotNull RelativeLayout.LayoutParams layoutParams) {
        super.onRightTextViewReady(rightButton, layoutParams);
        rightButton.setText(R.string.upload_material);
        rightButton.setTextColor(ResourceUtils.getAccentColor());
        rightButton.setTextSize(14);
    }

    @Override
    protected void onRightTextClick(@Nullable View view) {
        Bundle bundle = new Bundle();
        // The upload screen receives the same dubbing/singing mode under the key that onUserReady
        // reads.
        bundle.putBoolean("IsDubbing", isDubbing);
        openActivityForResult(MaterialUploadActivity.class, requestCodeUpload, bundle);
    }
}
