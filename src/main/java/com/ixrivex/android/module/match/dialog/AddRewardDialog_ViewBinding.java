/*
 * Connects AddRewardDialog's annotated view fields and its two click handlers to the dialog's
 * layout. The constructor looks up each view by id in the given root and routes taps on both
 * buttons to onViewClicked through DebouncingOnClickListener. unbind reverses this by nulling the
 * dialog's fields and removing both listeners.
 */
package com.ixrivex.android.module.match.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class AddRewardDialog_ViewBinding implements Unbinder {
  private AddRewardDialog target;

  private View viewPositive;

  private View viewNegative;

  /**
   * Uses the window's decor view as the root, so it works only after setContentView has inflated
   * dialog_add_reward.
   */
  @UiThread
  public AddRewardDialog_ViewBinding(AddRewardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRewardDialog_ViewBinding(final AddRewardDialog target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing from the layout, so every id used here
    // must exist in it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTotalCoin = Utils.findRequiredViewAsType(source, R.id.tv_total_coin, "field 'tvTotalCoin'", TextView.class);
    target.etPayCount = Utils.findRequiredViewAsType(source, R.id.et_pay_count, "field 'etPayCount'", EditText.class);
    target.tvPayHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_hint, "field 'tvPayHint'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'btnPositive' and method 'onViewClicked'");
    target.btnPositive = Utils.castView(view, R.id.btn_positive, "field 'btnPositive'", TextView.class);
    // The button views are kept so unbind can detach their listeners.
    viewPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "method 'onViewClicked'");
    viewNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clearing target first makes a second unbind throw instead of nulling the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddRewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTotalCoin = null;
    target.etPayCount = null;
    target.tvPayHint = null;
    target.tvTips = null;
    target.btnPositive = null;

    viewPositive.setOnClickListener(null);
    viewPositive = null;
    viewNegative.setOnClickListener(null);
    viewNegative = null;
  }
}
