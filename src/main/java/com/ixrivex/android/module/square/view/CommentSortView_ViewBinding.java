/*
 * Binds the time and hot labels of a CommentSortView by id and sends debounced clicks on either
 * label to onSortViewClicked, passing the clicked view. unbind nulls both fields and detaches both
 * listeners, and it throws if called a second time.
 */
package com.ixrivex.android.module.square.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class CommentSortView_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which marks the bindings as cleared.
   */
  private CommentSortView target;

  /**
   * The two label views are saved here so their listeners can be removed after the target's fields
   * have been nulled.
   */
  private View sortTimeView;

  private View sortHotView;

  @UiThread
  public CommentSortView_ViewBinding(CommentSortView target) {
    this(target, target);
  }

  @UiThread
  public CommentSortView_ViewBinding(final CommentSortView target, View source) {
    this.target = target;

    View view;
    // A single local view variable is reused for both lookups; each label gets its own listener.
    view = Utils.findRequiredView(source, R.id.tv_sort_time, "field 'tvSortTime'");
    target.tvSortTime = Utils.castView(view, R.id.tv_sort_time, "field 'tvSortTime'", TextView.class);
    sortTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSortViewClicked(clicked);
      }
    });
    // Both labels forward to the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_sort_hot, "field 'tvSortHot'");
    target.tvSortHot = Utils.castView(view, R.id.tv_sort_hot, "field 'tvSortHot'", TextView.class);
    sortHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSortViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentSortView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSortTime = null;
    target.tvSortHot = null;

    sortTimeView.setOnClickListener(null);
    sortTimeView = null;
    sortHotView.setOnClickListener(null);
    sortHotView = null;
  }
}
