/*
 * Binds SmsVerifyActivity's five view fields from the layout and routes taps on the resend and
 * use-password views to their handlers through debouncing listeners. Those two views are also kept
 * here, so unbind can detach their listeners after it clears the activity fields. unbind may run
 * only once.
 */
package com.ixrivex.android.module.login.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;
import com.ixrivex.common.base.view.verify.VerifyCodeView;

public class SmsVerifyActivity_ViewBinding implements Unbinder {
  private SmsVerifyActivity target;

  private View sendAgainView;
  private View usePasswordView;

  @UiThread
  public SmsVerifyActivity_ViewBinding(SmsVerifyActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsVerifyActivity_ViewBinding(final SmsVerifyActivity activity, View source) {
    this.target = activity;

    activity.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    activity.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
    activity.tvInputTips = Utils.findRequiredViewAsType(source, R.id.tv_input_tips, "field 'tvInputTips'", TextView.class);
    // Looked up once and then cast, because this view is both a field and a click target.
    View view1 = Utils.findRequiredView(source, R.id.tv_send_again, "field 'tvSendAgain' and method 'onSendAgainClicked'");
    activity.tvSendAgain = Utils.castView(view1, R.id.tv_send_again, "field 'tvSendAgain'", TextView.class);
    this.sendAgainView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handlers take no view argument, so the tapped view p0 is not passed on.
        activity.onSendAgainClicked();
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.tv_use_password, "field 'tvUsePassword' and method 'onUsePasswordClicked'");
    activity.tvUsePassword = Utils.castView(view2, R.id.tv_use_password, "field 'tvUsePassword'", TextView.class);
    this.usePasswordView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onUsePasswordClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsVerifyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target first makes a second unbind throw instead of running on references that are
    // already null.
    this.target = null;

    target.tvPhoneNumber = null;
    target.verifyCodeView = null;
    target.tvInputTips = null;
    target.tvSendAgain = null;
    target.tvUsePassword = null;

    // Detaching the listeners drops their hold on the activity.
    this.sendAgainView.setOnClickListener(null);
    this.sendAgainView = null;
    this.usePasswordView.setOnClickListener(null);
    this.usePasswordView = null;
  }
}
