/*
 * Connects RechargeDialog's thirteen view fields and its click handling to the dialog's inflated
 * layout. The constructor looks up each view by id and casts it to its declared type. It sends
 * clicks on the WeChat Pay and Alipay buttons, the two pay-status buttons and the mask view to the
 * dialog's single onViewClicked, passing the clicked view. The five clickable views are also held
 * here, so unbind can detach their listeners after it clears the dialog's fields. unbind can run
 * only once.
 */
package com.ixrivex.android.module.recharge.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.ixrivex.awoo.R;

public final class RechargeDialog_ViewBinding implements Unbinder {
    private RechargeDialog target;
    /**
     * The binding keeps its own references to the clickable views, because unbind nulls the
     * dialog's fields before it removes the listeners.
     */
    private View viewBtnWechatPay;
    private View viewBtnAlipay;
    private View viewBtnPayStatusLeft;
    private View viewBtnPayStatusRight;
    private View viewMaskView;

    @UiThread
    public RechargeDialog_ViewBinding(RechargeDialog rechargeDialog) {
        // Looks views up from the window's decor view, so getWindow must not return null and the
        // content view must be set before binding.
        this(rechargeDialog, rechargeDialog.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        RechargeDialog rechargeDialog = this.target;
        if (rechargeDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw at the check above.
        this.target = null;
        rechargeDialog.tvRechargeTitle = null;
        rechargeDialog.tvCoinCount = null;
        rechargeDialog.recyclerView = null;
        rechargeDialog.btnWechatPay = null;
        rechargeDialog.btnAlipay = null;
        rechargeDialog.rechargeContainer = null;
        rechargeDialog.ivPayStatus = null;
        rechargeDialog.tvPayStatus = null;
        rechargeDialog.tvCoinCountNew = null;
        rechargeDialog.btnPayStatusLeft = null;
        rechargeDialog.btnPayStatusRight = null;
        rechargeDialog.payStatusContainer = null;
        rechargeDialog.maskView = null;
        // Removing each listener drops the anonymous handler that holds a reference to the dialog.
        this.viewBtnWechatPay.setOnClickListener(null);
        this.viewBtnWechatPay = null;
        this.viewBtnAlipay.setOnClickListener(null);
        this.viewBtnAlipay = null;
        this.viewBtnPayStatusLeft.setOnClickListener(null);
        this.viewBtnPayStatusLeft = null;
        this.viewBtnPayStatusRight.setOnClickListener(null);
        this.viewBtnPayStatusRight = null;
        this.viewMaskView.setOnClickListener(null);
        this.viewMaskView = null;
    }

    @UiThread
    public RechargeDialog_ViewBinding(final RechargeDialog rechargeDialog, View view) {
        this.target = rechargeDialog;
        // Each required lookup throws when the id is absent from the layout; the quoted text names
        // the field or method in that error.
        rechargeDialog.tvRechargeTitle = Utils.findRequiredViewAsType(view, R.id.tv_recharge_title, "field 'tvRechargeTitle'", TextView.class);
        rechargeDialog.tvCoinCount = Utils.findRequiredViewAsType(view, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
        rechargeDialog.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The button is found once as a plain View, then castView checks that it is a TextView
        // before the field is assigned, so a wrong widget type fails at bind time.
        View wechatPayView = Utils.findRequiredView(view, R.id.btn_wechat_pay, "field 'btnWechatPay' and method 'onViewClicked'");
        rechargeDialog.btnWechatPay = Utils.castView(wechatPayView, R.id.btn_wechat_pay, "field 'btnWechatPay'", TextView.class);
        this.viewBtnWechatPay = wechatPayView;
        // The debouncing listener drops rapid repeat clicks before it calls onViewClicked with the
        // clicked view.
        wechatPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                rechargeDialog.onViewClicked(clickedView);
            }
        });
        View alipayView = Utils.findRequiredView(view, R.id.btn_alipay, "field 'btnAlipay' and method 'onViewClicked'");
        rechargeDialog.btnAlipay = Utils.castView(alipayView, R.id.btn_alipay, "field 'btnAlipay'", TextView.class);
        this.viewBtnAlipay = alipayView;
        alipayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                rechargeDialog.onViewClicked(clickedView);
            }
        });
        // These four views take no clicks and are only assigned.
        rechargeDialog.rechargeContainer = Utils.findRequiredViewAsType(view, R.id.recharge_container, "field 'rechargeContainer'", LinearLayout.class);
        rechargeDialog.ivPayStatus = Utils.findRequiredViewAsType(view, R.id.iv_pay_status, "field 'ivPayStatus'", ImageView.class);
        rechargeDialog.tvPayStatus = Utils.findRequiredViewAsType(view, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
        rechargeDialog.tvCoinCountNew = Utils.findRequiredViewAsType(view, R.id.tv_coin_count_new, "field 'tvCoinCountNew'", TextView.class);
        View payStatusLeftView = Utils.findRequiredView(view, R.id.btn_pay_status_left, "field 'btnPayStatusLeft' and method 'onViewClicked'");
        // The two pay-status buttons are cast to BLTextView rather than to a plain TextView.
        rechargeDialog.btnPayStatusLeft = Utils.castView(payStatusLeftView, R.id.btn_pay_status_left, "field 'btnPayStatusLeft'", BLTextView.class);
        this.viewBtnPayStatusLeft = payStatusLeftView;
        payStatusLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                rechargeDialog.onViewClicked(clickedView);
            }
        });
        View payStatusRightView = Utils.findRequiredView(view, R.id.btn_pay_status_right, "field 'btnPayStatusRight' and method 'onViewClicked'");
        rechargeDialog.btnPayStatusRight = Utils.castView(payStatusRightView, R.id.btn_pay_status_right, "field 'btnPayStatusRight'", BLTextView.class);
        this.viewBtnPayStatusRight = payStatusRightView;
        payStatusRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                rechargeDialog.onViewClicked(clickedView);
            }
        });
        rechargeDialog.payStatusContainer = Utils.findRequiredViewAsType(view, R.id.pay_status_container, "field 'payStatusContainer'", RelativeLayout.class);
        // The mask view is stored as a plain View with no cast, and its clicks also go to
        // onViewClicked.
        View maskView = Utils.findRequiredView(view, R.id.mask_view, "field 'maskView' and method 'onViewClicked'");
        rechargeDialog.maskView = maskView;
        this.viewMaskView = maskView;
        maskView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                rechargeDialog.onViewClicked(clickedView);
            }
        });
    }
}
