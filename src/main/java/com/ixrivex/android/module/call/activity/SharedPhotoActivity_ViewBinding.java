/*
 * Looks up the activity's recycler view and state layout in a view tree and assigns them to the
 * activity's fields, then clears those fields again on unbind. The one-argument constructor
 * searches the window's decor view, so the activity's content must already be set. unbind may run
 * only once: a second call throws because the target reference has already been cleared.
 */
package com.ixrivex.android.module.call.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public final class SharedPhotoActivity_ViewBinding implements Unbinder {
  private SharedPhotoActivity target;

  @UiThread
  public SharedPhotoActivity_ViewBinding(SharedPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharedPhotoActivity_ViewBinding(SharedPhotoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the tree or the view has a different
    // type, so a layout change surfaces here and not as a later null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    SharedPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.stateLayout = null;
  }
}
