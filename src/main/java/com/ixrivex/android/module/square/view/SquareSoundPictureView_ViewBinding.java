/*
 * Connects SquareSoundPictureView to its inflated layout by filling its three fields from the
 * children with matching ids. No click listeners are set here; the item sets its own click
 * handling in code.
 */
package com.ixrivex.android.module.square.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class SquareSoundPictureView_ViewBinding implements Unbinder {
  private SquareSoundPictureView target;

  @UiThread
  public SquareSoundPictureView_ViewBinding(SquareSoundPictureView target) {
    this(target, target);
  }

  @UiThread
  public SquareSoundPictureView_ViewBinding(SquareSoundPictureView target, View source) {
    // A missing or mistyped child makes the lookups below throw, and the quoted text names the
    // field.
    this.target = target;

    target.tvDialect = Utils.findRequiredViewAsType(source, R.id.tv_dialect, "field 'tvDialect'", TextView.class);
    target.nineGridView = Utils.findRequiredViewAsType(source, R.id.nine_grid_view, "field 'nineGridView'", VideoNineGridView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareSoundPictureView target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialect = null;
    target.nineGridView = null;
    target.btnPlay = null;
  }
}
