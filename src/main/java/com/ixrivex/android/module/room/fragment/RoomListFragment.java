/*
 * Shows one of several paged room lists, picked by an integer type passed in the arguments, and
 * enters a room when a row is tapped. The pull-to-refresh layout drives paging: a refresh resets
 * to page 1 and replaces the adapter data, a load-more appends the next page, and both go through
 * loadData. The isDataChange flag holds reloads back until the fragment is visible, and event-bus
 * handlers for follow and room-state events either refresh at once or set that flag.
 */
package com.ixrivex.android.module.room.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.annotation.timed.Timeout;
import app.chat.room.RoomState;
import app.event.room.RoomFollowEvent;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import app.net.observer.ResultObserver;
import com.ixrivex.android.module.common.fragment.BaseUIFragment;
import com.ixrivex.android.module.room.adapter.RoomListAdapter;
import app.room.entry.RoomEntry;
import app.network.ServiceLocator;
import app.session.UiHelper;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public final class RoomListFragment extends BaseUIFragment<EmptyPresenter> implements OnRefreshLoadMoreListener {
    public static final Companion companion = new Companion();
    /**
     * Created in initView, so it exists only once onViewCreated has run.
     */
    private RoomListAdapter adapter;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    public StateLayout stateLayout;
    /**
     * Next page to request, starting at 1; refresh resets it and each successful response adds
     * one, so after the first page it is 2 and load-more asks for page 2.
     */
    private int currentPage = 1;
    /**
     * True when the list should reload the next time the fragment becomes visible; only
     * scrollToTopAndRefresh clears it, and only on a bound view.
     */
    private boolean isDataChange = true;
    /**
     * Selects the endpoint and the empty text: 1 newest, 2 recent, 3 interest, any other value
     * hot; read in onCreate.
     */
    private int roomListType;

    @Timeout
    private final void clickItem(int position) {
        // The position is the click target, so quick repeated taps are ignored; otherwise the
        // row's item is cast to RoomDetail and passed to RoomEntry with the hosting activity.
        if (!ViewUtils.isFastClickByTargetLong(new Object[]{new Integer(position)}, this, 104, 300L)) {
            RoomEntry instance = RoomEntry.instance;
            FragmentActivity fragmentActivity = this.activity;
            BaseQuickAdapter quickAdapter = this.adapter;
            instance.enterRoom(fragmentActivity, (RoomDetail) quickAdapter.getItem(position));
        }
    }

    private final void autoRefresh() {
        UiHelper.autoRefreshSilently(this.refreshLayout);
    }

    private final void refresh() {
        // Page 1 makes onSuccess replace the rows instead of appending. Load more stays off until
        // onSuccess turns it back on from the page size, so no load-more starts while page 1 is
        // loading.
        this.currentPage = 1;
        this.refreshLayout.setEnableLoadMore(false);
        loadData();
    }

    private final void initView() {
        // Set on every view creation so that the first onSupportVisible afterwards reloads the
        // list.
        this.isDataChange = true;
        this.recyclerView.setPadding(0, 0, 0, dpToPx(16.0F));
        this.recyclerView.setClipChildren(false);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.recyclerView.addItemDecoration(UiHelper.createTransparentDivider(DimensionUtils.dpToPx(12.0f)));
        this.refreshLayout.setOnRefreshLoadMoreListener(this);
        this.adapter = new RoomListAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.stateLayout.setEmptyLayout(R.layout.layout_common_empty_white);
        this.stateLayout.setErrorRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.autoRefreshSilently(RoomListFragment.this.getRefreshLayout());
            }
        });
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                clickItem(position);
            }
        });
    }

    private final void loadData() {
        // Every request sends currentPage with a page size of 20, the same 20 that onSuccess uses
        // to decide whether more pages may follow.
        int type = this.roomListType;
        // the list type decides which room list is requested
        (type != 1 ? type != 2 ? type != 3
                ? ServiceLocator.getRoomApi().getHotRooms(this.currentPage, 20)
                : ServiceLocator.getRoomApi().getInterestRooms(this.currentPage, 20)
                : ServiceLocator.getRoomApi().getRecentRooms(this.currentPage, 20)
                : ServiceLocator.getRoomApi().getNewestRooms(this.currentPage, 20))
                .compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<List<RoomDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        RoomListFragment.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<RoomDetail> list) {
                        // A null body counts as an empty page: on page 1 it shows the empty state,
                        // and it always turns load more off.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (currentPage == 1) {
                            adapter.setNewData(list);
                            // An empty first page picks its message by type: 2 gets the recent
                            // tip, 3 the follow tip, and other types the default empty view.
                            if (CollectionUtils.isEmpty(list)) {
                                int listType = roomListType;
                                if (listType != 2) {
                                    if (listType != 3) {
                                        RoomListFragment.this.getStateLayout().showEmpty();
                                    } else {
                                        RoomListFragment.this.getStateLayout().showEmpty(R.string.no_follow_room_tips);
                                    }
                                } else {
                                    RoomListFragment.this.getStateLayout().showEmpty(R.string.no_recently_room_tips);
                                }
                            } else {
                                RoomListFragment.this.getStateLayout().showContent();
                            }
                        } else {
                            adapter.addData(list);
                        }
                        // A full page of 20 leaves load more on, while a short page such as 7
                        // rooms turns it off. currentPage advances even after an empty page.
                        RoomListFragment.this.getRefreshLayout().setEnableLoadMore(list.size() >= 20);
                        currentPage = currentPage + 1;
                    }

                    @Override
                    public void onComplete() {
                        UiHelper.finishRefreshOrLoad(RoomListFragment.this.getRefreshLayout());
                    }

                    @Override
                    protected void showError(String message) {
                        // If no rows are shown, the state layout shows the error with its retry
                        // button; rows already on screen stay and the superclass handles the
                        // message.
                        if (adapter.getData().isEmpty()) {
                            RoomListFragment.this.getStateLayout().showError(message);
                        } else {
                            super.showError(message);
                        }
                    }
                });
    }

    private final void scrollToTopAndRefresh() {
        // Does nothing before the views are bound and leaves isDataChange as it was, so a later
        // onSupportVisible can still reload.
        if (this.viewBound) {
            this.isDataChange = false;
            this.recyclerView.scrollToPosition(0);
            autoRefresh();
        }
    }

    private final void refreshCheckVisible() {
        // A visible fragment reloads now; a hidden one only sets the flag, and onSupportVisible
        // reloads later.
        if (isSupportVisible()) {
            scrollToTopAndRefresh();
        } else {
            this.isDataChange = true;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (this.isDataChange) {
            scrollToTopAndRefresh();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final SmartRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    public final StateLayout getStateLayout() {
        return this.stateLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A missing bundle or key gives 0, which loads hot rooms.
        this.roomListType = arguments != null ? arguments.getInt("RoomListType") : 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onEvent(RoomFollowEvent event) {
        // Only the interest list (type 3) reacts, and only to events whose enabled flag is true.
        if (this.roomListType == 3 && event.getEnabled()) {
            refreshCheckVisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout2) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onEvent(RoomState event) {
        // Runs only for the recent list (type 2) while it is visible. The loop searches the loaded
        // rows by room id and sets index to -1 when no row matches.
        if (this.roomListType == 2 && event.isEnabled() && this.isSupportVisible()) {
            List data = this.adapter.getData();
            Iterator iterator = data.iterator();
            int index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                if (((RoomDetail) iterator.next()).getRoomId() == event.getRoomId()) {
                    break;
                }
                index++;
            }
            // refresh only when the updated room is not already listed
            if (index <= -1) {
                refreshCheckVisible();
            }
        }
    }

    public final void setStateLayout(StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void setRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        this.refreshLayout = smartRefreshLayout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout2) {
        refresh();
    }

    @Override
    public boolean hasEvent() {
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the type under the RoomListType key that onCreate reads back.
         */
        public final RoomListFragment newInstance(int roomListType) {
            RoomListFragment fragment = new RoomListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("RoomListType", roomListType);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_list;
    }

    private HashMap _$_findViewCache;

    /**
     * Lookups are cached by id in a map created on first use. A null result is stored, but get
     * then returns null again, so that id is looked up anew each time. Returns null without
     * caching while there is no view.
     */
    public View findViewById(int i) {

        if (this._$_findViewCache == null) {

            this._$_findViewCache = new HashMap();

        }

        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));

        if (view == null) {

            View view2 = getView();

            if (view2 == null)

                return null;

            view = view2.findViewById(i);

            this._$_findViewCache.put(Integer.valueOf(i), view);

        }

        return view;

    }

    /**
     * onDestroyView calls this so views from a destroyed hierarchy are not returned afterwards.
     */
    @Override
    public void clearViewCache() {

        HashMap _$_findViewCache2 = this._$_findViewCache;

        if (_$_findViewCache2 != null) {

            _$_findViewCache2.clear();

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

}
