/*
 * Links each view of an ExchangeGoldDialog to its field and connects clicks, in the form
 * ButterKnife.bind expects for the dialog class. The constructor finds each view by id in the
 * given root, casts it to the field's type and stores it. Minus, plus, confirm and the mask each
 * get a debouncing listener that forwards to onViewClicked. unbind undoes all of this once.
 */
package com.ixrivex.android.module.my.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLEditText;
import com.ixrivex.awoo.R;

public final class ExchangeGoldDialog_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ExchangeGoldDialog target;

    private View ivMinusView;
    private View ivPlusView;
    private View btnConfirmView;
    private View maskView;

    @UiThread
    public ExchangeGoldDialog_ViewBinding(ExchangeGoldDialog target) {
        // A dialog's views are looked up under its window's decor view, so getWindow must not be
        // null here.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeGoldDialog_ViewBinding(final ExchangeGoldDialog target, View source) {
        this.target = target;

        target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
        View view;
        // If the id is not in the layout, this throws an IllegalStateException, and the message
        // names the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_minus, "field 'ivMinus' and method 'onViewClicked'");
        target.ivMinus = Utils.castView(view, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
        ivMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etDiamond = Utils.findRequiredViewAsType(source, R.id.et_diamond, "field 'etDiamond'", BLEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onViewClicked'");
        target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
        ivPlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPriceTips = Utils.findRequiredViewAsType(source, R.id.tv_price_tips, "field 'tvPriceTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", BLButton.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The mask only has a click handler and no field, so just its listener is attached; the
        // view is kept so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.mask_view, "method 'onViewClicked'");
        maskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ExchangeGoldDialog target = this.target;
        // unbind may run only once; after that, the cleared target makes any further call fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCoinCount = null;
        target.ivMinus = null;
        target.etDiamond = null;
        target.ivPlus = null;
        target.tvPriceTips = null;
        target.btnConfirm = null;

        // Removing the listeners stops the view hierarchy from keeping the dialog reachable
        // through the anonymous listener classes.
        ivMinusView.setOnClickListener(null);
        ivMinusView = null;
        ivPlusView.setOnClickListener(null);
        ivPlusView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        maskView.setOnClickListener(null);
        maskView = null;
    }
}
