/*
 * A tip popup that invites the user to join call matching. Its text depends on the current user's
 * gender, and its price line is filled in by CallPriceHelper. The content view gets an arrow
 * background and closes when tapped.
 */
package com.ixrivex.android.module.match.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.common.drawable.ArrowBackgroundDrawable;
import app.match.widget.CallPriceHelper;
import app.session.UserManager;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;

import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.popup.BasePopup;
import com.ixrivex.awoo.R;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public final class JoinCallMatchTipsPopup extends BasePopup {

    public JoinCallMatchTipsPopup(@NotNull Context context) {
        super(context);
        // Back press is disabled, so the popup closes only on a tap outside it or a tap on the
        // content (see onViewCreated). The negative offsets move it 6dp along x and 62dp up from
        // the end-top side of the anchor.
        setBackgroundColor(0)
                .setOffsetX(-DimensionUtils.dpToPx(6.0F))
                .setOffsetY(-DimensionUtils.dpToPx(62.0F))
                .setBackPressEnable(false)
                .setOutSideDismiss(true)
                .setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.END | Gravity.TOP);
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
        return createPopupById(R.layout.popup_join_call_match_tips);
    }

    @Override
    public void onViewCreated(@NotNull View contentView) {
        // The arrow drawable is handed the content view along with the arrow image, so the
        // background is drawn relative to that view.
        contentView.setBackground(new ArrowBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.ic_close_arrow_down_accent), contentView));

        TextView joinText = contentView.findViewById(R.id.tv_join_text);
        PersonInfo info = UserManager.getUserOrEmpty();
        // UserManager.getUserOrEmpty() is used, so with no logged-in user the text is chosen from
        // whatever isMale() returns on that fallback object.
        joinText.setText(info.isMale() ? R.string.join_for : R.string.join_to_earn);

        TextView priceText = contentView.findViewById(R.id.tv_call_price);
        // The value 10 is passed straight to CallPriceHelper, which formats the price into this
        // TextView.
        CallPriceHelper.INSTANCE.bindPriceText(priceText, 10);

        // Tapping anywhere on the content dismisses the popup.
        contentView.setOnClickListener(view -> dismiss());
    }
}
