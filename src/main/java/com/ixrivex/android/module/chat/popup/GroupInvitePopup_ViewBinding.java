/*
 * Assigns GroupInvitePopup's two invite text views from its content view and clears them on
 * unbind.
 */
package com.ixrivex.android.module.chat.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class GroupInvitePopup_ViewBinding implements Unbinder {
  private GroupInvitePopup target;

  @UiThread
  public GroupInvitePopup_ViewBinding(GroupInvitePopup target, View source) {
    this.target = target;

    // Fails at bind time if either view is missing from the layout or is not a TextView.
    target.tvFriendInvite = Utils.findRequiredViewAsType(source, R.id.tv_friend_invite, "field 'tvFriendInvite'", TextView.class);
    target.tvSquareInvite = Utils.findRequiredViewAsType(source, R.id.tv_square_invite, "field 'tvSquareInvite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInvitePopup target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFriendInvite = null;
    target.tvSquareInvite = null;
  }
}
