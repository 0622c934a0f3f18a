/*
 * Binds WelcomeActivity's pager, protocol tip and indicator fields and routes clicks on the
 * protocol tip and the skip view to their handlers. The constructor finds each view, failing if
 * one is missing. It keeps the two clickable views here so unbind() can later detach their
 * listeners. unbind() may run only once.
 */
package com.ixrivex.android.module.splash.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Kept to remove its listener in unbind().
   */
  private View protocolTipView;

  /**
   * The skip view has no field in the activity, so this reference is the only one used to clear
   * its listener.
   */
  private View skipView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches from the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view_pager id is missing or the view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.protocol_tip, "field 'protocolTip' and method 'onProtocolClicked'");
    target.protocolTip = Utils.castView(view, R.id.protocol_tip, "field 'protocolTip'", TextView.class);
    protocolTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProtocolClicked();
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    // Skip taps call onStartClicked, the same path the fragments use to leave the welcome screen.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onStartClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Guards against a second unbind() after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.protocolTip = null;
    target.indicator = null;

    protocolTipView.setOnClickListener(null);
    protocolTipView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
