/*
 * Shows a tip popup whose content comes from its own layout, on a clear background, fading in on
 * show and out on dismiss. The constructor fixes where it sits next to its anchor. The three
 * overrides supply the content view and the two animations that BasePopupWindow plays.
 */
package com.ixrivex.android.module.my.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.ixrivex.awoo.R;

import app.util2.DimensionUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public final class AddVoiceMessageTipsPopup extends BasePopupWindow {
    public AddVoiceMessageTipsPopup(@NotNull Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Background color 0 leaves the area around the content clear. Both offsets are converted
        // from dp, -16 on x and 36 on y, so the shift scales with screen density.
        setBackgroundColor(0).setOffsetX(DimensionUtils.dpToPx(-16.0f)).setOffsetY(DimensionUtils.dpToPx(36.0f)).setPopupGravity(GravityMode.ALIGN_TO_ANCHOR_SIDE, 8388693);
    }

    @Override
    @NotNull
    protected Animation onCreateDismissAnimation() {
        Animation animation = AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();
        Intrinsics.checkExpressionValueIsNotNull(animation, "AnimationHelper.asAnimat…haConfig.OUT).toDismiss()");
        return animation;
    }

    @Override
    @NotNull
    protected Animation onCreateShowAnimation() {
        Animation animation = AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
        Intrinsics.checkExpressionValueIsNotNull(animation, "AnimationHelper.asAnimat…(AlphaConfig.IN).toShow()");
        return animation;
    }

    @Override
    @NotNull
    public View onCreateContentView() {
        View view = createPopupById(R.layout.popup_add_voice_message_tips);
        Intrinsics.checkExpressionValueIsNotNull(view, "createPopupById(R.layout…p_add_voice_message_tips)");
        return view;
    }
}
