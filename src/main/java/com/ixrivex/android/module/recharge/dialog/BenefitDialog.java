/*
 * Shows a dismissable dialog that lists five fixed subscription benefits in a RecyclerView.
 * onCreate sets the layout and binds the recyclerView field and the close button through
 * ButterKnife. It then sizes and dims the window and fills the list last, because initRecyclerView
 * needs the bound field. Taps on the close image reach onViewClicked, which drops repeated taps
 * and dismisses the dialog.
 */
package com.ixrivex.android.module.recharge.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.DimensionUtils;
import app.util2.ViewUtils;
import app.core.base.module.subscribe.bean.SubscribeItem;
import app.session.UiHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivex.android.module.recharge.adapter.BenefitAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BenefitDialog extends BaseDialog {
    @BindView(R.id.recycler_view)
    @NotNull
    public RecyclerView recyclerView;

    public BenefitDialog(@NotNull Context context) {
        super(context, R.style.DefDialogStyle);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    private final void initRecyclerView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        // Puts 23 dp of transparent spacing between rows.
        recyclerView.addItemDecoration(UiHelper.createTransparentDivider(DimensionUtils.dpToPx(23.0f)));
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        UiHelper.disableChangeAnimation(recyclerView2);
        BenefitAdapter benefitAdapter = new BenefitAdapter();
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recyclerView3.setAdapter(benefitAdapter);
        // The rows are hard-coded in display order as unlimited chat, unlimited voice call, VIP
        // badge, user profile and free coin, each built from an icon, a title and a description
        // resource.
        benefitAdapter.setNewData(CollectionsKt.mutableListOf(new SubscribeItem(R.drawable.ic_benefit_unlimited_chat, R.string.subscribe_title_unlimited_chat, R.string.subscribe_desc_unlimited_chat), new SubscribeItem(R.drawable.ic_benefit_unlimited_voice_call, R.string.subscribe_title_unlimited_voice_call, R.string.subscribe_desc_unlimited_voice_call), new SubscribeItem(R.drawable.ic_benefit_vip_badge, R.string.subscribe_title_vip_badge, R.string.subscribe_desc_vip_badge), new SubscribeItem(R.drawable.ic_benefit_user_profile, R.string.subscribe_title_user_profile, R.string.subscribe_desc_user_profile), new SubscribeItem(R.drawable.ic_benefit_free_coin, R.string.subscribe_title_free_coin, R.string.subscribe_desc_free_coin)));
    }

    public final void setRecyclerView(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "<set-?>");
        this.recyclerView = recyclerView;
    }

    @NotNull
    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        return recyclerView;
    }

    @Override // android.app.Dialog
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_benefit);
        // Must come after setContentView, because the binding looks its views up in the window's
        // decor view. Must also come before initRecyclerView, which throws while recyclerView is
        // still null.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            // The dialog spans the full width and fits its height to the content; the screen
            // behind it is dimmed at 0.75 on the 0 to 1 scale.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(0.75f);
        }
        initRecyclerView();
    }

    @OnClick({R.id.iv_close})
    public final void onViewClicked(@Nullable View view) {
        // Ignores the tap when ViewUtils.isFastClick reports it as a repeat.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 61)) {
            return;
        }
        Integer num = null;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        }
        // A null view, or any id other than the close image, does nothing.
        if (num != null && num.intValue() == R.id.iv_close) {
            dismiss();
        }
    }
}
