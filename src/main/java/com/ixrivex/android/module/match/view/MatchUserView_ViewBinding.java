/*
 * Looks up MatchUserView's nickname text and star image under the given root and assigns them to
 * the view's fields, then clears them once on unbind. Each lookup is required, so a missing view
 * or a view of the wrong type throws.
 */
package com.ixrivex.android.module.match.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class MatchUserView_ViewBinding implements Unbinder {
  private MatchUserView target;

  @UiThread
  public MatchUserView_ViewBinding(MatchUserView target) {
    this(target, target);
  }

  @UiThread
  public MatchUserView_ViewBinding(MatchUserView target, View source) {
    this.target = target;

    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchUserView target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.ivStar = null;
  }
}
