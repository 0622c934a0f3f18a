/*
 * Shows a horizontal, paged list of group previews below an anchor. The constructor wires the
 * RecyclerView to a GroupPreviewAdapter and fires the first query. Each later page comes from the
 * adapter's load-more callback, which runs the same query. The map records the id of every group
 * received and goes with every request. Tapping an item opens GroupChatActivity with that group
 * and dismisses the popup 500 ms later.
 */
package com.ixrivex.android.module.chat.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.module.chat.activity.GroupChatActivity;
import com.ixrivex.android.module.chat.adapter.GroupPreviewAdapter;
import com.ixrivex.awoo.R;

import app.network.ServiceLocator;
import app.annotation.timed.Timeout;
import app.session.UiHelper;
import app.net.observer.ResultObserver;
import ui.loadmore.PulseLoadMoreView;
import app.util.BitmaskUtils;
import app.util2.DimensionUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public final class GroupPreviewPopup extends BasePopupWindow implements BaseQuickAdapter.RequestLoadMoreListener {

    @NotNull
    private RecyclerView recyclerView;
    private final GroupPreviewAdapter adapter;
    /**
     * Holds a bit for each group id loaded so far and is passed to getGroupInfos on every query.
     * Ids are only ever added, never cleared.
     */
    private final LongSparseArray<Integer> map;


    public GroupPreviewPopup(@NotNull Context context) {
        super(context);

        View findViewById = findViewById(R.id.recycler_view);
        // Throws if the content view has no recycler_view, before any adapter setup runs.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.recycler_view)");
        recyclerView = ((RecyclerView) findViewById);

        adapter = new GroupPreviewAdapter();
        map = new LongSparseArray<>();

        // Positions the popup below the anchor and 8 dp lower.
        setOffsetY(DimensionUtils.dpToPx(8)).setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        UiHelper.disableChangeAnimation(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(UiHelper.createSpaceDecoration(DimensionUtils.dpToPx(12f)));
        // Taps go through the static dispatchItemClick so that the private onItemClick handles
        // them.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                dispatchItemClick(GroupPreviewPopup.this, view, i);
            }
        });

        adapter.setLoadMoreView(new PulseLoadMoreView());
        // Load-more is tied to this RecyclerView, and onLoadMoreRequested here is called back for
        // each new page.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEnableLoadMore(true);
        // The adapter asks for the next page when the list is within 4 items of its end.
        adapter.setPreLoadNumber(4);

        // The first page is requested at construction, before the popup is shown.
        queryGroupList();
    }

    private final void queryGroupList() {
        ServiceLocator.getAddressService().getGroupInfos(map)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<GroupDetail>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                        Intrinsics.checkParameterIsNotNull(disposable, "d");
                    }

                    @Override
                    public void onSuccess(@Nullable List<GroupDetail> list) {
                        // A null or empty page ends paging, so onLoadMoreRequested is not called
                        // again.
                        if (list == null || list.isEmpty()) {
                            GroupPreviewPopup.getAdapter(GroupPreviewPopup.this).loadMoreEnd(true);
                            return;
                        }
                        // New groups are appended after earlier pages, and the load-more state is
                        // reset so that the next page can be requested.
                        GroupPreviewPopup.getAdapter(GroupPreviewPopup.this).addData(list);
                        GroupPreviewPopup.getAdapter(GroupPreviewPopup.this).loadMoreComplete();
                        // Every received id is recorded in the map after the data is added, so the
                        // next request carries the ids of all pages so far.
                        for (GroupDetail detail : list) {
                            BitmaskUtils.setLongSparseBit(GroupPreviewPopup.getMap(GroupPreviewPopup.this), detail.getGroupId());
                        }
                    }

                    @Override
                    protected void handleError(@Nullable Throwable e) {
                        super.handleError(e);
                        // Marks the load as failed after the observer's own error handling, which
                        // leaves the list unchanged.
                        GroupPreviewPopup.getAdapter(GroupPreviewPopup.this).loadMoreFail();
                    }
                });
    }

    /**
     * Static accessor that lets the anonymous observer reach the adapter.
     */
    public static final GroupPreviewAdapter getAdapter(GroupPreviewPopup $this) {
        return $this.adapter;
    }


    public static final LongSparseArray getMap(GroupPreviewPopup $this) {
        return $this.map;
    }

    @Timeout
    private final void onItemClick(View view, int position) {
        // Repeat taps within 300 ms are dropped, keyed by the view, the position and this popup.
        if (ViewUtils.isFastClickByTargetLong(new Object[]{view, new Integer(position)}, this, 62, 300L))
            return;

        // Nothing happens if no activity is found for the view or the adapter has no item at the
        // position.
        Activity activity = ViewUtils.findActivity(view.getContext());
        if (activity != null) {
            GroupDetail item = adapter.getItem(position);
            if (item != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GroupDetail", item);
                // GroupChatActivity receives the tapped group under the key "GroupDetail".
                ActivityUtils.startActivity(bundle, activity, GroupChatActivity.class);
                // The dismiss is posted on the RecyclerView, so it runs 500 ms after the chat
                // screen is started.
                recyclerView.postDelayed(new DismissRunnable(activity, this, position), 500L);
            }
        }
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        Animation animation = AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();
        Intrinsics.checkExpressionValueIsNotNull(animation, "AnimationHelper.asAnimat…haConfig.OUT).toDismiss()");
        return animation;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        Animation animation = AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
        Intrinsics.checkExpressionValueIsNotNull(animation, "AnimationHelper.asAnimat…(AlphaConfig.IN).toShow()");
        return animation;
    }

    @NotNull
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public void onLoadMoreRequested() {
        // Each page request reuses queryGroupList with the current map.
        queryGroupList();
    }

    public static final void dispatchItemClick(GroupPreviewPopup popup, View view, int position) {
        // Bridge from the adapter's click listener to the private onItemClick.
        popup.onItemClick(view, position);
    }

    public final void setRecyclerView(@NotNull RecyclerView recyclerView) {
        // Throws on a null RecyclerView.
        Intrinsics.checkParameterIsNotNull(recyclerView, "<set-?>");
        this.recyclerView = recyclerView;
    }

    @Override
    @NotNull
    public View onCreateContentView() {
        View view = createPopupById(R.layout.popup_group_preview);
        Intrinsics.checkExpressionValueIsNotNull(view, "createPopupById(R.layout.popup_group_preview)");
        return view;
    }
}
