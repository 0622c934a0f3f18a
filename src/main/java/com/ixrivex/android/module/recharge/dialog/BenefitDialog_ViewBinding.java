/*
 * Connects BenefitDialog's fields and click handling to its inflated layout. The constructor fills
 * recyclerView and routes the close image to onViewClicked through a debouncing listener. unbind
 * undoes both steps and may be called only once.
 */
package com.ixrivex.android.module.recharge.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public final class BenefitDialog_ViewBinding implements Unbinder {
    private BenefitDialog target;
    private View viewIvClose;

    @UiThread
    public BenefitDialog_ViewBinding(BenefitDialog benefitDialog) {
        // Uses the dialog window's decor view as the lookup root, so the window must exist and its
        // content view must already be set.
        this(benefitDialog, benefitDialog.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BenefitDialog benefitDialog = this.target;
        if (benefitDialog == null) {
            // A second unbind fails here, because the first call clears target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        benefitDialog.recyclerView = null;
        this.viewIvClose.setOnClickListener(null);
        this.viewIvClose = null;
    }

    @UiThread
    public BenefitDialog_ViewBinding(final BenefitDialog benefitDialog, View view) {
        this.target = benefitDialog;
        // Throws when the id is missing or the view has another type; the quoted text names the
        // field in that error.
        benefitDialog.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View closeView = Utils.findRequiredView(view, R.id.iv_close, "method 'onViewClicked'");
        this.viewIvClose = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                benefitDialog.onViewClicked(clickedView);
            }
        });
    }
}
