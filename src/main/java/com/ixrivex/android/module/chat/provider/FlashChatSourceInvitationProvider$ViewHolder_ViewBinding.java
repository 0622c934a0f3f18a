/*
 * Binds the source label and the invitation card view of the flash chat source holder from the
 * item view, and clears both on unbind. Missing ids fail when the holder is created, and unbinding
 * works only once.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.chat.view.ChatInvitationCardContainerView;
import com.ixrivex.awoo.R;

public class FlashChatSourceInvitationProvider$ViewHolder_ViewBinding implements Unbinder {
  private FlashChatSourceInvitationProvider.ViewHolder target;

  @UiThread
  public FlashChatSourceInvitationProvider$ViewHolder_ViewBinding(
      FlashChatSourceInvitationProvider.ViewHolder target, View source) {
    this.target = target;

    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.chatInvitationView = Utils.findRequiredViewAsType(source, R.id.chat_invitation_view, "field 'chatInvitationView'", ChatInvitationCardContainerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashChatSourceInvitationProvider.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSource = null;
    target.chatInvitationView = null;
  }
}
