/*
 * Binds the eight child views of one chat request row to a ChatRequestAdapter.ViewHolder's fields
 * and clears them again. The constructor throws if any view id is missing under source or resolves
 * to a different type. Unbind nulls every field and refuses a second call. No click listeners are
 * set here, because the adapter registers clicks on the holder itself.
 */
package com.ixrivex.android.module.room.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.module.common.view.text.NickSexVoiceView;
import com.ixrivex.awoo.R;

public final class ChatRequestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRequestAdapter.ViewHolder target;

  @UiThread
  public ChatRequestAdapter$ViewHolder_ViewBinding(ChatRequestAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is checked against the declared type, so a layout that changes, for example,
    // iv_avatar to a plain ImageView fails here instead of at first use.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarView.class);
    target.nickSexVoiceView = Utils.findRequiredViewAsType(source, R.id.nick_sex_voice_view, "field 'nickSexVoiceView'", NickSexVoiceView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvFlashChat = Utils.findRequiredViewAsType(source, R.id.tv_flash_chat, "field 'tvFlashChat'", TextView.class);
    target.containerOption = Utils.findRequiredViewAsType(source, R.id.container_option, "field 'containerOption'", ViewGroup.class);
    target.ivRefuse = Utils.findRequiredViewAsType(source, R.id.iv_refuse, "field 'ivRefuse'", ImageView.class);
    target.ivAccept = Utils.findRequiredViewAsType(source, R.id.iv_accept, "field 'ivAccept'", ImageView.class);
    target.tvRejected = Utils.findRequiredViewAsType(source, R.id.tv_rejected, "field 'tvRejected'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatRequestAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind fail immediately instead of
    // clearing the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.nickSexVoiceView = null;
    target.tvMsg = null;
    target.tvFlashChat = null;
    target.containerOption = null;
    target.ivRefuse = null;
    target.ivAccept = null;
    target.tvRejected = null;
  }
}
