/*
 * Binds the preview screen's pager and thumbnail list to the activity's fields and routes
 * debounced clicks on tv_add_sound to onViewClicked(View). unbind() clears those fields and the
 * listener, and throws if it is called a second time.
 */
package com.ixrivex.android.module.publish.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

public class PublishPicturePreviewActivity_ViewBinding implements Unbinder {
  private PublishPicturePreviewActivity target;

  private View tvAddSoundView;

  @UiThread
  public PublishPicturePreviewActivity_ViewBinding(PublishPicturePreviewActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPicturePreviewActivity_ViewBinding(
      final PublishPicturePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_sound, "method 'onViewClicked'");
    tvAddSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the activity can switch on its id.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPicturePreviewActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewPager = null;
    target.recyclerView = null;

    // Detaching the listener drops its reference to the activity.
    tvAddSoundView.setOnClickListener(null);
    tvAddSoundView = null;
  }
}
