/*
 * Shows a transparent drop-down of room actions anchored to a view, and reports the tapped row's
 * position through an optional callback before closing. The constructor takes the RecyclerView
 * from the content view, binds it to a RoomActionAdapter over a fixed list and routes item clicks
 * to onItemClick. onItemClick throttles repeat taps, invokes the callback and dismisses. Show and
 * dismiss animations combine a fade with a vertical slide.
 */
package com.ixrivex.android.module.room.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.timed.Timeout;
import app.session.UiHelper;
import com.ixrivex.android.module.common.popup.BasePopup;
import com.ixrivex.android.module.room.adapter.RoomActionAdapter;
import com.ixrivex.android.module.room.bean.RoomActionInfo;
import com.ixrivex.awoo.R;
import app.util2.DimensionUtils;
import app.util2.ViewUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 房间的操作项
 */
public final class RoomActionPopup extends BasePopup {

    /**
     * Built in the constructor from list. Field initializers run before the constructor body, so
     * list is already filled when the adapter receives it.
     */
    private final RoomActionAdapter adapter;
    /**
     * Immutable one-entry list. The positions passed to the callback index into it, so 0 means the
     * theme action.
     */
    private final List<RoomActionInfo> list = CollectionsKt.listOf(
            new RoomActionInfo(R.drawable.ic_room_action_theme, R.string.room_action_theme)
    );

    @NotNull
    private RecyclerView recyclerView;

    @Nullable
    private Function1<? super Integer, Unit> callback;

    public RoomActionPopup(@NotNull Context context) {
        super(context);

        // Looked up in the content view that onCreateContentView inflates from popup_room_action.
        View findViewById = findViewById(R.id.recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.recycler_view)");
        recyclerView = (RecyclerView) findViewById;
        adapter = new RoomActionAdapter(list);
        // Places the popup at the anchor's start and bottom, then shifts it by the dp offsets
        // converted to pixels. Color 0 is fully transparent, so no dim layer appears behind it.
        setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.START | Gravity.BOTTOM);
        setOffsetX(DimensionUtils.dpToPx(78f));
        setOffsetY(DimensionUtils.dpToPx(4f));
        setBackgroundColor(0);

        UiHelper.disableChangeAnimation(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The lambda's adapter parameter shadows the field. Only the position is used.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(position);
        });
    }

    // 点击Item
    @Timeout
    private final void onItemClick(int position) {
        // Repeat taps on the same position are filtered out by ViewUtils.isFastClickByTargetLong.
        // A filtered tap neither calls back nor dismisses.
        if (!ViewUtils.isFastClickByTargetLong(new Object[]{position}, this, 47, 300L)) {
            if (callback != null) {
                callback.invoke(position);
            }
            // Runs after the callback, so the listener acts while the popup is still showing.
            dismiss();
        }
    }

    @NotNull
    @Override
    protected Animation onCreateDismissAnimation() {
        // Fades out while sliding toward the top, mirroring the show animation.
        Animation animation = AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .withTranslation(TranslationConfig.TO_TOP)
                .toDismiss();
        Intrinsics.checkExpressionValueIsNotNull(animation, "AnimationHelper.asAnimat\u2026onfig.TO_TOP).toDismiss()");

        return animation;
    }

    @NotNull
    @Override
    protected Animation onCreateShowAnimation() {
        Animation animation = AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .withTranslation(TranslationConfig.FROM_TOP)
                .toShow();
        Intrinsics.checkExpressionValueIsNotNull(animation, "AnimationHelper.asAnimat\u2026Config.FROM_TOP).toShow()");

        return animation;
    }

    @Nullable
    public final Function1<Integer, Unit> getCallback() {
        // Unchecked cast from the stored wildcard type. This is sound because the function is only
        // ever called with an Integer.
        return (Function1<Integer, Unit>) this.callback;
    }

    @NotNull
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final void setRecyclerView(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "<set-?>");
        this.recyclerView = recyclerView;
    }

    public final void setCallback(@Nullable Function1<? super Integer, Unit> callback) {
        this.callback = callback;
    }

    @NotNull
    @Override
    public View onCreateContentView() {
        View view = this.createPopupById(R.layout.popup_room_action);
        Intrinsics.checkExpressionValueIsNotNull(view, "createPopupById(R.layout.popup_room_action)");
        return view;
    }
}
