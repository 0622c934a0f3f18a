/*
 * Wires SignInUpActivity's layout views into its fields and its click handler, and later undoes
 * that wiring. The constructor looks up each required view under the source view, assigns the
 * activity's fields, and attaches a debouncing click listener to four views, each forwarding the
 * tapped view to onViewClicked. It keeps its own references to those four views so unbind can
 * detach their listeners. unbind may run only once: it clears the target first, then nulls the
 * activity fields and removes each listener.
 */
package com.ixrivex.android.module.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.ixrivex.android.module.common.view.pwd.PasswordView;
import com.ixrivex.awoo.R;

public class SignInUpActivity_ViewBinding implements Unbinder {
  private SignInUpActivity target;

  private View forgetPwdView;
  private View continueView;
  private View privacyPolicyView;
  private View userProtocolView;
  @UiThread
  public SignInUpActivity_ViewBinding(SignInUpActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set before
    // this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInUpActivity_ViewBinding(final SignInUpActivity activity, View source) {
    this.target = activity;

    // findRequiredViewAsType fails when the id is missing or has another type; the quoted text
    // names the field in that failure message.
    activity.passwordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'passwordView'", PasswordView.class);
    // The password EditText is not bound here; the activity takes it from passwordView instead.
    activity.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    // Looked up once and then cast, because the same view serves both as a field and as a click
    // target.
    View view1 = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    activity.tvForgetPwd = Utils.castView(view1, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    this.forgetPwdView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'onViewClicked'");
    activity.tvContinue = Utils.castView(view2, R.id.tv_continue, "field 'tvContinue'", BLTextView.class);
    this.continueView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    activity.tvPrivacyPolicy = Utils.castView(view3, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    this.privacyPolicyView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // This view gets a click listener but no activity field, so the reference kept here is the
    // only one unbind can use.
    View view4 = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClicked'");
    this.userProtocolView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInUpActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target before anything else makes a repeated unbind hit the exception above instead
    // of working on references that are already null.
    this.target = null;

    target.passwordView = null;
    target.etMail = null;
    target.tvForgetPwd = null;
    target.tvContinue = null;
    target.tvPrivacyPolicy = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the activity.
    this.forgetPwdView.setOnClickListener(null);
    this.forgetPwdView = null;
    this.continueView.setOnClickListener(null);
    this.continueView = null;
    this.privacyPolicyView.setOnClickListener(null);
    this.privacyPolicyView = null;
    this.userProtocolView.setOnClickListener(null);
    this.userProtocolView = null;
  }
}
