/*
 * A transparent popup that shows the popup_group_hot_desc layout and fades in on show and out on
 * dismiss. It sits at the start and bottom of its anchor, shifted 56 dp on the x axis and -6 dp on
 * the y axis.
 */
package com.ixrivex.android.module.chat.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.ixrivex.awoo.R;

import app.util2.DimensionUtils;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class GroupHotDescPopup extends BasePopupWindow {

    public GroupHotDescPopup(Context context) {
        super(context);
        // Color 0 is fully transparent in ARGB, so the area around the popup is not tinted.
        setBackgroundColor(0).setOffsetX(DimensionUtils.dpToPx(56)).setOffsetY(DimensionUtils.dpToPx(-6)).setPopupGravity(Gravity.START
                | Gravity.BOTTOM);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_group_hot_desc);
    }
}
