/*
 * Binds the views of MusicPlayListDialogFragment from a layout root. The mask view is stored on
 * the fragment and given a debounced click listener that forwards to onViewClicked, and the pager
 * is looked up with a type check.
 */
package com.ixrivex.android.module.call.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

public final class MusicPlayListDialogFragment_ViewBinding implements Unbinder {
   private MusicPlayListDialogFragment target;
   private View viewMask;

   @UiThread
   public MusicPlayListDialogFragment_ViewBinding(final MusicPlayListDialogFragment target, View source) {
      this.target = target;
      // findRequiredView throws when the id is absent, so a layout without the mask fails at bind
      // time.
      View view = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onViewClicked'");
      target.maskView = view;
      this.viewMask = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      target.viewPager = (HackyViewPager)Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
   }

   /**
    * A second unbind throws; otherwise it nulls the fragment's fields and removes the mask
    * listener so the views stop referencing the fragment.
    */
   @Override
   public void unbind() {
      MusicPlayListDialogFragment target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.maskView = null;
         target.viewPager = null;
         this.viewMask.setOnClickListener(null);
         this.viewMask = null;
      }
   }
}
