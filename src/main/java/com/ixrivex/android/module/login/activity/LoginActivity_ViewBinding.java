/*
 * Binds the password field, login button and Facebook button of LoginActivity, and sends clicks on
 * the login button, the forgot-password text and the use-SMS text to their handlers. The
 * forgot-password and use-SMS views exist only as click sources, so this binding keeps all three
 * clickable views and unbind can clear their listeners. unbind nulls the three fields and throws
 * if it is called again.
 */
package com.ixrivex.android.module.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.ixrivex.awoo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginView;

  private View forgetPwdView;

  private View useSmsLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks up every view from the window decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The login button is both a field and a click source, and the message names both members so a
    // missing id reports both.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    // Bound as a field only, so this binding sets no click listener on it; LoginActivity registers
    // its callback.
    target.btnFacebookLogin = Utils.findRequiredViewAsType(source, R.id.btn_facebook_login, "field 'btnFacebookLogin'", LoginButton.class);
    // These two views have method bindings only, so their references live here alone.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onForgetPwdClicked'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_sms_login, "method 'onUseSmsClicked'");
    useSmsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseSmsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a repeat call throw here instead of reaching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.btnLogin = null;
    target.btnFacebookLogin = null;

    // Detaching the listeners drops their references to the activity.
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    useSmsLoginView.setOnClickListener(null);
    useSmsLoginView = null;
  }
}
