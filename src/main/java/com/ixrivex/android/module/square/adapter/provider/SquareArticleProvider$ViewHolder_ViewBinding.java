/*
 * Binds the view fields of SquareArticleProvider.ViewHolder to views found in an inflated row, and
 * later releases them. The constructor looks up each id under the source view and stores the
 * result in the matching holder field. unbind reverses this by nulling every field the constructor
 * set. The target reference doubles as a flag, so unbind can run only once per binding.
 */
package com.ixrivex.android.module.square.adapter.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.square.view.ArticleMediaView;
import com.ixrivex.android.module.square.view.ArticleUserInfoView;
import com.ixrivex.android.widget.expandable.ExpandableTextView;
import com.ixrivex.awoo.R;

public class SquareArticleProvider$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SquareArticleProvider.ViewHolder target;

  @UiThread
  public SquareArticleProvider$ViewHolder_ViewBinding(SquareArticleProvider.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the row layout, and the message names
    // the field. The AsType variant also fails if the found view is not of the given class, so a
    // layout change surfaces here rather than as a later null.
    target.userInfoView = Utils.findRequiredViewAsType(source, R.id.user_info_view, "field 'userInfoView'", ArticleUserInfoView.class);
    // like and btnShare are kept as plain View because only click handling, tags and visibility
    // are applied to them.
    target.like = Utils.findRequiredView(source, R.id.like, "field 'like'");
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.btnShare = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.flashChat = Utils.findRequiredViewAsType(source, R.id.flash_chat, "field 'flashChat'", TextView.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expandable_text_view, "field 'expandableTextView'", ExpandableTextView.class);
    target.expandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandableText'", TextView.class);
    target.mediaContainer = Utils.findRequiredViewAsType(source, R.id.media_container, "field 'mediaContainer'", ArticleMediaView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSendStatus = Utils.findRequiredViewAsType(source, R.id.tv_send_status, "field 'tvSendStatus'", TextView.class);
    target.tvComment1 = Utils.findRequiredViewAsType(source, R.id.tv_comment1, "field 'tvComment1'", TextView.class);
    target.tvComment2 = Utils.findRequiredViewAsType(source, R.id.tv_comment2, "field 'tvComment2'", TextView.class);
    target.tvViewMoreComment = Utils.findRequiredViewAsType(source, R.id.tv_view_more_comment, "field 'tvViewMoreComment'", TextView.class);
    target.commentParentView = Utils.findRequiredViewAsType(source, R.id.comment_parent_view, "field 'commentParentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareArticleProvider.ViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.userInfoView = null;
    target.like = null;
    target.tvLike = null;
    target.ivLike = null;
    target.tvComment = null;
    target.btnShare = null;
    target.flashChat = null;
    target.expandableTextView = null;
    target.expandableText = null;
    target.mediaContainer = null;
    target.tvTime = null;
    target.tvSendStatus = null;
    target.tvComment1 = null;
    target.tvComment2 = null;
    target.tvViewMoreComment = null;
    target.commentParentView = null;
  }
}
