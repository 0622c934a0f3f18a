/*
 * Shows the talk-invitation variant of an interaction notification row. convert passes the
 * invitation, its voice data and getUserCV()'s value to an invitation audio view. The audio view
 * is made display-only once, when the holder is created, so every later bind reuses an audio view
 * that cannot be played or clicked. It reports view type 3.
 */
package com.ixrivex.android.module.user.provider;

import android.view.View;

import com.ixrivex.android.model.http.user.bean.UserInteractionDetail;
import com.ixrivex.android.module.match.view.InvitationAudioView;
import com.ixrivex.android.module.user.viewholder.UserInteractionViewHolder;
import com.ixrivex.awoo.R;

public class UserInteractionInvitationProvider extends UserInteractionProvider<UserInteractionViewHolder> {

    @Override
    public void convert(UserInteractionViewHolder helper, UserInteractionDetail data, int position) {
        super.convert(helper, data, position);
        // With no invitation the audio view is left as it is.
        if (data.getTalkInvitation() != null) {
            InvitationAudioView audioView = helper.getView(R.id.audio_view);
            audioView.setInvitationInfo(data.getTalkInvitation(), data.getTalkInvitation().getVoiceExtra(), data.getUserCV());
        }
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.item_user_interaction_invitation;
    }

    @Override
    protected UserInteractionViewHolder createViewHolder(View view) {
        // The holder is built before the audio view is looked up, because the lookup goes through
        // the holder.
        UserInteractionViewHolder viewHolder = new UserInteractionViewHolder(view);
        InvitationAudioView audioView = viewHolder.getView(R.id.audio_view);
        // This runs once per holder, not in convert. The play control is hidden and click handling
        // is removed, so taps on the audio area do nothing in any row that uses this holder.
        audioView.setShowPlay(false);
        audioView.ivPlay.setVisibility(View.GONE);
        audioView.setOnClickListener(null);
        audioView.setClickable(false);
        return viewHolder;
    }

    @Override
    public int viewType() {
        return 3;
    }
}
