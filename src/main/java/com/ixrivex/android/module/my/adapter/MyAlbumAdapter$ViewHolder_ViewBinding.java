/*
 * Fills the four view fields of a MyAlbumAdapter.ViewHolder by finding them in the item view, and
 * clears them again on unbind. The holder reaches it through ButterKnife.bind in its constructor.
 */
package com.ixrivex.android.module.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public final class MyAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAlbumAdapter.ViewHolder holder;

  @UiThread
  public MyAlbumAdapter$ViewHolder_ViewBinding(MyAlbumAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    holder.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    holder.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    holder.ivAvatarBg = Utils.findRequiredViewAsType(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'", ImageView.class);
    holder.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAlbumAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is cleared first, so a second unbind call throws instead of silently
    // doing nothing.
    this.holder = null;

    holder.ivImg = null;
    holder.ivAdd = null;
    holder.ivAvatarBg = null;
    holder.tvAdd = null;
  }
}
