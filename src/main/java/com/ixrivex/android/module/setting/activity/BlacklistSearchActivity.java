/*
 * Searches the blacklist by keyword. Typing schedules searchRunnable 200 ms after the last change,
 * and the search action runs triggerSearch at once. triggerSearch starts autoRefresh, whose
 * onRefresh resets page to 1 in refreshSearch. search sends getBlackPage(page, 20, keyword) and
 * drops responses for a keyword no longer in the box. Page 1 replaces the adapter data and updates
 * the visible state through showSearchState, while later pages only append. Load-more calls search
 * for the next page, and BlacklistChangedEvent removals update the list and the visible state.
 */
package com.ixrivex.android.module.setting.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.setting.adapter.BlacklistAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;

import app.data.core.event.BlacklistChangedEvent;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.UiHelper;
import app.util2.CollectionUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlacklistSearchActivity extends BaseActionBarActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.et_search)
    ClearWriteEditText etSearch;

    @BindView(R.id.tv_search_tips)
    TextView tvSearchTips;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.search_result_container)
    LinearLayout searchResultContainer;

    @BindView(R.id.empty_text)
    View emptyText;

    /**
     * Next page number to request for the current keyword; refreshSearch sets it to 1 and a
     * successful, non-stale response increases it.
     */
    private int page = 1;

    private void refreshSearch() {
        page = 1;
        // Load-more is off until page 1 arrives, so it cannot fetch a stale page for the new
        // keyword.
        refreshLayout.setEnableLoadMore(false);
        search();
    }

    private void search() {
        // With empty text no request is sent, but the refresh or load indicator is still ended so
        // it doesn't keep spinning.
        if (TextUtils.isEmpty(etSearch.getText())) {
            UiHelper.finishRefreshOrLoad(refreshLayout);
            return;
        }

        // The keyword is captured at request time so the response can be matched against the
        // current text.
        final String keyword = etSearch.getText().toString();

        ServiceLocator.getAnalyticsService()
                .getBlackPage(page, 20, keyword)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<PersonInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<PersonInfo> data) {
                        // ignore results for a keyword that is no longer in the search box
                        if (!keyword.equals(etSearch.getText().toString())) {
                            // A stale response leaves page and the load-more switch untouched; the
                            // search for the newer text sets them.
                            return;
                        }

                        if (data == null) {
                            data = new ArrayList<>();
                        }

                        // Only page 1 changes the visible state; appended pages land in an already
                        // visible result list.
                        if (page == 1) {
                            adapter.setNewData(data);
                            showSearchState(true, data);
                        } else {
                            adapter.addData(data);
                        }

                        // An empty page turns load-more off; a short non-empty page keeps it on,
                        // so one more request follows.
                        refreshLayout.setEnableLoadMore(data.size() > 0);
                        page++;
                    }

                    @Override
                    public void onFinish() {
                        UiHelper.finishRefreshOrLoad(refreshLayout);
                    }
                });
    }

    /**
     * Search goes through autoRefresh rather than calling search directly, so the refresh header
     * shows and onRefresh resets the paging.
     */
    private void triggerSearch() {
        if (TextUtils.isEmpty(etSearch.getText())) {
            return;
        }

        refreshLayout.autoRefresh(1, 0, 1f, false);
    }

    /**
     * Created in initListener; the search callbacks and the event handler use it afterwards.
     */
    private BlacklistAdapter adapter;

    /**
     * Bound to the main looper, so the delayed search runs on the UI thread where it touches
     * views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single Runnable instance lets removeCallbacks cancel the previously scheduled search.
     */
    private Runnable searchRunnable = () -> triggerSearch();

    @Override
    protected void initListener() {
        EventBus.getDefault().register(this);

        adapter = new BlacklistAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(UiHelper.createInsetDivider());

        recyclerView.setAdapter(adapter);


        // The search action skips the typing delay and starts a search at once.
        etSearch.setSearchListener(os -> triggerSearch());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box shows the tips. A search still scheduled from earlier typing
                // then does nothing, because triggerSearch returns on empty text.
                if (s.length() == 0) {
                    showSearchState(false, null);
                } else {
                    // debounce typing before starting a search
                    handler.removeCallbacks(searchRunnable);
                    // Typing "a" then "b" within 200 ms cancels the first post and reposts, so one
                    // search runs 200 ms after the last keystroke.
                    handler.postDelayed(searchRunnable, 200);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public int getThemeResId() {
        return R.style.AppTheme_NoTitle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping the pending search keeps it from starting a refresh after the activity is
        // destroyed.
        handler.removeCallbacks(searchRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(BlacklistChangedEvent removedEvent) {
        // Events without a user id are ignored.
        if (removedEvent.userId == null) return;

        List<PersonInfo> dataList = adapter.getData();

        // Stepping i back after a removal re-checks the row that moved into slot i, so consecutive
        // rows for the same user are all removed.
        for (int i = 0; i < dataList.size(); i++) {
            if (removedEvent.userId.equals(dataList.get(i).getId())) {
                adapter.remove(i);
                i--;
            }
        }

        // The visible state is recomputed after removals; with text present and every row removed,
        // the empty text shows.
        showSearchState(!TextUtils.isEmpty(etSearch.getText()), adapter.getData());
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // When ViewUtils.isFastClick returns true, the tap is ignored and finish is not called.
        if (ViewUtils.isFastClick(new Object[0], this, 192)) {
            return;
        }

        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_blacklist_search;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshSearch();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        search();
    }

    /**
     * Three states: with no search content only the tips show; with content and an empty or null
     * list only the empty text shows; with content and rows only the result container shows.
     */
    private void showSearchState(boolean isHasSearchContent, List<PersonInfo> dataInfoList) {
        if (isHasSearchContent) {
            if (CollectionUtils.isEmpty(dataInfoList)) {
                emptyText.setVisibility(View.VISIBLE);
                searchResultContainer.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                searchResultContainer.setVisibility(View.VISIBLE);
            }
            tvSearchTips.setVisibility(View.GONE);
        } else {
            tvSearchTips.setVisibility(View.VISIBLE);
            searchResultContainer.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }
}
