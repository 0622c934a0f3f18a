/*
 * Binds the views of ForgetPasswordActivity by layout id and sends clicks on the send-code text
 * and the finish button to the activity's onSendAgainClicked and inputAllFinish. The constructor
 * fills the activity's fields and keeps the two clickable views here, so unbind can remove their
 * listeners later. unbind nulls the same fields, and it may run only once for each binding.
 */
package com.ixrivex.android.module.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.pwd.PasswordView;
import com.ixrivex.awoo.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View sendVcodeView;

  private View finishView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The one-argument form searches the whole window decor view, so the content layout must
    // already be set; a missing id makes the lookup throw with the quoted description.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
    // One lookup serves both the field and the click target, and the message names both members so
    // a missing id reports both.
    view = Utils.findRequiredView(source, R.id.tv_send_vcode, "field 'tvSendVcode' and method 'onSendAgainClicked'");
    target.tvSendVcode = Utils.castView(view, R.id.tv_send_vcode, "field 'tvSendVcode'", TextView.class);
    sendVcodeView = view;
    // The debouncing listener ignores a rapid repeat click instead of calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendAgainClicked();
      }
    });
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'passwordView'", PasswordView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'inputAllFinish'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputAllFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumber = null;
    target.etVcode = null;
    target.tvSendVcode = null;
    target.passwordView = null;
    target.btnFinish = null;

    // Clearing the listeners drops the anonymous listeners that still reference the activity.
    sendVcodeView.setOnClickListener(null);
    sendVcodeView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
