/*
 * Shows the user's invitations, one row per InvitationInfo. Each row has its text, optional voice
 * clip, read and praise counts, relative post time, display status, call price and reward text.
 * createViewHolder builds each row once and hooks the display switch to an outside TriConsumer.
 * convert() rebinds the row's views each time an item is shown. The holder keeps the bound item so
 * the switch callback can report which item changed and its data position.
 */
package com.ixrivex.android.module.match.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.match.view.InvitationAudioView;
import com.ixrivex.android.widget.sw.BetterSwitch;
import com.ixrivex.awoo.R;

import app.common.interfaces.TriConsumer;
import app.match.widget.CallPriceHelper;
import app.session.UserManager;
import app.util2.DateUtils;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

public class InvitationListAdapter extends BaseAdapter<InvitationInfo, InvitationListAdapter.InvitationViewHolder> {
  /**
   * Receives the switch, the item bound to that row and the item's index in the data list, with
   * header rows excluded. It stays null until setChildClickListener is called, and until then
   * switch changes are ignored.
   */
  private TriConsumer<BetterSwitch, InvitationInfo, Integer> switchListener;

  public InvitationListAdapter() {
    super(R.layout.item_invitation_list);
  }

  public void setChildClickListener(TriConsumer<BetterSwitch, InvitationInfo, Integer> switchListener) {
    this.switchListener = switchListener;
  }

  @Override
  protected InvitationViewHolder createViewHolder(@NonNull ViewGroup parent, @NonNull View view, int viewType) {
    InvitationViewHolder viewHolder = new InvitationViewHolder(view);
    // Taps on the add-reward text go through the base adapter's child click mechanism, not through
    // switchListener.
    viewHolder.addOnClickListener(R.id.tv_add_reward);
    viewHolder.swShow.setOnCheckedChangeListener((swShow, isChecked) -> {
      // The index subtracts header rows from the layout position: with one header, a row at layout
      // position 3 reports index 2.
      if (switchListener != null)
        switchListener.accept(viewHolder.swShow, viewHolder.info, viewHolder.getLayoutPosition() - getHeaderLayoutCount());
    });
    return viewHolder;
  }

  @Override
  protected void convert(InvitationViewHolder holder, InvitationInfo invitationInfo) {
    // Holders are reused for different items, so the current item is stored here for the switch
    // callback to read.
    holder.info = invitationInfo;
    ViewUtils.setTextAndVisibility(holder.expandableText, invitationInfo.getText());
    VoiceExtra voiceExtra = invitationInfo.getVoiceExtra();
    boolean hasVoice = voiceExtra != null;
    if (hasVoice) {
      holder.audioView.setVisibility(View.VISIBLE);
      holder.audioView.setInvitationInfo(invitationInfo, voiceExtra, UserManager.getUserOrEmpty());
    } else {
      holder.audioView.setVisibility(View.GONE);
    }
    holder.tvSeen.setText(String.valueOf(invitationInfo.getReadNum()));
    holder.tvLike.setText(String.valueOf(invitationInfo.getPraiseNum()));
    // The timestamp must not be null, since getTime() is called on it directly.
    holder.time.setText(ResourceUtils.formatString(R.string.post_in_param, DateUtils.formatRelativeTime(invitationInfo.getTimestamp().getTime())));

    // An active invitation shows the displaying status in the accent color. Otherwise both the
    // status and the price use the not-displaying text and the sub text color.
    boolean isDisplaying = invitationInfo.isActive();
    holder.tvShowStatus.setText(isDisplaying ? R.string.displaying : R.string.not_display);
    holder.tvCallPrice.setText(CallPriceHelper.INSTANCE.formatPrice(invitationInfo.getGoldPrice()));
    int commentColor = ResourceUtils.getColor(isDisplaying ? R.color.colorAccent : R.color.text_sub_color);
    holder.tvShowStatus.setTextColor(commentColor);
    holder.tvCallPrice.setTextColor(commentColor);
    // The switch is offered only for invitations that have a voice clip.
    holder.swShow.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
    holder.swShow.setCheckedSilent(isDisplaying);

    // Only active invitations show reward text. The add-reward text is hidden in both branches.
    if (invitationInfo.isActive()) {
      ViewUtils.setTextAndVisibility(holder.tvRewardInfo, invitationInfo.getRewardDesc());
      holder.tvAddReward.setVisibility(View.GONE);
    } else {
      holder.tvRewardInfo.setVisibility(View.GONE);
      holder.tvAddReward.setVisibility(View.GONE);
    }
    ViewUtils.setGroupVisibility((ViewGroup) holder.tvAddReward.getParent());
  }

  /**
   * Row holder whose annotated fields are filled by ButterKnife in its constructor. info is
   * written by convert().
   */
  public static class InvitationViewHolder extends BaseViewHolder {
    InvitationInfo info;
    @BindView(R.id.tv_show_status) TextView tvShowStatus;
    @BindView(R.id.expandable_text) TextView expandableText;
    @BindView(R.id.audio_view) InvitationAudioView audioView;
    @BindView(R.id.tv_reward_info) TextView tvRewardInfo;
    @BindView(butterknife.R.id.time) TextView time;
    @BindView(R.id.tv_add_reward) TextView tvAddReward;
    @BindView(R.id.tv_seen) TextView tvSeen;
    @BindView(R.id.tv_like) TextView tvLike;
    @BindView(R.id.tv_call_price) TextView tvCallPrice;
    @BindView(R.id.sw_show) BetterSwitch swShow;

    InvitationViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    // Nothing to reset for this holder.
    public void reset() {
    }
  }
}
