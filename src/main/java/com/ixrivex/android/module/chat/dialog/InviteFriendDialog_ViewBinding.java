/*
 * Looks up InviteFriendDialog's seven views by id in the dialog window and assigns them to its
 * fields, then clears them on unbind. No listeners are installed here, so unbind only has fields
 * to reset.
 */
package com.ixrivex.android.module.chat.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;

public final class InviteFriendDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to detect a repeated unbind.
   */
  private InviteFriendDialog target;

  @UiThread
  public InviteFriendDialog_ViewBinding(InviteFriendDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendDialog_ViewBinding(InviteFriendDialog target, View source) {
    this.target = target;

    // Any missing id or mismatched type throws at construction, with the quoted field name in the
    // message.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearWriteEditText.class);
    target.tvChosen = Utils.findRequiredViewAsType(source, R.id.tv_chosen, "field 'tvChosen'", TextView.class);
    target.tvChosenCount = Utils.findRequiredViewAsType(source, R.id.tv_chosen_count, "field 'tvChosenCount'", TextView.class);
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    // recyclerView is only assigned here; no adapter or layout manager is set by the binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvInviteFriend = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend, "field 'tvInviteFriend'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteFriendDialog target = this.target;
    // A second unbind throws here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.etSearch = null;
    target.tvChosen = null;
    target.tvChosenCount = null;
    target.cbCheckAll = null;
    target.recyclerView = null;
    target.tvInviteFriend = null;
  }
}
