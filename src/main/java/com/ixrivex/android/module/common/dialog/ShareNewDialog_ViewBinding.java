/*
 * Looks up the recycler and cancel views of a ShareNewDialog and stores them in its fields. Cancel
 * clicks go to onViewClicked through a debouncing listener. unbind clears the fields and the
 * listener and throws if it is called a second time.
 */
package com.ixrivex.android.module.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class ShareNewDialog_ViewBinding implements Unbinder {
  private ShareNewDialog target;

  private View tvCancelView;

  @UiThread
  public ShareNewDialog_ViewBinding(ShareNewDialog target) {
    // Uses the window's decor view as the lookup root, so the content view has to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareNewDialog_ViewBinding(final ShareNewDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the layout lacks the id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareNewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the exception above.
    this.target = null;

    target.recyclerView = null;
    target.tvCancel = null;

    // Removing the listener stops the cancel view from reaching the dialog after unbinding.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
