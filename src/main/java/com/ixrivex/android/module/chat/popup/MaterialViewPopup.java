/*
 * Centered popup that shows a MaterialView for a GameVoiceDetail, starting at a given index. It
 * closes on a tap outside or on the close icon, and it fades in and out.
 */
package com.ixrivex.android.module.chat.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.ixrivex.android.model.http.raltevan.bean.GameVoiceDetail;
import com.ixrivex.android.module.chat.view.MaterialView;
import com.ixrivex.awoo.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public final class MaterialViewPopup extends BasePopupWindow {

    private MaterialView materialView;
    private View ivClose;

    /**
     * Throws if popup_material_view lacks material_view or iv_close, because each lookup is
     * checked before use.
     */
    public MaterialViewPopup(@NotNull Context context, GameVoiceDetail gameVoiceDetail, int curIndex) {
        super(context);

        View findViewById = findViewById(R.id.material_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.material_view)");
        materialView = ((MaterialView) findViewById);
        View findViewById2 = findViewById(R.id.iv_close);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.iv_close)");
        ivClose = findViewById2;

        // Taps outside the popup dismiss it, the same as the close icon.
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MaterialViewPopup.this.dismiss();
            }
        });

        // With a null detail the MaterialView is left as inflated and curIndex is not used.
        if (gameVoiceDetail != null)
            materialView.updateData(gameVoiceDetail, curIndex);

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

    @Override
    @NotNull
    public View onCreateContentView() {
        View view = createPopupById(R.layout.popup_material_view);
        Intrinsics.checkExpressionValueIsNotNull(view, "createPopupById(R.layout.popup_material_view)");
        return view;
    }

    // Default-argument constructor: mask bits 2 and 4 select the defaults for the detail and the index.
    public MaterialViewPopup(Context context, GameVoiceDetail gameVoiceDetail, int curIndex, int mask, DefaultConstructorMarker marker) {
        // For example, a mask of 6 passes a null detail and index 0, while a mask of 2 passes a
        // null detail and keeps the given index.
        this(context, (mask & 2) != 0 ? null : gameVoiceDetail, (mask & 4) != 0 ? 0 : curIndex);
    }
}
