/*
 * Binds an invitation card's views once a ViewStub inflates its layout, then fills the card from
 * an invitation and an optional person. onInflate must run before bindInvitation, since the bound
 * fields stay null until ButterKnife sets them from the inflated view. The card shows a match
 * percentage with a smaller sign, a dialect label and a background image.
 */
package com.ixrivex.android.module.chat.listener;

import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.noober.background.view.BLTextView;
import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.util2.ViewUtils;
import app.util.ImageLoader;
import app.util2.DimensionUtils;
import app.util2.ViewUtils;

public class FCSourceInvitationCardInflateListener implements ViewStub.OnInflateListener {

    @BindView(R.id.iv_card_bg)
    ImageView ivCardBg;
    @BindView(R.id.tv_dialect)
    BLTextView tvDialect;
    @BindView(R.id.tv_match_degree)
    TextView tvMatchDegree;

    public void bindInvitation(InvitationInfo invitationInfo, VoiceExtra voiceExtra, PersonInfo person) {
        // The weight is shown with a "%" at 6 sp, so a weight of 87 reads as a full-size "87"
        // followed by a small "%".
        tvMatchDegree.setText(new SpanBuilder(String.valueOf(invitationInfo.getWeight()))
                .appendWithSpan("%", new AbsoluteSizeSpan(DimensionUtils.spToPx(6))));
        ViewUtils.setTextAndVisibility(tvDialect, invitationInfo.getDialect());
        // The image load is skipped when ViewUtils.isContextActivityAlive returns false for the
        // card's context. A null person passes a null icon.
        if (ViewUtils.isContextActivityAlive(ivCardBg.getContext())) {
            ImageLoader.loadDrawableFade(ivCardBg, invitationInfo.getBackgroundRes(), person == null ? null : person.getIcon());
        }
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        ButterKnife.bind(this, inflated);
    }

}
