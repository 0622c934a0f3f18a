/*
 * Butter Knife binding for UserListAdapter.ViewHolder. It assigns the row's UserItemStyleView to
 * the holder, and unbind clears it once.
 */
package com.ixrivex.android.module.chat.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.user.UserItemStyleView;
import com.ixrivex.awoo.R;

public class UserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserListAdapter.ViewHolder target;

  @UiThread
  public UserListAdapter$ViewHolder_ViewBinding(UserListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.userItemStyleView = Utils.findRequiredViewAsType(source, R.id.user_item_style_view, "field 'userItemStyleView'", UserItemStyleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userItemStyleView = null;
  }
}
