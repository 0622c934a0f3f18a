/*
 * Binds PictureDubbingFragment's PhotoView from the inflated view by id, failing if it is missing
 * or not a PhotoView; unbind clears it.
 */
package com.ixrivex.android.module.publish.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.ixrivex.awoo.R;

public class PictureDubbingFragment_ViewBinding implements Unbinder {
  private PictureDubbingFragment target;

  @UiThread
  public PictureDubbingFragment_ViewBinding(PictureDubbingFragment target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureDubbingFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
