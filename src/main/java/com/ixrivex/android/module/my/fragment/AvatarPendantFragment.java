/*
 * Shows a four-column grid of avatar pendants of one type and relays the user's picks to the host
 * activity. The type travels in the arguments bundle written by Companion.newInstance and is read
 * back in onCreate, which also takes the host activity as the listener. onViewCreated wires the
 * grid, adapter, callbacks and retry button, and onLazyInitView starts the first load through
 * loadData. The adapter's select and unselect events go to the listener together with fromMy,
 * while the host pushes its own choices back in through selectPendant, unSelectPendant and
 * updateUsing. initView needs the three bound view fields to be set already, or it throws.
 */
package com.ixrivex.android.module.my.fragment;

import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import app.net.observer.ResultObserver;
import app.article.feed.AvatarPendantRepo;
import com.ixrivex.android.model.bean.AvatarPendantInfo;
import com.ixrivex.android.module.my.adapter.AvatarPendantAdapter;
import app.core.base.module.pendant.listener.AvatarPendantListener;
import app.session.UiHelper;
import com.ixrivex.awoo.R;
import app.mvp.fragment.BaseFragment2;
import app.common.interfaces.Consumer;
import com.ixrivex.common.base.presenter.Presenter;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import com.ixrivex.common.widget.section.GridItemDecoration;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AvatarPendantFragment extends BaseFragment2<Presenter> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Maps a view id to the view found for it; created on first lookup and emptied when the view
     * is destroyed.
     */
    private HashMap _$_findViewCache;
    @NotNull
    protected AvatarPendantAdapter adapter;
    /**
     * Passed with every select or clear event so the listener can tell which screen raised it;
     * only setFromMy changes it, so it stays false unless that is called.
     */
    private boolean fromMy;
    @Nullable
    private AvatarPendantListener listener;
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
     * Pendant category id from the arguments; it picks which list loadData fetches and which entry
     * updateUsing reads from the selection map.
     */
    private long type;

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final AvatarPendantFragment newInstance(long type) {
            Bundle bundle = new Bundle();
            bundle.putLong("PendantType", type);
            AvatarPendantFragment fragment = new AvatarPendantFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final void initRecyclerView() {
        // The span count of 4 must match the column count given to the item decoration in
        // initItemDecoration, or spacing will not line up with the columns.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this.activity, 4);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recyclerView2.setLayoutManager(layoutManager);
        // Called between setting the layout manager and setting the adapter; subclasses may
        // override it to change the spacing.
        initItemDecoration();
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        UiHelper.disableChangeAnimation(recyclerView3);
    }

    private final void initView() {
        initRecyclerView();
        // initAdapter must assign the adapter field before the lines below read it; an override
        // that leaves it null makes them throw.
        initAdapter();
        AvatarPendantAdapter avatarPendantAdapter = this.adapter;
        if (avatarPendantAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        avatarPendantAdapter.setSelectListener(new Consumer<AvatarPendantInfo>() {
            @Override
            public final void accept(AvatarPendantInfo info) {
                // The listener is read at click time, not captured, so a later setListener call
                // takes effect at once; with no listener the click is dropped.
                AvatarPendantListener pendantListener = AvatarPendantFragment.this.getListener();
                if (pendantListener != null) {
                    Intrinsics.checkExpressionValueIsNotNull(info, "info");
                    pendantListener.onPendantSelected(info, AvatarPendantFragment.this.getFromMy());
                }
            }
        });
        AvatarPendantAdapter avatarPendantAdapter2 = this.adapter;
        if (avatarPendantAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        avatarPendantAdapter2.setUnselectListener(new Consumer<AvatarPendantInfo>() {
            @Override
            public final void accept(AvatarPendantInfo info) {
                AvatarPendantListener pendantListener = AvatarPendantFragment.this.getListener();
                if (pendantListener != null) {
                    Intrinsics.checkExpressionValueIsNotNull(info, "info");
                    pendantListener.onPendantCleared(info, AvatarPendantFragment.this.getFromMy());
                }
            }
        });
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        AvatarPendantAdapter avatarPendantAdapter3 = this.adapter;
        if (avatarPendantAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        recyclerView2.setAdapter(avatarPendantAdapter3);
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        if (smartRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        // Pull-to-refresh is turned off; the layout only wraps the list, and reloading happens
        // through the error retry button instead.
        smartRefreshLayout.setEnableRefresh(false);
        StateLayout stateLayout2 = this.stateLayout;
        if (stateLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateLayout");
        }
        stateLayout2.setErrorRetryClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Retry runs the same load path, so it shows the loading state again and starts a
                // new subscription.
                AvatarPendantFragment.this.loadData();
            }
        });
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * A cache hit returns at once; on a miss the view is looked up under the fragment's root and
     * the result is stored, even when it is null. With no root view yet it returns null and stores
     * nothing.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View findViewById = rootView.findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @NotNull
    protected final AvatarPendantAdapter getAdapter() {
        AvatarPendantAdapter avatarPendantAdapter = this.adapter;
        if (avatarPendantAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        return avatarPendantAdapter;
    }

    protected final boolean getFromMy() {
        return this.fromMy;
    }

    @Nullable
    protected final AvatarPendantListener getListener() {
        return this.listener;
    }

    @NotNull
    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        return recyclerView2;
    }

    @NotNull
    public final SmartRefreshLayout getRefreshLayout() {
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        if (smartRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        return smartRefreshLayout;
    }

    @NotNull
    public final StateLayout getStateLayout() {
        StateLayout stateLayout2 = this.stateLayout;
        if (stateLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateLayout");
        }
        return stateLayout2;
    }

    protected final long getType() {
        return this.type;
    }

    public void initAdapter() {
        this.adapter = new AvatarPendantAdapter();
    }

    public void initItemDecoration() {
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        // Gaps of 13 dp between columns and 17 dp between rows, converted to pixels for the
        // current screen density.
        recyclerView2.addItemDecoration(new GridItemDecoration.Builder(this.activity, 4).setHorizontalSpacing(DimensionUtils.dpToPx(13.0F)).setVerticalSpacing(DimensionUtils.dpToPx(17.0F)).build());
    }

    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        // The first load waits for the lazy init callback, not onViewCreated, so the request
        // starts only once the base class decides the page is ready.
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getLong returns 0 when the key is missing; with no arguments at all, type
            // keeps its default of 0.
            this.type = arguments.getLong("PendantType");
        }
        // A host activity that does not implement AvatarPendantListener makes this cast throw
        // ClassCastException; if the activity field is null, the listener is null and the select
        // and clear events are dropped.
        this.listener = (AvatarPendantListener) this.activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so a recreated view is never served views from the old one.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        initView();
    }

    public void loadData() {
        // Each call starts a new request; its disposable is handed to addDisposable in
        // onSubscribe, which also switches the state layout to loading.
        AvatarPendantRepo.fetchAvatarPendantsById(this.type).subscribe(new ResultObserver<List<AvatarPendantInfo>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                AvatarPendantFragment.this.addDisposable(d);
                AvatarPendantFragment.this.getStateLayout().showLoading();
            }

            @Override
            public void onSuccess(@Nullable List<AvatarPendantInfo> list) {
                // Both a null and an empty list show the empty state, yet the list is still handed
                // to the adapter below, so old items are replaced either way.
                if (CollectionUtils.isEmpty(list)) {
                    AvatarPendantFragment.this.getStateLayout().showEmpty();
                } else {
                    AvatarPendantFragment.this.getStateLayout().showContent();
                }
                AvatarPendantFragment.this.getAdapter().setDataAndSelect(list, false);
            }

            @Override
            protected void showError(@Nullable String message) {
                // The message may be null; the retry button set in initView calls loadData again
                // from this state.
                AvatarPendantFragment.this.getStateLayout().showError(message);
            }
        });
    }

    /**
     * Called by the host to mirror a selection made elsewhere; the adapter does the actual state
     * change.
     */
    public final void selectPendant(@NotNull AvatarPendantInfo avatarPendantInfo) {
        Intrinsics.checkParameterIsNotNull(avatarPendantInfo, "info");
        AvatarPendantAdapter avatarPendantAdapter = this.adapter;
        if (avatarPendantAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        avatarPendantAdapter.selectPendant(avatarPendantInfo);
    }

    public final void setRecyclerView(@NotNull RecyclerView recyclerView2) {
        Intrinsics.checkParameterIsNotNull(recyclerView2, "<set-?>");
        this.recyclerView = recyclerView2;
    }

    public final void setRefreshLayout(@NotNull SmartRefreshLayout smartRefreshLayout) {
        Intrinsics.checkParameterIsNotNull(smartRefreshLayout, "<set-?>");
        this.refreshLayout = smartRefreshLayout;
    }

    protected final void setAdapter(@NotNull AvatarPendantAdapter avatarPendantAdapter) {
        Intrinsics.checkParameterIsNotNull(avatarPendantAdapter, "<set-?>");
        this.adapter = avatarPendantAdapter;
    }

    protected final void setFromMy(boolean fromMy) {
        this.fromMy = fromMy;
    }

    protected final void setListener(@Nullable AvatarPendantListener avatarPendantListener) {
        this.listener = avatarPendantListener;
    }

    public final void setStateLayout(@NotNull StateLayout stateLayout2) {
        Intrinsics.checkParameterIsNotNull(stateLayout2, "<set-?>");
        this.stateLayout = stateLayout2;
    }

    protected final void setType(long type) {
        this.type = type;
    }

    public final void unSelectPendant(@NotNull AvatarPendantInfo avatarPendantInfo) {
        Intrinsics.checkParameterIsNotNull(avatarPendantInfo, "info");
        AvatarPendantAdapter avatarPendantAdapter = this.adapter;
        if (avatarPendantAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        avatarPendantAdapter.unSelectPendant(avatarPendantInfo);
    }

    // Marks the pendant selected for this type as in use (status 2) and the others as not in use (status 1).
    public void updateUsing(@NotNull LongSparseArray<AvatarPendantInfo> selectedPendants) {
        Intrinsics.checkParameterIsNotNull(selectedPendants, "selectedPendants");
        AvatarPendantAdapter avatarPendantAdapter = this.adapter;
        if (avatarPendantAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        // With no data loaded yet there is nothing to mark, so nothing is changed and no refresh
        // happens.
        if (!avatarPendantAdapter.getData().isEmpty()) {
            boolean changed = false;
            AvatarPendantInfo selectedPendant = (AvatarPendantInfo) selectedPendants.get(this.type);
            // With no entry for this type the id is -1, so any pendant still in use is cleared,
            // unless one has id -1.
            long id = selectedPendant != null ? selectedPendant.getId() : -1;
            AvatarPendantAdapter avatarPendantAdapter2 = this.adapter;
            if (avatarPendantAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }
            Iterable<AvatarPendantInfo> data = avatarPendantAdapter2.getData();
            Intrinsics.checkExpressionValueIsNotNull(data, "adapter.data");
            for (AvatarPendantInfo pendant : data) {
                Intrinsics.checkExpressionValueIsNotNull(pendant, "pendant");
                // Example: with id 7 and items 5 (in use) and 7 (not in use), item 7 goes to 2 and
                // item 5 goes to 1, so changed is set and the list is redrawn.
                if (id == pendant.getId()) {
                    if (!pendant.isUsing()) {
                        pendant.setUserClothesStaus(2);
                        changed = true;
                    }
                } else if (pendant.isUsing()) {
                    pendant.setUserClothesStaus(1);
                    changed = true;
                }
            }
            // The whole list is redrawn only when at least one status actually flipped.
            if (changed) {
                AvatarPendantAdapter avatarPendantAdapter3 = this.adapter;
                if (avatarPendantAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }
                avatarPendantAdapter3.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the state_layout, recycler_view and refresh_layout ids that the
        // binding class looks up.
        return R.layout.fragment_avatar_pendant;
    }
}
