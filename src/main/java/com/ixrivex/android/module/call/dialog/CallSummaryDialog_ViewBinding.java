/*
 * Finds the dialog's five views in a view tree and assigns them to its fields, and attaches a
 * debounced click listener on tv_continue that calls onContinueClicked. ButterKnife.bind in the
 * dialog's initView creates this object, so the fields stay null until then. unbind clears the
 * fields and detaches the listener, and throws if it runs a second time.
 */
package com.ixrivex.android.module.call.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class CallSummaryDialog_ViewBinding implements Unbinder {
  private CallSummaryDialog target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View continueView;

  @UiThread
  public CallSummaryDialog_ViewBinding(CallSummaryDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallSummaryDialog_ViewBinding(final CallSummaryDialog target, View source) {
    this.target = target;

    View view;
    target.tvTalkTime = Utils.findRequiredViewAsType(source, R.id.tv_talk_time, "field 'tvTalkTime'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_type_value, "field 'tvTypeValue'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", ScaleRatingBar.class);
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onContinueClicked'");
    continueView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onContinueClicked, which
    // also runs its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CallSummaryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTalkTime = null;
    target.tvTypeName = null;
    target.tvTypeValue = null;
    target.tvRate = null;
    target.ratingBar = null;

    // Detaching the listener releases its reference to the dialog held by the anonymous class.
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
