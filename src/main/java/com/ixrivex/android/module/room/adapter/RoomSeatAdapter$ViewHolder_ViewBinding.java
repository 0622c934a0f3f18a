/*
 * Binds every view field of a RoomSeatAdapter.ViewHolder to its child in the given item view by
 * resource id, and clears those fields again in unbind. The constructor does all lookups at once,
 * and the stored target is what marks the binding as live, so unbind can succeed only once per
 * binding.
 */
package com.ixrivex.android.module.room.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;
import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.awoo.R;

public final class RoomSeatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomSeatAdapter.ViewHolder target;

  @UiThread
  public RoomSeatAdapter$ViewHolder_ViewBinding(RoomSeatAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field in the given description when the id is
    // absent from the layout or the view has a different class, so a mismatched layout fails here
    // rather than later in the adapter.
    target.rippleView = Utils.findRequiredViewAsType(source, R.id.ripple_view, "field 'rippleView'", ShapeRipple.class);
    target.ivSeatLock = Utils.findRequiredViewAsType(source, R.id.iv_seat_lock, "field 'ivSeatLock'", ImageView.class);
    target.tvSeatNumber = Utils.findRequiredViewAsType(source, R.id.tv_seat_number, "field 'tvSeatNumber'", TextView.class);
    target.containerSeatEmpty = Utils.findRequiredViewAsType(source, R.id.container_seat_empty, "field 'containerSeatEmpty'", FrameLayout.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", AvatarView.class);
    target.ivUserStatus = Utils.findRequiredViewAsType(source, R.id.iv_user_status, "field 'ivUserStatus'", ImageView.class);
    target.containerSeatUser = Utils.findRequiredViewAsType(source, R.id.container_seat_user, "field 'containerSeatUser'", FrameLayout.class);
    target.tvSeatDesc = Utils.findRequiredViewAsType(source, R.id.tv_seat_desc, "field 'tvSeatDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomSeatAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the holder with no references to the item's views after unbind.
    target.rippleView = null;
    target.ivSeatLock = null;
    target.tvSeatNumber = null;
    target.containerSeatEmpty = null;
    target.ivUserAvatar = null;
    target.ivUserStatus = null;
    target.containerSeatUser = null;
    target.tvSeatDesc = null;
  }
}
