/*
 * Connects a ShareDialog to its views. The constructor looks up the recycler, copy-link and cancel
 * views by id, stores them in the dialog's fields and routes clicks on copy link and cancel to
 * onViewClicked. unbind reverses this by clearing the fields and the listeners, and it can succeed
 * only once.
 */
package com.ixrivex.android.module.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View flCopyLinkView;

  private View tvCancelView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's content view has to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the layout lacks the id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_copy_link, "field 'flCopyLink' and method 'onViewClicked'");
    target.flCopyLink = Utils.castView(view, R.id.fl_copy_link, "field 'flCopyLink'", FrameLayout.class);
    flCopyLinkView = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked runs its own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onViewClicked(v);
      }
    });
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
    ShareDialog target = this.target;
    // A second call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.flCopyLink = null;
    target.tvCancel = null;

    // The listeners are removed so the views no longer reach the dialog through their click
    // callbacks.
    flCopyLinkView.setOnClickListener(null);
    flCopyLinkView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
