/*
 * Binds the notification fragment's recycler view and refresh layout from the inflated layout, and
 * clears both on unbind.
 */
package com.ixrivex.android.module.match.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;

public class InvitationNotifyFragment_ViewBinding implements Unbinder {
  private InvitationNotifyFragment fragment;

  @UiThread
  public InvitationNotifyFragment_ViewBinding(InvitationNotifyFragment target, View source) {
    this.fragment = target;

    // Each lookup throws if its view is missing or has the wrong type, so an incomplete layout
    // fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationNotifyFragment target = this.fragment;
    // A second unbind throws, and clearing the fields stops the fragment from holding released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
