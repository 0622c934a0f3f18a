/*
 * Fills the single user item view of a FriendAddAdapter row holder by id from the row view,
 * throwing if the id is missing or the view has the wrong type. unbind nulls the field, and a
 * second unbind throws because the target reference is cleared on the first call.
 */
package com.ixrivex.android.module.chat.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.user.UserItemStyleView;
import com.ixrivex.awoo.R;

public class FriendAddAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendAddAdapter.ViewHolder target;

  @UiThread
  public FriendAddAdapter$ViewHolder_ViewBinding(FriendAddAdapter.ViewHolder target, View source) {
    this.target = target;

    target.userItemStyleView = Utils.findRequiredViewAsType(source, R.id.user_item_style_view, "field 'userItemStyleView'", UserItemStyleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendAddAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userItemStyleView = null;
  }
}
