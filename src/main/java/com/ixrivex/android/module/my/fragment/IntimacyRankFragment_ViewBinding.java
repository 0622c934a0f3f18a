/*
 * Binds the fragment's state layout, recycler view and refresh layout by id from the given root
 * view, looking each one up as required with its expected type, and nulls them again in unbind.
 * The constructor must run before the fragment touches those fields.
 */
package com.ixrivex.android.module.my.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public final class IntimacyRankFragment_ViewBinding implements Unbinder {
   private IntimacyRankFragment target;

   @UiThread
   public IntimacyRankFragment_ViewBinding(IntimacyRankFragment target, View source) {
      this.target = target;
      target.stateLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
      target.recyclerView = (RecyclerView)butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
   }

   @Override
   public void unbind() {
      IntimacyRankFragment target = this.target;
      if (target == null) {
         // A second unbind throws, because the first call set target to null.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.stateLayout = null;
         target.recyclerView = null;
         target.refreshLayout = null;
      }
   }
}
