/*
 * Fills the invitation list row holder's ten view fields from a row view and nulls them again in
 * unbind(). Each lookup is by id and fails when the view is missing or has the wrong type. The
 * holder's own constructor calls ButterKnife.bind, which runs this binding, so every field is set
 * before the adapter's convert() reads it.
 */
package com.ixrivex.android.module.match.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.match.view.InvitationAudioView;
import com.ixrivex.android.widget.sw.BetterSwitch;
import com.ixrivex.awoo.R;

public class InvitationListAdapter$InvitationViewHolder_ViewBinding implements Unbinder {
  private InvitationListAdapter.InvitationViewHolder holder;

  @UiThread
  public InvitationListAdapter$InvitationViewHolder_ViewBinding(InvitationListAdapter.InvitationViewHolder holder,
      View view) {
    this.holder = holder;

    holder.tvShowStatus = Utils.findRequiredViewAsType(view, R.id.tv_show_status, "field 'tvShowStatus'", TextView.class);
    holder.expandableText = Utils.findRequiredViewAsType(view, R.id.expandable_text, "field 'expandableText'", TextView.class);
    holder.audioView = Utils.findRequiredViewAsType(view, R.id.audio_view, "field 'audioView'", InvitationAudioView.class);
    holder.tvRewardInfo = Utils.findRequiredViewAsType(view, R.id.tv_reward_info, "field 'tvRewardInfo'", TextView.class);
    // The time field is looked up with an id from the butterknife R class, not the app's R, so the
    // row layout must define that id.
    holder.time = Utils.findRequiredViewAsType(view, butterknife.R.id.time, "field 'time'", TextView.class);
    holder.tvAddReward = Utils.findRequiredViewAsType(view, R.id.tv_add_reward, "field 'tvAddReward'", TextView.class);
    holder.tvSeen = Utils.findRequiredViewAsType(view, R.id.tv_seen, "field 'tvSeen'", TextView.class);
    holder.tvLike = Utils.findRequiredViewAsType(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    holder.tvCallPrice = Utils.findRequiredViewAsType(view, R.id.tv_call_price, "field 'tvCallPrice'", TextView.class);
    holder.swShow = Utils.findRequiredViewAsType(view, R.id.sw_show, "field 'swShow'", BetterSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationListAdapter.InvitationViewHolder holder = this.holder;
    // Unbinding twice throws, because the holder reference is dropped on the first call.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvShowStatus = null;
    holder.expandableText = null;
    holder.audioView = null;
    holder.tvRewardInfo = null;
    holder.time = null;
    holder.tvAddReward = null;
    holder.tvSeen = null;
    holder.tvLike = null;
    holder.tvCallPrice = null;
    holder.swShow = null;
  }
}
