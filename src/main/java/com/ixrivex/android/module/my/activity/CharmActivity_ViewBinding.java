/*
 * Binds CharmActivity's tab indicator and view pager fields to the views with ids indicator and
 * view_pager. When only the activity is given, the search starts from the window's decor view.
 * unbind clears both fields and throws if called a second time.
 */
package com.ixrivex.android.module.my.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class CharmActivity_ViewBinding implements Unbinder {
  private CharmActivity target;

  @UiThread
  public CharmActivity_ViewBinding(CharmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharmActivity_ViewBinding(CharmActivity target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CharmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
  }
}
