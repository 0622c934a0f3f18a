/*
 * Binds WelcomeFragment's image and start views from the fragment's view and sends start clicks to
 * onViewClicked. The start view is kept here so unbind() can remove its listener before dropping
 * the target. Unbinding a second time throws.
 */
package com.ixrivex.android.module.splash.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class WelcomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); a null value marks the bindings as cleared.
   */
  private WelcomeFragment target;

  private View startView;

  @UiThread
  public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onViewClicked'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    startView = view;
    // Debouncing drops a repeated tap that arrives before the listener re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.start = null;

    // Detaching the listener keeps the view from calling into the fragment after unbinding.
    startView.setOnClickListener(null);
    startView = null;
  }
}
