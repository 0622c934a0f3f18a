/*
 * Binds the fragment's two @BindView fields: the constructor looks up the refresh layout and
 * recycler view in the source view by id and assigns them, and unbind clears both again.
 */
package com.ixrivex.android.module.user.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;

public class UserInteractionFragment_ViewBinding implements Unbinder {
  private UserInteractionFragment target;

  @UiThread
  public UserInteractionFragment_ViewBinding(UserInteractionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing, and the description text names the field
    // in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInteractionFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
