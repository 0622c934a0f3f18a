/*
 * Builds a pager page from an invitation, its position and a scale. These travel through the
 * fragment arguments, so the page can be rebuilt with them after the fragment is recreated.
 * onCreate reads them back, and onViewCreated builds the holder, binds it and applies the scale.
 * The visibility callbacks reach the holder only once it exists.
 */
package com.ixrivex.android.module.match.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.module.match.viewholder.VoiceCardViewHolder;
import com.ixrivex.awoo.R;

import app.mvp.fragment.BaseFragment;

/**
 * One page of the voice-card pager: a VoiceCardViewHolder bound to one invitation. The card
 * plays while the page is visible and stops when it is left.
 */
public class VoiceCardFragment extends BaseFragment {
    private InvitationDetail invitationDetail;
    private int position;
    private float cardScale = 1f;
    private VoiceCardViewHolder viewHolder;

    /**
     * The keys written here must match the keys onCreate reads back.
     */
    public static VoiceCardFragment newInstance(InvitationDetail invitationDetail, int position, float scale) {
        VoiceCardFragment fragment = new VoiceCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("InvitationDetail", invitationDetail);
        args.putInt("Position", position);
        args.putFloat("Scale", scale);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            invitationDetail = (InvitationDetail) args.getSerializable("InvitationDetail");
            position = args.getInt("Position");
            // A missing scale falls back to 1, the unscaled size.
            cardScale = args.getFloat("Scale", 1f);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_voice_card;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VoiceCardViewHolder(view);
        viewHolder.bind(invitationDetail);
        // The scale is applied here as well because a setCardScale call made before the view
        // existed only stored the value.
        applyCardScale();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The holder is null until onViewCreated has run, so a visibility change before that does
        // nothing.
        if (viewHolder != null) {
            viewHolder.onShow();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (viewHolder != null) {
            viewHolder.onHide();
        }
    }

    public InvitationDetail getInvitationDetail() {
        return invitationDetail;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The value is kept even without a view: 0.9 is stored, and once the view exists it is drawn
     * at 90 percent on both axes.
     */
    public void setCardScale(float scale) {
        this.cardScale = scale;
        applyCardScale();
    }

    private void applyCardScale() {
        // getView is null before onViewCreated and after the view is destroyed; in that case only
        // the field changes.
        View view = getView();
        if (view != null) {
            view.setScaleX(cardScale);
            view.setScaleY(cardScale);
        }
    }
}
