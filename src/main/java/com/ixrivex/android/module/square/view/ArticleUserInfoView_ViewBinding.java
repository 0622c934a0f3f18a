/*
 * Connects ArticleUserInfoView's annotated fields to views found in its inflated layout and sends
 * clicks on the action view to onViewClicked through a debouncing listener. unbind reverses all of
 * this and throws if called a second time.
 */
package com.ixrivex.android.module.square.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.module.common.view.text.UserTagView;
import com.ixrivex.awoo.R;

public class ArticleUserInfoView_ViewBinding implements Unbinder {
  private ArticleUserInfoView target;

  /**
   * Kept so unbind can detach the click listener even after the target's field has been cleared.
   */
  private View actionView;

  @UiThread
  public ArticleUserInfoView_ViewBinding(ArticleUserInfoView target) {
    // The view is its own layout root, so it acts as both target and source.
    this(target, target);
  }

  @UiThread
  public ArticleUserInfoView_ViewBinding(final ArticleUserInfoView target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvTopping = Utils.findRequiredView(source, R.id.tv_topping, "field 'tvTopping'");
    target.userTagView = Utils.findRequiredViewAsType(source, R.id.user_tag_view, "field 'userTagView'", UserTagView.class);
    // findRequiredView throws if the layout lacks this id, so a layout change that drops a bound
    // view fails at bind time.
    view = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'onViewClicked'");
    target.action = Utils.castView(view, R.id.action, "field 'action'", ImageView.class);
    actionView = view;
    // DebouncingOnClickListener swallows rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleUserInfoView target = this.target;
    // A second unbind call is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvTopping = null;
    target.userTagView = null;
    target.action = null;

    // Removing the listener stops the detached view from still calling into the target.
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
