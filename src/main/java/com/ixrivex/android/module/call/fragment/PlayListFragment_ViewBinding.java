/*
 * Wires PlayListFragment to its layout. Five views are assigned to the fragment's fields, and the
 * close and add controls forward clicks to onViewClicked through debounced listeners.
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
import com.ixrivex.android.module.call.view.ChatMusicPlayView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public class PlayListFragment_ViewBinding implements Unbinder {
   private PlayListFragment target;
   private View viewClose;
   private View viewAdd;

   /**
    * Any missing id or mismatched view type makes a required lookup throw, so binding fails as a
    * whole.
    */
   @UiThread
   public PlayListFragment_ViewBinding(final PlayListFragment target, View source) {
      this.target = target;
      target.tvTitle = (TextView)Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.stateLayout = (StateLayout)Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
      target.recyclerView = (RecyclerView)Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.refreshLayout = (SmartRefreshLayout)Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.chatMusicPlayView = (ChatMusicPlayView)Utils.findRequiredViewAsType(source, R.id.chat_music_play_view, "field 'chatMusicPlayView'", ChatMusicPlayView.class);
      // Close and add have no fields on the fragment; viewClose and viewAdd keep them only so
      // unbind can remove their listeners.
      View view = Utils.findRequiredView(source, R.id.iv_play_list_close, "method 'onViewClicked'");
      this.viewClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_play_list_add, "method 'onViewClicked'");
      this.viewAdd = view;
      // Both controls share onViewClicked, which receives the clicked view to tell them apart.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
   }

   /**
    * Throws on a second call; otherwise it clears the five fields, then detaches both listeners so
    * the views stop referencing the fragment.
    */
   @Override
   @CallSuper
   public void unbind() {
      PlayListFragment target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tvTitle = null;
         target.stateLayout = null;
         target.recyclerView = null;
         target.refreshLayout = null;
         target.chatMusicPlayView = null;
         this.viewClose.setOnClickListener(null);
         this.viewClose = null;
         this.viewAdd.setOnClickListener(null);
         this.viewAdd = null;
      }
   }
}
