/*
 * Lists notifications about praise on the user's invitations, one row per InvitationDetail.
 * createViewHolder registers the flash-chat button for child clicks. convert() passes each item to
 * the holder's bindDetail. bindDetail takes the avatar, nickname and tag from the praising user,
 * and the message and time from the praise record.
 */
package com.ixrivex.android.module.match.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.android.module.common.view.text.NickSexVoiceView;
import com.ixrivex.awoo.R;

import app.util2.DateUtils;

public class InvitationNotifyAdapter extends BaseAdapter<InvitationDetail, InvitationNotifyAdapter.ViewHolder> {
  public InvitationNotifyAdapter() {
    super(R.layout.item_invitation_notify);
  }

  @Override
  protected ViewHolder createViewHolder(@NonNull ViewGroup parent, @NonNull View view, int viewType) {
    ViewHolder viewHolder = new ViewHolder(view);
    // Flash-chat taps go through the base adapter's child click listener, which the hosting screen
    // must set to react.
    viewHolder.addOnClickListener(R.id.tv_flash_chat);
    return viewHolder;
  }

  @Override
  protected void convert(ViewHolder holder, InvitationDetail item) {
    holder.bindDetail(item);
  }

  static class ViewHolder extends BaseViewHolder {
    @BindView(R.id.iv_avatar) AvatarImageView ivAvatar;
    @BindView(R.id.nick_sex_voice_view) NickSexVoiceView nickSexVoiceView;
    @BindView(R.id.msg) TextView msg;
    @BindView(butterknife.R.id.time) TextView time;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    void bindDetail(InvitationDetail detail) {
      ivAvatar.setAnonymous(detail.isAnonymous());
      ivAvatar.setPersonInfo(detail.getPraiseUser());
      nickSexVoiceView.setNicknameAndTag(detail.getPraiseFriendlyNick(), detail.getPraiseUser());
      // Without a praise record, the message and time text are cleared.
      if (detail.getTalkInvitationPraise() != null) {
        msg.setText(detail.getTalkInvitationPraise().getContent());
        // The create time is reformatted with DateUtils.GMT8_FORMAT before it is shown.
        time.setText(DateUtils.formatParsed(detail.getTalkInvitationPraise().getCreateTime(), DateUtils.GMT8_FORMAT));
      } else {
        // Clearing matters because holders are reused: without it, a row could keep the previous
        // item's message and time.
        msg.setText(null);
        time.setText(null);
      }
    }
  }
}
