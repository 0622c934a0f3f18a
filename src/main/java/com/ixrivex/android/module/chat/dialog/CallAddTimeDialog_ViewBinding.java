/*
 * Wires CallAddTimeDialog's views from its window into the dialog's fields and sends taps on five
 * of them to the dialog's single onViewClicked handler. The constructor looks up each required
 * view by id and casts it to the field's type. For each clickable view it also keeps a private
 * reference, so unbind can detach the listener later. unbind reverses all of this: it clears the
 * target's fields, removes each listener and drops the kept views, and it may run only once per
 * binding.
 */
package com.ixrivex.android.module.chat.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.ixrivex.awoo.R;

public final class CallAddTimeDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private CallAddTimeDialog target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the other four View
   * fields below.
   */
  private View rechargeView;

  private View minusView;

  private View plusView;

  private View confirmView;

  /**
   * The mask view has no matching field on the dialog, so this reference is the only handle to it.
   */
  private View maskView;

  @UiThread
  public CallAddTimeDialog_ViewBinding(CallAddTimeDialog target) {
    // Binds against the dialog window's decor view, so every id is searched for in the whole
    // dialog layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallAddTimeDialog_ViewBinding(final CallAddTimeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view has another type, so a layout that drops any of these ids breaks construction.
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", BLTextView.class);
    rechargeView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick. Every clickable
    // view here forwards to the same onViewClicked, which has to tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus, "field 'ivMinus' and method 'onViewClicked'");
    target.ivMinus = Utils.castView(view, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etTime and tvPriceTips are bound as fields only and get no listener.
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", BLEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onViewClicked'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPriceTips = Utils.findRequiredViewAsType(source, R.id.tv_price_tips, "field 'tvPriceTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", BLButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mask_view, "method 'onViewClicked'");
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallAddTimeDialog target = this.target;
    // A second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only seven fields are cleared, because the mask view was never assigned to the dialog.
    target.tvCoinCount = null;
    target.tvRecharge = null;
    target.ivMinus = null;
    target.etTime = null;
    target.ivPlus = null;
    target.tvPriceTips = null;
    target.btnConfirm = null;

    // Removing the listeners stops the views holding the anonymous listeners, which capture the
    // dialog.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    minusView.setOnClickListener(null);
    minusView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    maskView.setOnClickListener(null);
    maskView = null;
  }
}
