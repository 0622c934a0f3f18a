/*
 * Fills UserTagView's three fields, the VIP label, the age text and the region image, by looking
 * up required children by id under a source view, and nulls them on unbind. The one-argument
 * constructor uses the target as its own source. Unbind may succeed only once per binding.
 */
package com.ixrivex.android.module.common.view.text;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class UserTagView_ViewBinding implements Unbinder {
  private UserTagView target;

  @UiThread
  public UserTagView_ViewBinding(UserTagView target) {
    this(target, target);
  }

  @UiThread
  public UserTagView_ViewBinding(UserTagView target, View source) {
    this.target = target;

    // Each of these lookups is required, so an absent id stops binding with an error naming the
    // field in quotes.
    target.tvTagVip = Utils.findRequiredViewAsType(source, R.id.tv_tag_vip, "field 'tvTagVip'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ivRegion = Utils.findRequiredViewAsType(source, R.id.iv_region, "field 'ivRegion'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTagView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call to unbind hits the throw above.
    this.target = null;

    target.tvTagVip = null;
    target.tvAge = null;
    target.ivRegion = null;
  }
}
