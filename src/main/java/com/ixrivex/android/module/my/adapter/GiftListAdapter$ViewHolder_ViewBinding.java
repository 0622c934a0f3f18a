/*
 * Fills the six view fields of a GiftListAdapter.ViewHolder from one inflated row and clears them
 * again. The constructor must run first, and unbind may run only once. After unbind, every field
 * it touched on the holder is null.
 */
package com.ixrivex.android.module.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

public final class GiftListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which marks this binding as used up.
   */
  private GiftListAdapter.ViewHolder target;

  @UiThread
  public GiftListAdapter$ViewHolder_ViewBinding(GiftListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or if the view is not of
    // the given class. The quoted field name appears in that error message.
    target.ivSrc = Utils.findRequiredViewAsType(source, R.id.iv_src, "field 'ivSrc'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvCharmValue = Utils.findRequiredViewAsType(source, R.id.tv_charm_value, "field 'tvCharmValue'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftListAdapter.ViewHolder target = this.target;
    // A second call fails loudly instead of doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSrc = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvCharmValue = null;
  }
}
