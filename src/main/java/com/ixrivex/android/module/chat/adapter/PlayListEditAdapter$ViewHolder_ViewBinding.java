/*
 * Butter Knife binding for PlayListEditAdapter.ViewHolder. The constructor looks up the name,
 * author and status views in the row and assigns them to the holder, and unbind sets those fields
 * back to null.
 */
package com.ixrivex.android.module.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public final class PlayListEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayListEditAdapter.ViewHolder target;

  @UiThread
  public PlayListEditAdapter$ViewHolder_ViewBinding(PlayListEditAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayListEditAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws here; bindings can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAuthor = null;
    target.ivStatus = null;
  }
}
