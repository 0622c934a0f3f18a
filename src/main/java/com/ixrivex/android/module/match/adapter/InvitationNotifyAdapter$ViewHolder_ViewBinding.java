/*
 * Looks up the notification row's avatar, nickname view, message text and time text by id and
 * stores them in the row holder. It fails if any view is missing or has another type. unbind()
 * nulls all four fields and drops the holder, and a second call throws.
 */
package com.ixrivex.android.module.match.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.android.module.common.view.text.NickSexVoiceView;
import com.ixrivex.awoo.R;

public class InvitationNotifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvitationNotifyAdapter.ViewHolder holder;

  @UiThread
  public InvitationNotifyAdapter$ViewHolder_ViewBinding(InvitationNotifyAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.ivAvatar = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'ivAvatar'", AvatarImageView.class);
    holder.nickSexVoiceView = Utils.findRequiredViewAsType(view, R.id.nick_sex_voice_view, "field 'nickSexVoiceView'", NickSexVoiceView.class);
    holder.msg = Utils.findRequiredViewAsType(view, R.id.msg, "field 'msg'", TextView.class);
    // As in the invitation list row, time uses the butterknife R id, so the notify row layout must
    // define that id as well.
    holder.time = Utils.findRequiredViewAsType(view, butterknife.R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationNotifyAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivAvatar = null;
    holder.nickSexVoiceView = null;
    holder.msg = null;
    holder.time = null;
  }
}
