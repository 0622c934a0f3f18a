/*
 * Binds the splash screen's views into SplashActivity and routes their clicks to its handler
 * methods. The constructor looks up each view, stores the typed ones in the activity's fields and
 * keeps every clickable view in a field here. unbind() later uses those fields to detach the
 * listeners and clear the references. Construct it once, after the layout is set, and call
 * unbind() at most once.
 */
package com.ixrivex.android.module.splash.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value means the bindings are already
   * cleared.
   */
  private SplashActivity target;

  /**
   * Each clickable view is kept here so unbind() can remove its listener even when the activity
   * has no field for that view.
   */
  private View userProtocolView;

  private View privacyPolicyView;

  private View otherOptionsView;

  private View optionsView;

  private View facebookLoginView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, carrying this description, if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_facebook_login, "field 'tvFacebookLogin' and method 'onFacebookLoginClicked'");
    target.tvFacebookLogin = Utils.castView(view, R.id.tv_facebook_login, "field 'tvFacebookLogin'", TextView.class);
    facebookLoginView = view;
    // The debouncing listener drops a repeated click that arrives before it re-enables, so a
    // double tap starts one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_options, "field 'tvOtherOptions' and method 'onOtherOptionClicked'");
    target.tvOtherOptions = Utils.castView(view, R.id.tv_other_options, "field 'tvOtherOptions'", TextView.class);
    otherOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOtherOptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_options, "field 'tvOptions' and method 'onOptionClicked'");
    target.tvOptions = Utils.castView(view, R.id.tv_options, "field 'tvOptions'", TextView.class);
    optionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClicked();
      }
    });
    // Bound only as a field; this container gets no click listener.
    target.containerPrivacyService = Utils.findRequiredView(source, R.id.container_privacy_service, "field 'containerPrivacyService'");
    // The privacy-policy and user-protocol views share onViewClicked and pass the clicked view, so
    // the handler must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClicked'");
    userProtocolView = view;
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
    SplashActivity target = this.target;
    // A second unbind() fails here instead of clearing an already-null set of views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFacebookLogin = null;
    target.tvOtherOptions = null;
    target.tvOptions = null;
    target.containerPrivacyService = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // callbacks into the released activity.
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    otherOptionsView.setOnClickListener(null);
    otherOptionsView = null;
    optionsView.setOnClickListener(null);
    optionsView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
  }
}
