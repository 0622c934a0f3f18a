/*
 * Binds the dialog's image view and tips text from a view hierarchy and later detaches them;
 * unbind clears the dialog's fields and this binding's reference, so a second call throws.
 */
package com.ixrivex.android.module.chat.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public final class UnlockFunctionDialog_ViewBinding implements Unbinder {
  private UnlockFunctionDialog target;

  @UiThread
  public UnlockFunctionDialog_ViewBinding(UnlockFunctionDialog target) {
    // Searches the dialog's whole window through its decor view, so the dialog must already have a
    // window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    UnlockFunctionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTips = null;
  }

  @UiThread
  public UnlockFunctionDialog_ViewBinding(UnlockFunctionDialog target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }
}
