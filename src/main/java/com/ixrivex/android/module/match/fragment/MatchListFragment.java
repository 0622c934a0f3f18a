/*
 * Shows a paged, pull-to-refresh list of invitation details fetched from the talk API, and opens
 * the voice-card screen for a tapped item. onViewCreated wires the recycler, adapter and refresh
 * callbacks, then onLazyInitView starts a silent refresh that reaches onRefresh, which resets the
 * page counter and loads. onLoadMore asks for the next page and passes the ids already listed. The
 * currentPage field is shared by the request choice in loadData and its response handler, which
 * replaces or appends data and then advances the counter. Event-bus events remove the items whose
 * uid matches a flagged conversation target.
 */
package com.ixrivex.android.module.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.module.match.activity.VoiceCardListActivity;
import com.ixrivex.android.module.match.adapter.MatchListAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.chat.event.DualFlagConversationEvent;
import app.chat.event.FlaggedConversationEvent;
import app.session.InvitationViewTracker;
import app.session.UiHelper;
import app.session.UserManager;
import app.util2.CollectionUtils;
import app.util2.RxUtils;
import app.core.base.aspect.annotation.SingleClick;
import app.network.ServiceLocator;
import app.talk.TalkApi;
import app.net.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.ixrivex.android.module.common.fragment.BaseUIFragment;

public final class MatchListFragment extends BaseUIFragment<EmptyPresenter> implements OnRefreshLoadMoreListener {
    /**
     * Shared creator of new instances; the marker constructor only forwards to the private one.
     */
    public static final MatchListFragment.Factory FACTORY = new MatchListFragment.Factory((DefaultConstructorMarker)null);
    @BindView(R.id.recycler_view)
    @NotNull
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    @NotNull
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    @NotNull
    public StateLayout stateLayout;
    /**
     * Created in initView; every read before that throws an uninitialized-property exception.
     */
    private MatchListAdapter matchAdapter;
    /**
     * One-based page counter: set to 1 by resetAndLoad and advanced after each successful
     * response, even when that response is empty.
     */
    private int currentPage = 1;
    /**
     * Lazily created map from view id to looked-up view, emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Static access to the adapter for the anonymous response observer; it throws if the adapter
     * was never created.
     */
    public static final MatchListAdapter getMatchAdapter(MatchListFragment fragment) {
        MatchListAdapter adapter = fragment.matchAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        return adapter;
    }

    public static final int getCurrentPage(MatchListFragment fragment) {
        return fragment.currentPage;
    }

    /**
     * Removes every listed item whose uid equals the given one. It does nothing for an empty uid
     * or when viewBound is false. Only when an item was actually removed does it redraw the whole
     * list and, if nothing is left, show the no-match message instead of the generic empty view.
     */
    private final void removeDataByUid(String uid) {
        if (!TextUtils.isEmpty(uid) && this.viewBound) {
            MatchListAdapter adapter = this.matchAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            if (CollectionUtils.removeIf(adapter.getData(), new UidMatchPredicate(uid))) {
                MatchListAdapter changedAdapter = this.matchAdapter;
                if (changedAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }

                changedAdapter.notifyDataSetChanged();
                adapter = this.matchAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }

                if (CollectionUtils.isEmpty(adapter.getData())) {
                    StateLayout state = this.stateLayout;
                    if (state == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateLayout");
                    }

                    state.showMessage(R.string.no_users_matched_tips);
                }
            }
        }

    }

    /**
     * Restarts paging from the first page. Load-more is switched off until the first-page response
     * turns it back on, so a pull-up cannot request a later page while the list is being replaced.
     * It also asks for the remaining talk count.
     */
    private final void resetAndLoad() {
        this.currentPage = 1;
        SmartRefreshLayout layout = this.refreshLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }

        layout.setEnableLoadMore(false);
        this.loadData();
        this.updateTalkRemainNum();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_list;
    }

    @Override
    public boolean hasEvent() {
        return true;
    }

    // Comma-separated ids of the invitations already listed, or null when there are none.
    private final String getLocalInvitationIds() {
        // A set keeps each id only once, so the joined string follows the set's iteration order
        // rather than list order; for ids "a", "a", "b" it yields two entries such as "a,b".
        HashSet ids = new HashSet();
        MatchListAdapter adapter = this.matchAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        Iterable data = adapter.getData();
        Intrinsics.checkExpressionValueIsNotNull(data, "adapter.data");

        for (InvitationDetail invitationDetail : (Iterable<InvitationDetail>) data) {
            Intrinsics.checkExpressionValueIsNotNull(invitationDetail, "it");
            ids.add(invitationDetail.getInvitationId());
        }

        return ids.isEmpty() ? null : TextUtils.join(",", ids);
    }

    private final void initView() {
        RecyclerView recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        // Builds the layout manager on the activity field of the base class.
        recycler.setLayoutManager(new LinearLayoutManager(this.activity));
        recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        // Draws dividers inside item bounds, inset 16 dp on both the left and the right.
        recycler.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(Utils.getApp()).colorResId(R.color.block_color).margin(this.dpToPx(16.0F), this.dpToPx(16.0F))
                .sizeResId(R.dimen.line_size).positionInsideItem(true).build());
        SmartRefreshLayout layout = this.refreshLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }

        // Next pages load only on an explicit pull-up, not when scrolling reaches the end.
        layout.setEnableAutoLoadMore(false);
        layout = this.refreshLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }

        layout.setEnableOverScrollDrag(false);
        layout = this.refreshLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }

        // This fragment handles both refresh and load-more through onRefresh and onLoadMore.
        layout.setOnRefreshLoadMoreListener(this);
        // The adapter must exist before it is attached here and before any load or event, because
        // every later accessor throws without it.
        this.matchAdapter = new MatchListAdapter();
        recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        MatchListAdapter adapter = this.matchAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        recycler.setAdapter(adapter);
        adapter = this.matchAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                MatchListFragment.this.onItemClick(position);
            }
        });
        StateLayout state = this.stateLayout;
        if (state == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateLayout");
        }

        // A retry on the error view goes through the same silent refresh, so it ends in
        // resetAndLoad.
        state.setErrorRetryClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UiHelper.autoRefreshSilently(MatchListFragment.this.getRefreshLayout());
            }
        });
    }

    @SingleClick
    private final void onItemClick(int position) {
        MatchListAdapter adapter = this.matchAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        Collection data = adapter.getData();
        Intrinsics.checkExpressionValueIsNotNull(data, "adapter.data");
        // Skips the launch when the list has been emptied, for example after an error on the first
        // page cleared it.
        if (!data.isEmpty()) {
            FragmentActivity hostActivity = this.activity;
            adapter = this.matchAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            VoiceCardListActivity.startWithList(hostActivity, adapter.getData(), position);
        }

    }

    /**
     * Chooses the request by currentPage. Every request sends the tracker's pending-id CSV. Later
     * pages also send the ids already listed, or null when none are listed. The subscription is
     * registered through addDisposable and its result is applied in onSuccess, showToast and
     * onFinish.
     */
    private final void loadData() {
        Observable observable;
        // The first page is requested without the ids already shown.
        if (this.currentPage == 1) {
            TalkApi api = ServiceLocator.getTrackingService();
            InvitationViewTracker tracker = InvitationViewTracker.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(tracker, "InvitationCardViewHisManager.get()");
            observable = api.listInvitationPage(tracker.getPendingIdsCsv(), null);
        } else {
            TalkApi api = ServiceLocator.getTrackingService();
            InvitationViewTracker tracker = InvitationViewTracker.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(tracker, "InvitationCardViewHisManager.get()");
            observable = api.listInvitationPage(tracker.getPendingIdsCsv(), this.getLocalInvitationIds());
        }

        observable.compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<List<? extends InvitationDetail>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                MatchListFragment.this.addDisposable(d);
            }

            @Override
            public void onSuccess(@Nullable List<? extends InvitationDetail> list) {
                // A null body counts as an empty page, so the page and load-more logic below still
                // runs.
                if (list == null) {
                    list = new ArrayList<>();
                }

                // The first page replaces the data and switches between the empty and content
                // states. Later pages are appended.
                if (MatchListFragment.getCurrentPage(MatchListFragment.this) == 1) {
                    MatchListFragment.getMatchAdapter(MatchListFragment.this).setNewData((List<InvitationDetail>) list);
                    if (CollectionUtils.isEmpty(list)) {
                        MatchListFragment.this.getStateLayout().showEmpty();
                    } else {
                        MatchListFragment.this.getStateLayout().showContent();
                    }
                } else {
                    MatchListFragment.getMatchAdapter(MatchListFragment.this).addData(list);
                }

                // An empty page ends paging until the next refresh. For example, if page 3 returns
                // no items, load-more is switched off and currentPage becomes 4.
                MatchListFragment.this.getRefreshLayout().setEnableLoadMore(!list.isEmpty());
                MatchListFragment fragment = MatchListFragment.this;
                fragment.currentPage = MatchListFragment.getCurrentPage(fragment) + 1;
            }

            @Override
            public void onFinish() {
                // Stops whichever refresh or load animation is running, on success or failure.
                UiHelper.finishRefreshOrLoad(MatchListFragment.this.getRefreshLayout());
            }

            @Override
            protected void showToast(@Nullable String errorMsg) {
                // On a first-page failure the list is cleared and the error is shown in the state
                // layout. On a later page the items already shown stay, and currentPage is
                // unchanged, so the next pull-up asks for the same page again.
                if (MatchListFragment.getCurrentPage(MatchListFragment.this) == 1) {
                    MatchListFragment.getMatchAdapter(MatchListFragment.this).setNewData(null);
                    MatchListFragment.this.getStateLayout().showMessage(errorMsg);
                } else {
                    super.showToast(errorMsg);
                }

            }
        });
    }

    @SingleClick(60000L)
    private final void updateTalkRemainNum() {
        UserManager.refreshTalkRemain();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        this.updateTalkRemainNum();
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
        RecyclerView recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        return recycler;
    }

    public final void setRecyclerView(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "<set-?>");
        this.recyclerView = recyclerView;
    }

    @NotNull
    public final SmartRefreshLayout getRefreshLayout() {
        SmartRefreshLayout layout = this.refreshLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }

        return layout;
    }

    public final void setRefreshLayout(@NotNull SmartRefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "<set-?>");
        this.refreshLayout = refreshLayout;
    }

    @NotNull
    public final StateLayout getStateLayout() {
        StateLayout state = this.stateLayout;
        if (state == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateLayout");
        }

        return state;
    }

    public final void setStateLayout(@NotNull StateLayout stateLayout) {
        Intrinsics.checkParameterIsNotNull(stateLayout, "<set-?>");
        this.stateLayout = stateLayout;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN_ORDERED
    )
    public final void onEvent(@NotNull FlaggedConversationEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        String targetId = event.targetId;
        Intrinsics.checkExpressionValueIsNotNull(targetId, "event.targetId");
        this.removeDataByUid(targetId);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN_ORDERED
    )
    public final void onEvent(@NotNull DualFlagConversationEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        String targetId = event.targetId;
        Intrinsics.checkExpressionValueIsNotNull(targetId, "event.targetId");
        this.removeDataByUid(targetId);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.initView();
    }

    @Override
    public void onRefresh(@NotNull RefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
        this.resetAndLoad();
    }

    @Override
    public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
        this.loadData();
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View) this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cached = root.findViewById(id);
            this.viewCache.put(id, cached);
        }

        return cached;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Only create builds instances; the marker constructor only forwards to the private one.
     */
    public static final class Factory {
        private Factory() {
        }

        @NotNull
        public final MatchListFragment create() {
            return new MatchListFragment();
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
