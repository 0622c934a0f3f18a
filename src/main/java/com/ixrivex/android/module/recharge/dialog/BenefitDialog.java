package com.ixrivex.android.module.recharge.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u000b\u001a\u00020\fH\u0002J\u0012\u0010\r\u001a\u00020\f2\b\u0010\u000e\u001a\u0004\u0018\u00010\u000fH\u0016J\u0012\u0010\u0010\u001a\u00020\f2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0007R\u001e\u0010\u0005\u001a\u00020\u00068\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\n\u00a8\u0006\u0013", d2 = {"Lcom/ixrivex/android/module/recharge/dialog/BenefitDialog;", "Lcom/ixrivex/common/base/dialog/BaseDialog;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "recyclerView", "Landroidx/recyclerview/widget/RecyclerView;", "getRecyclerView$app_productRelease", "()Landroidx/recyclerview/widget/RecyclerView;", "setRecyclerView$app_productRelease", "(Landroidx/recyclerview/widget/RecyclerView;)V", "initRecyclerView", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onViewClicked", "view", "Landroid/view/View;", "app_productRelease"}, k = 1, mv = {1, 1, 15})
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
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(-1, -2);
            window.setDimAmount(0.75f);
        }
        initRecyclerView();
    }

    @OnClick({R.id.iv_close})
    public final void onViewClicked(@Nullable View view) {
        if (ViewUtils.isFastClickByTarget(new Object[]{view}, this, 61)) {
            return;
        }
        Integer num = null;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        }
        if (num != null && num.intValue() == R.id.iv_close) {
            dismiss();
        }
    }
}
