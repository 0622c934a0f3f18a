/*
 * Finds the dialect RecyclerView and the tips TextView inside a DialectSelectView, stores them in
 * its fields and nulls both on unbind. Construction fails on a missing or wrong-typed id, and a
 * second unbind throws because target is cleared by the first.
 */
package com.ixrivex.android.module.match.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public final class DialectSelectView_ViewBinding implements Unbinder {
  private DialectSelectView target;

  @UiThread
  public DialectSelectView_ViewBinding(DialectSelectView target) {
    // The view acts as both target and source, so lookups run over its own children.
    this(target, target);
  }

  @UiThread
  public DialectSelectView_ViewBinding(DialectSelectView target, View source) {
    this.target = target;

    target.rvDialect = Utils.findRequiredViewAsType(source, R.id.rv_dialect, "field 'rvDialect'", RecyclerView.class);
    target.tvSelectDialectTips = Utils.findRequiredViewAsType(source, R.id.tv_select_dialect_tips, "field 'tvSelectDialectTips'", TextView.class);
  }

  @Override
  public void unbind() {
    DialectSelectView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvDialect = null;
    target.tvSelectDialectTips = null;
  }
}
