/*
 * Connects a comment row's holder to its layout: the constructor finds the comment item view in
 * the row root and stores it on the holder. unbind clears both that field and the stored target,
 * so a binding can be released only once.
 */
package com.ixrivex.android.module.square.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.square.view.CommentItemView;
import com.ixrivex.awoo.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.commentItemView = Utils.findRequiredViewAsType(source, R.id.comment_item_view, "field 'commentItemView'", CommentItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentItemView = null;
  }
}
