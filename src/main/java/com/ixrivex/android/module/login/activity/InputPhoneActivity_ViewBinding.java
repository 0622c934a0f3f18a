/*
 * Binds the four fields of InputPhoneActivity by layout id and connects the continue button, the
 * user-protocol view and the privacy-policy view to their click handlers. The two policy views
 * have no field in the activity, so this binding alone keeps them, which lets unbind detach their
 * listeners. unbind clears the fields and listeners and throws if it is called a second time.
 */
package com.ixrivex.android.module.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class InputPhoneActivity_ViewBinding implements Unbinder {
  private InputPhoneActivity target;

  private View continueView;

  private View userProtocolView;

  private View privacyPolicyView;

  @UiThread
  public InputPhoneActivity_ViewBinding(InputPhoneActivity target) {
    // Uses the window decor view, so setContentView must already have run or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPhoneActivity_ViewBinding(final InputPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhoneNumPrefix = Utils.findRequiredViewAsType(source, R.id.tv_phone_num_prefix, "field 'tvPhoneNumPrefix'", TextView.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    // The continue button serves as both a field and a click source, and the message names both
    // members so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    // This id has only a method binding, so the view is stored here and nowhere in the activity.
    view = Utils.findRequiredView(source, R.id.user_protocol, "method 'onUserProtocolClicked'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserProtocolClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onPrivacyClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneActivity target = this.target;
    // target is nulled first, so a repeat call fails here before touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumPrefix = null;
    target.etPhoneNum = null;
    target.btnContinue = null;
    target.cbAgree = null;

    // Removing the listeners stops the views from holding the listeners that reference the
    // activity.
    continueView.setOnClickListener(null);
    continueView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
