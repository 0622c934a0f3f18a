/*
 * Binds and clears the four view fields of a UserInteractionViewHolder: the constructor looks each
 * one up in the source view by id and checks its type, and unbind nulls them so the holder stops
 * referencing those views.
 */
package com.ixrivex.android.module.user.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserInteractionViewHolder_ViewBinding implements Unbinder {

  private UserInteractionViewHolder target;

  @UiThread
  public UserInteractionViewHolder_ViewBinding(UserInteractionViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another class;
    // the description string names the field in that error.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.action, "field 'action'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInteractionViewHolder target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.action = null;
    target.tvText = null;
    target.tvDesc = null;
  }
}
