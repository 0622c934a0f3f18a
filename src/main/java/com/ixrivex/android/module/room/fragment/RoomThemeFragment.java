/*
 * Shows a two-column grid of room backgrounds: the free set, or, when the "Custom" argument is
 * true, the user's own backgrounds behind an add tile. A refresh resets paging and loadData
 * fetches from the room API, after which handleListData replaces or appends items and advances
 * currentPage. Tapping a tile asks for confirmation, then selectRoomBackground sets it on the
 * server, marks it as in use and posts a ThemeUsingChangeEvent, which onEvent in a fragment with
 * the other flag uses to clear its own mark. The add tile starts an image pick that
 * onActivityResult chains into crop, preview and a final refresh.
 */
package com.ixrivex.android.module.room.fragment;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.network.ServiceLocator;
import app.session.UiHelper;
import com.ixrivex.android.model.event.room.ThemeUsingChangeEvent;
import app.net.observer.ResultObserver;
import com.ixrivex.android.model.http.room.bean.RoomBackgroundDiy;
import com.ixrivex.android.model.http.room.bean.RoomBackgroundInfo;
import com.ixrivex.android.module.common.fragment.BaseUIFragment;
import com.ixrivex.android.module.room.activity.RoomThemePreviewActivity;
import com.ixrivex.android.module.room.adapter.RoomThemeAdapter;
import com.ixrivex.android.widget.dialog.SimpleDialog;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.argument.BundleArgumentDelegate;
import app.argument.ArgumentBindingsKt;
import app.util2.ToastUtils;
import com.ixrivex.common.widget.section.GridItemDecoration;
import com.ixrivex.common.widget.stateLayout.StateLayout;
import com.yalantis.ucrop.UCrop;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 房间主题
 */
public final class RoomThemeFragment extends BaseUIFragment<EmptyPresenter> implements OnRefreshLoadMoreListener {

    /**
     * These static pass-throughs expose private members to the anonymous listeners below and to
     * DebouncedClickListener, which reaches the host activity through getActivity.
     */
    public static final boolean isCustom(RoomThemeFragment receiver) {
        return receiver.getCustom();
    }
    public static final RoomThemeAdapter getAdapter(RoomThemeFragment receiver) {
        return receiver.adapter;
    }
    public static final void ensureAddItemView(RoomThemeFragment receiver) {
        receiver.initAddItemView();
    }
    public static final void applyListData(RoomThemeFragment receiver, List list) {
        receiver.handleListData(list);
    }
    public static final void itemClickOf(RoomThemeFragment receiver, RoomBackgroundInfo info) {
        receiver.itemClick(info);
    }
    public static final void selectRoomBackgroundOf(RoomThemeFragment receiver, RoomBackgroundInfo info) {
        receiver.selectRoomBackground(info);
    }
    public static final void applyCustom(RoomThemeFragment receiver, boolean custom) {
        receiver.setCustom(custom);
    }

    public static final void setActivity(RoomThemeFragment receiver, FragmentActivity activity) {
        receiver.activity = activity;
    }
    public static final FragmentActivity getActivity(RoomThemeFragment receiver) {
        return receiver.activity;
    }
    public static final void setAdapter(RoomThemeFragment receiver, RoomThemeAdapter adapter) {
        receiver.adapter = adapter;
    }
    public static final void setDiyBackgroundGoldNum(RoomThemeFragment receiver, long goldNum) {
        receiver.diyBackgroundGoldNum = goldNum;
    }
    public static final void setDiyBackgroundDays(RoomThemeFragment receiver, long days) {
        receiver.diyBackgroundDays = days;
    }
    public static final long getDiyBackgroundDays(RoomThemeFragment receiver) {
        return receiver.diyBackgroundDays;
    }
    public static final long getDiyBackgroundGoldNum(RoomThemeFragment receiver) {
        return receiver.diyBackgroundGoldNum;
    }
    public static final Companion Companion = new Companion();
    /**
     * Page counter. At 1 the next result replaces the grid and any higher value appends to it.
     * firstLoadData resets it and handleListData advances it after each result.
     */
    private int currentPage = 1;
    /**
     * This request code starts RoomThemePreviewActivity, and its result triggers the scroll-to-top
     * and refresh in onActivityResult.
     */
    private int requestCodeThemePreview = 1;
    /**
     * Price and duration shown on the add tile and passed to the preview screen. 500 and 30 apply
     * until a custom load returns server values.
     */
    private long diyBackgroundGoldNum = 500;
    private long diyBackgroundDays = 30;
    /**
     * Price label inside the add header. It is null until the header is inflated and again after
     * onDestroyView, which is why updatePriceText checks it.
     */
    private TextView tvPrice;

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
     * Created in initView. The observers, click handlers and onEvent all read it, so they assume
     * the view has been created.
     */
    private RoomThemeAdapter adapter;

    @NotNull
    public final StateLayout getStateLayout() {
        StateLayout stateLayout = this.stateLayout;
        return stateLayout;
    }

    public final void setStateLayout(@NotNull StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }

    @NotNull
    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = this.recyclerView;
        return recyclerView;
    }

    public final void setRecyclerView(@NotNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NotNull
    public final SmartRefreshLayout getRefreshLayout() {
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        return smartRefreshLayout;
    }

    public final void setRefreshLayout(@NotNull SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
    /**
     * Reads and writes the "Custom" fragment argument, which newInstance stores and which defaults
     * to false. delegates[0] is the property reference handed to it on every access.
     */
    private final BundleArgumentDelegate customDelegate = ArgumentBindingsKt.bindArgument(this, "Custom", false);
    static final KProperty[] delegates = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoomThemeFragment.class), "custom", "getCustom()Z"))};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_state_list;
    }

    /**
     * The custom flag picks the endpoint. Custom backgrounds come with price data and need the add
     * header, while free ones are a plain list. Each subscription is registered through
     * addDisposable.
     */
    private final void loadData() {
        if (getCustom()) {
            ServiceLocator.getRoomApi().getDiyBackgrounds()
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(new ResultObserver<RoomBackgroundDiy>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            RoomThemeFragment.this.addDisposable(d);
                        }

                        @Override
                        protected void showError(@Nullable String message) {
                            // With nothing listed, the error fills the page through the state
                            // layout, whose retry button refreshes again. If items are already
                            // shown, the observer's default error handling is used so they stay
                            // visible.
                            if (RoomThemeFragment.getAdapter(RoomThemeFragment.this).getData().isEmpty()) {
                                getStateLayout().showError(message);
                            } else {
                                super.showError(message);
                            }
                        }

                        @Override
                        public void onSuccess(@Nullable RoomBackgroundDiy result) {
                            // Price values change only on a non-null result. They are set before
                            // ensureAddItemView because its updatePriceText reads them.
                            if (result != null) {
                                RoomThemeFragment.setDiyBackgroundGoldNum(RoomThemeFragment.this, result.getDiyBackgroundGoldNum());
                                RoomThemeFragment.setDiyBackgroundDays(RoomThemeFragment.this, result.getDiyBackgroundDays());
                            }
                            RoomThemeFragment.ensureAddItemView(RoomThemeFragment.this);
                            // A null result is passed as null, and handleListData turns it into an
                            // empty list.
                            RoomThemeFragment.applyListData(RoomThemeFragment.this, result != null ? result.getDiyBackgroundList() : null);
                        }

                        @Override
                        public void onFinish() {
                            // Stops the refresh or load-more indicator once the request reports it
                            // has finished.
                            UiHelper.finishRefreshOrLoad(getRefreshLayout());
                        }
                    });
        } else {
            ServiceLocator.getRoomApi().getFreeBackgrounds()
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(new ResultObserver<List<RoomBackgroundInfo>>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            RoomThemeFragment.this.addDisposable(d);
                        }

                        @Override
                        protected void showError(@Nullable String message) {
                            if (RoomThemeFragment.getAdapter(RoomThemeFragment.this).getData().isEmpty()) {
                                getStateLayout().showError(message);
                            } else {
                                super.showError(message);
                            }
                        }

                        @Override
                        public void onSuccess(@Nullable List<RoomBackgroundInfo> result) {
                            RoomThemeFragment.applyListData(RoomThemeFragment.this, result);
                        }

                        @Override
                        public void onFinish() {
                            UiHelper.finishRefreshOrLoad(getRefreshLayout());
                        }
                    });
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        initView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        // The first load waits for lazy init. autoRefreshSilently drives the refresh layout, and
        // initView registers this fragment as that layout's listener, so onRefresh and
        // firstLoadData follow.
        UiHelper.autoRefreshSilently(getRefreshLayout());
    }

    private final void initView() {
        rootView.setBackgroundColor(ResourceUtils.getColor(R.color.block_color));
        UiHelper.disableChangeAnimation(getRecyclerView());
        RecyclerView recyclerView = getRecyclerView();
        // The 16dp padding around the grid matches the 16dp horizontal and vertical spacing set
        // between the two columns below.
        int padding = dpToPx(16.0f);
        recyclerView.setPadding(padding, padding, padding, padding);
        getRecyclerView().setLayoutManager(new GridLayoutManager(activity, 2));
        getRecyclerView().addItemDecoration(new GridItemDecoration.Builder(activity, 2)
                .setHorizontalSpacing(DimensionUtils.dpToPx(16.0f))
                .setVerticalSpacing(DimensionUtils.dpToPx(16.0f))
                .build());
        getRefreshLayout().setOnRefreshLoadMoreListener(this);
        adapter = new RoomThemeAdapter();
        // The adapter learns whether it holds custom backgrounds. It must exist before any load,
        // because the observers read its data.
        getAdapter(this).setCustom(getCustom());
        getAdapter(this).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                // Taps that ViewUtils reports as double clicks are dropped, and a null item at the
                // index is skipped.
                if (!ViewUtils.isDoubleClick(view)) {
                    RoomBackgroundInfo item = RoomThemeFragment.getAdapter(RoomThemeFragment.this).getItem(index);
                    if (item != null) {
                        RoomThemeFragment.itemClickOf(RoomThemeFragment.this, item);
                    }
                }
            }
        });
        getRecyclerView().setAdapter(getAdapter(this));
        // The retry button on the error page re-runs the same silent refresh used for the first
        // load.
        getStateLayout().setErrorRetryClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UiHelper.autoRefreshSilently(RoomThemeFragment.this.getRefreshLayout());
            }
        });
    }

    private final void initAddItemView() {
        // A header count of 1 means an earlier load already added the tile, so only the price text
        // is refreshed and no second header is stacked on top.
        if (getAdapter(this).getHeaderLayoutCount() == 1) {
            updatePriceText();
            return;
        }
        // The header stays visible even when the custom list is empty, so the add tile is always
        // reachable.
        getAdapter(this).setHeaderFooterEmpty(true, true);
        // This lets the header take a grid cell beside the backgrounds rather than a full-width
        // row.
        getAdapter(this).setHeaderViewAsFlow(true);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_room_theme_add, getRecyclerView(), false);
        // Taps on the tile are debounced at 500 ms before the permission-then-pick flow starts.
        view.setOnClickListener(new DebouncedClickListener(view, 500, this));
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        updatePriceText();
        getAdapter(this).addHeaderView(view);
    }

    private final void firstLoadData() {
        // Page 1 makes the response replace the grid, and load-more is switched off at this point.
        currentPage = 1;
        getRefreshLayout().setEnableLoadMore(false);
        loadData();
    }

    /**
     * A null list is treated as empty. On page 1 the data is replaced and the state chosen, and
     * later pages append. In either case currentPage goes up by one, so after a refresh and one
     * success it is 2.
     */
    private final void handleListData(List<RoomBackgroundInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (currentPage == 1) {
            getAdapter(this).setNewData(list);
            // The custom grid always shows content, even with no items, because the add tile sits
            // in the header. The free grid shows the empty state when the list is empty.
            if (getCustom() || !CollectionUtils.isEmpty(list)) {
                getStateLayout().showContent();
            } else {
                getStateLayout().showEmpty();
            }
        } else {
            getAdapter(this).addData(list);
        }
        currentPage++;
    }

    /**
     * The custom flag picks the set endpoint, and the background id is sent. Loading is shown once
     * subscribed and hidden in onFinish.
     */
    private final void selectRoomBackground(final RoomBackgroundInfo background) {
        (getCustom() ? ServiceLocator.getRoomApi().setDiyBackground(background.getId()) : ServiceLocator.getRoomApi().setFreeBackground(background.getId()))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        RoomThemeFragment.this.addDisposable(d);
                        RoomThemeFragment.this.showLoadingIfActive();
                    }

                    @Override
                    public void onSuccess(@Nullable Void result) {
                        // At most one item is in use: every mark is cleared before the chosen one
                        // is set, and the whole grid is then redrawn.
                        for (RoomBackgroundInfo info : getAdapter(RoomThemeFragment.this).getData()) {
                            info.setUsing(false);
                        }
                        background.setUsing(true);
                        getAdapter(RoomThemeFragment.this).notifyDataSetChanged();
                        ToastUtils.show(R.string.operate_success);
                        // The event carries this fragment's custom flag and the picture URL. A
                        // fragment with the other flag clears its mark in onEvent, and this one
                        // ignores its own event.
                        EventBus.getDefault().post(new ThemeUsingChangeEvent(RoomThemeFragment.isCustom(RoomThemeFragment.this), background.getPicUrl()));
                    }

                    @Override
                    public void onFinish() {
                        RoomThemeFragment.this.hideLoading();
                    }
                });
    }

    private final void updateUsing() {
        for (RoomBackgroundInfo info : getAdapter(this).getData()) {
            info.setUsing(false);
        }
    }

    private final void itemClick(final RoomBackgroundInfo info) {
        // Choosing the background that is already in use opens no dialog.
        if (info.getUsing()) {
            return;
        }
        new SimpleDialog.Builder(activity)
                .setTitle(ResourceUtils.getString2(R.string.change_the_theme))
                .setNegativeTextRes(R.string.cancel2)
                .setPositiveTextRes(R.string.simple_ok)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        RoomThemeFragment.selectRoomBackgroundOf(RoomThemeFragment.this, info);
                    }
                })
                .show();
    }

    /**
     * The format string receives the gold amount first and the day count second. It has no effect
     * while tvPrice is null.
     */
    private final void updatePriceText() {
        if (tvPrice != null) {
            tvPrice.setText(ResourceUtils.formatString(R.string.theme_price_param, diyBackgroundGoldNum, diyBackgroundDays));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the label makes updatePriceText do nothing until initView builds a new adapter
        // and a later load inflates a fresh header.
        tvPrice = null;
    }

    @Override
    public void onRefresh(@NotNull RefreshLayout refreshLayout) {
        firstLoadData();
    }

    @Override
    public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Results are handled in a chain. Picker result 1000 starts a crop, crop result 69 opens the
     * preview, and a preview result refreshes the grid. Only a failed crop is handled when the
     * result is not OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 96 is UCrop.RESULT_ERROR, returned as the result code of the crop request.
        if (requestCode == 69 && resultCode == 96) {
            ToastUtils.show(R.string.crop_fail);
            return;
        }
        // -1 is Activity.RESULT_OK. Any cancelled or failed step, other than the crop error above,
        // and any result without data stops the chain silently.
        if (resultCode != -1) {
            return;
        }
        if (data == null) {
            return;
        }

        if (requestCode == 1000) {
            // Only the first picked path is cropped, and an empty pick ends here.
            List<String> path = Matisse.obtainPathResult(data);
            if (CollectionUtils.isNotEmpty(path)) {
                // 108:192 is a 9:16 portrait ratio, and the cropped image is limited to 1080 by
                // 1920 pixels.
                UiHelper.createSizedCropper(path.get(0))
                        .withAspectRatio(108.0f, 192.0f)
                        .withMaxResultSize(1080, 1920)
                        .start(activity, this);
                return;
            }
            return;
        }

        if (requestCode != 69) {
            if (requestCode == 96) {
                ToastUtils.show(R.string.crop_fail);
                return;
            } else {
                // A preview result is acted on only when lazyPending is set. The grid returns to
                // the top and reloads, and the event passes on the "Url" extra.
                if (requestCode == requestCodeThemePreview && lazyPending) {
                    getRecyclerView().scrollToPosition(0);
                    UiHelper.autoRefreshSilently(getRefreshLayout());
                    String imageUrl = data.getStringExtra("Url");
                    EventBus.getDefault().post(new ThemeUsingChangeEvent(getCustom(), imageUrl));
                    return;
                }
                return;
            }
        }

        // The UCrop output Uri is resolved to a file path, which the preview screen receives
        // together with the current price and duration.
        Uri output = UCrop.getOutput(data);
        String roomPath = PathUtils.getPath(activity, output);
        Intent intent = new Intent(activity, RoomThemePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("DiyBackgroundGoldNum", diyBackgroundGoldNum);
        bundle.putLong("DiyBackgroundDays", diyBackgroundDays);
        bundle.putString("RoomPath", roomPath);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCodeThemePreview);
    }

    /**
     * On the main thread, in posting order, a change from a fragment with the other custom flag
     * clears this grid's in-use mark. It runs only when lazyPending is set and items are loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onEvent(@NotNull ThemeUsingChangeEvent event) {
        if (event.getFlag() != getCustom() && lazyPending && !getAdapter(this).getData().isEmpty()) {
            int index = 0;
            for (RoomBackgroundInfo roomBackgroundInfo : getAdapter(this).getData()) {
                if (roomBackgroundInfo.getUsing()) {
                    roomBackgroundInfo.setUsing(false);
                    // Only rows that were marked are redrawn, and index tracks each row's position
                    // in the data list.
                    getAdapter(this).refreshNotifyItemChanged(index);
                }
                index++;
            }
        }
    }

    private final void setCustom(boolean custom) {
        customDelegate.setValue(this, delegates[0], custom);
    }

    private final boolean getCustom() {
        return (Boolean) customDelegate.getValue(this, delegates[0]);
    }

    @Override
    public boolean hasEvent() {
        return true;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The flag is stored under "Custom", the key customDelegate reads, so getCustom reflects
         * the value given here.
         */
        @NotNull
        public final RoomThemeFragment newInstance(boolean custom) {
            RoomThemeFragment roomThemeFragment = new RoomThemeFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("Custom", custom);
            roomThemeFragment.setArguments(bundle);
            return roomThemeFragment;
        }
    }
}
