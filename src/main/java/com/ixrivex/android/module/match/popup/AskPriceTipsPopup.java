/*
 * A small tip popup about asking a price, inflated from a fixed layout. It is shown beside an
 * anchor view, fades in and out, and closes on a tap outside it.
 */
package com.ixrivex.android.module.match.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import app.util2.DimensionUtils;

import com.ixrivex.awoo.R;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public final class AskPriceTipsPopup extends BasePopupWindow {

    public AskPriceTipsPopup(@NotNull Context context) {
        super(context);
        // A background color of 0 leaves the area around the content transparent. The offsets move
        // the popup 99dp back along x and 26dp up from the start-bottom side of the anchor.
        setBackgroundColor(0)
                .setOutSideDismiss(true)
                .setOffsetX(DimensionUtils.dpToPx(-99.0F))
                .setOffsetY(DimensionUtils.dpToPx(-26.0F))
                .setPopupGravity(GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.START | Gravity.BOTTOM);
    }

    @NotNull
    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }

    @NotNull
    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @NotNull
    @Override
    public View onCreateContentView() {
        // The layout fixes the content, so no view is bound after inflation.
        return createPopupById(R.layout.popup_ask_price_tips);
    }
}
