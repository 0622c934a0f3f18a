/*
 * Connects MaterialPublishActivity's materialView field and routes clicks on tv_publish to its
 * onViewClicked method. unbind sets the field back to null and removes the click listener.
 */
package com.ixrivex.android.module.chat.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.chat.view.MaterialView;
import com.ixrivex.awoo.R;

public final class MaterialPublishActivity_ViewBinding implements Unbinder {
  private MaterialPublishActivity target;

  private View sourceView;

  @UiThread
  public MaterialPublishActivity_ViewBinding(MaterialPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialPublishActivity_ViewBinding(final MaterialPublishActivity target, View source) {
    this.target = target;

    target.materialView = Utils.findRequiredViewAsType(source, R.id.material_view, "field 'materialView'", MaterialView.class);
    // The publish view is kept in a field so that unbind can remove its listener later.
    sourceView = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    // DebouncingOnClickListener drops taps that follow one another in quick succession, so a
    // double tap calls onViewClicked once.
    sourceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MaterialPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialView = null;
    // Removing the listener ends the listener's reference to the activity once unbinding is done.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
