/*
 * Looks up the activity's four view fields by id under a root view and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the root. findRequiredViewAsType throws
 * if a view is missing or has the wrong type. Each binding can be unbound once.
 */
package com.ixrivex.android.module.chat.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.android.widget.sw.BetterSwitch;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public final class FriendPlayingActivity_ViewBinding implements Unbinder {
  private FriendPlayingActivity target;

  @UiThread
  public FriendPlayingActivity_ViewBinding(FriendPlayingActivity target) {
    // The decor view is the root, so the lookup covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendPlayingActivity_ViewBinding(FriendPlayingActivity target, View source) {
    this.target = target;

    target.swAllow = Utils.findRequiredViewAsType(source, R.id.sw_allow, "field 'swAllow'", BetterSwitch.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FriendPlayingActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swAllow = null;
    target.stateLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
