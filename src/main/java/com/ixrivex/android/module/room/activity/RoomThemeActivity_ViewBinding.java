/*
 * Binds RoomThemeActivity's indicator and viewPager fields to the views with those ids, and nulls
 * both fields on unbind. Utils throws if either view is missing, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.ixrivex.android.module.room.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class RoomThemeActivity_ViewBinding implements Unbinder {
  private RoomThemeActivity target;

  @UiThread
  public RoomThemeActivity_ViewBinding(RoomThemeActivity target) {
    // The window's decor view is used as the lookup root, so the content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomThemeActivity_ViewBinding(RoomThemeActivity target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RoomThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
  }
}
