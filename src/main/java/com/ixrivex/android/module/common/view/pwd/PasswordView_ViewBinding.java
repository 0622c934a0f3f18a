/*
 * Fills PasswordView's two view fields by looking up required children by id under a source view,
 * and nulls them again on unbind. The one-argument constructor uses the target itself as the
 * source. Unbind may succeed only once per binding.
 */
package com.ixrivex.android.module.common.view.pwd;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class PasswordView_ViewBinding implements Unbinder {
  private PasswordView target;

  @UiThread
  public PasswordView_ViewBinding(PasswordView target) {
    this(target, target);
  }

  @UiThread
  public PasswordView_ViewBinding(PasswordView target, View source) {
    this.target = target;

    // Both lookups are required, so an absent id fails binding; the quoted field name labels that
    // failure.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbShowPassword = Utils.findRequiredViewAsType(source, R.id.cb_show_password, "field 'cbShowPassword'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordView target = this.target;
    // The first unbind nulls the target, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.cbShowPassword = null;
  }
}
