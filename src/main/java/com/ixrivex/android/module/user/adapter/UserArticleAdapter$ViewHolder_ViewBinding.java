/*
 * Looks up every view that UserArticleAdapter.ViewHolder declares inside one row's root view and
 * writes it into the holder's fields, then clears those fields again on unbind. All lookups happen
 * in the constructor, before the holder is used. unbind may run only once, because it drops its
 * own target reference and a second call throws.
 */
package com.ixrivex.android.module.user.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.square.view.ArticleMediaView;
import com.ixrivex.android.widget.expandable.ExpandableTextView;

/**
 * @see UserArticleAdapter.ViewHolder
 **/
public class UserArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private UserArticleAdapter.ViewHolder target;

  @UiThread
  public UserArticleAdapter$ViewHolder_ViewBinding(UserArticleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing from source or
    // the view has another type. A layout change therefore fails here at bind time instead of
    // leaving a null field behind.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.action, "field 'action'", ImageView.class);
    target.expandableText = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.expandable_text, "field 'expandableText'", TextView.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.expand_collapse, "field 'expandCollapse'", ImageButton.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.expandable_text_view, "field 'expandableTextView'", ExpandableTextView.class);
    target.mediaContainer = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.media_container, "field 'mediaContainer'", ArticleMediaView.class);
    // like and btnShare are fetched as plain View with no cast, which matches their View field
    // types.
    target.like = Utils.findRequiredView(source, com.ixrivex.awoo.R.id.like, "field 'like'");
    target.ivLike = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.btnShare = Utils.findRequiredView(source, com.ixrivex.awoo.R.id.btn_share, "field 'btnShare'");
    target.flashChat = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.flash_chat, "field 'flashChat'", TextView.class);
    target.tvVisibleToFriend = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.tv_visible_to_friend, "field 'tvVisibleToFriend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserArticleAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null makes the holder stop referring to the row's views once
    // the binding is released.
    target.time = null;
    target.action = null;
    target.expandableText = null;
    target.expandCollapse = null;
    target.expandableTextView = null;
    target.mediaContainer = null;
    target.like = null;
    target.ivLike = null;
    target.tvLike = null;
    target.tvComment = null;
    target.btnShare = null;
    target.flashChat = null;
    target.tvVisibleToFriend = null;
  }
}
