/*
 * Fills UserRoomView's five widget fields from views found under a source view and clears them
 * again on unbind. ButterKnife.bind in UserRoomView's constructor creates this binding.
 */
package com.ixrivex.android.module.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public final class UserRoomView_ViewBinding implements Unbinder {
  private UserRoomView target;

  @UiThread
  public UserRoomView_ViewBinding(UserRoomView target) {
    this(target, target);
  }

  @UiThread
  public UserRoomView_ViewBinding(UserRoomView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and it names the
    // field in the message.
    target.tvRoomTitle = Utils.findRequiredViewAsType(source, R.id.tv_room_title, "field 'tvRoomTitle'", TextView.class);
    target.tvRoomDesc = Utils.findRequiredViewAsType(source, R.id.tv_room_desc, "field 'tvRoomDesc'", TextView.class);
    target.tvRoomCount = Utils.findRequiredViewAsType(source, R.id.tv_room_count, "field 'tvRoomCount'", TextView.class);
    target.ivRoomAvatar = Utils.findRequiredViewAsType(source, R.id.iv_room_avatar, "field 'ivRoomAvatar'", ImageView.class);
    target.tvCreateRoom = Utils.findRequiredViewAsType(source, R.id.tv_create_room, "field 'tvCreateRoom'", TextView.class);
  }

  @Override
  public void unbind() {
    UserRoomView target = this.target;
    // Unbinding twice throws, because target is nulled before the fields are cleared and a repeat
    // call fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomTitle = null;
    target.tvRoomDesc = null;
    target.tvRoomCount = null;
    target.ivRoomAvatar = null;
    target.tvCreateRoom = null;
  }
}
