/*
 * Wires PlayListEditFragment to its layout. The constructor assigns seven typed views to the
 * fragment's fields and routes clicks on the back and local controls to onViewClicked, and unbind
 * reverses all of it. Each lookup uses findRequiredView or findRequiredViewAsType, so a missing id
 * or wrong view type fails during binding rather than later.
 */
package com.ixrivex.android.module.call.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public class PlayListEditFragment_ViewBinding implements Unbinder {
   private PlayListEditFragment target;
   private View viewBack;
   private View viewLocal;

   @UiThread
   public PlayListEditFragment_ViewBinding(final PlayListEditFragment target, View source) {
      this.target = target;
      target.tvTitle = (TextView)Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.stateLayout = (StateLayout)Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
      target.recyclerView = (RecyclerView)Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.refreshLayout = (SmartRefreshLayout)Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.slSearch = (StateLayout)Utils.findRequiredViewAsType(source, R.id.sl_search, "field 'slSearch'", StateLayout.class);
      target.rvSearch = (RecyclerView)Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
      target.etSearch = (ClearWriteEditText)Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearWriteEditText.class);
      // The back and local views get only click listeners, not fields, so their references are
      // kept here for unbind to detach.
      View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      this.viewBack = view;
      // DebouncingOnClickListener suppresses repeated clicks until it re-enables itself, so rapid
      // taps reach onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      // The same handler receives this control's clicks, with the clicked view passed through
      // unchanged.
      view = Utils.findRequiredView(source, R.id.tv_local, "method 'onViewClicked'");
      this.viewLocal = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      PlayListEditFragment target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tvTitle = null;
         target.stateLayout = null;
         target.recyclerView = null;
         target.refreshLayout = null;
         target.slSearch = null;
         target.rvSearch = null;
         target.etSearch = null;
         // Listeners are removed before the references are dropped so the views no longer hold the
         // fragment.
         this.viewBack.setOnClickListener(null);
         this.viewBack = null;
         this.viewLocal.setOnClickListener(null);
         this.viewLocal = null;
      }
   }
}
