/*
 * Keeps the chosen minute count in one field and rewrites the minute field and the price line from
 * it after each change. On confirm it reports that count once and then closes. The gold balance is
 * read from UserManager only in onCreate, so a recharge opened from here does not refresh it while
 * the dialog stays open.
 */
package com.ixrivex.android.module.chat.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.ixrivex.android.module.recharge.dialog.RechargeDialog;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;

import app.call.CallManager;
import app.common.interfaces.Consumer;
import app.session.UserManager;
import app.util2.ResourceUtils;

/**
 * Lets the caller buy more minutes for the current call: shows the gold balance, a minute count
 * changed with minus and plus, and its price at the call's gold per minute. Confirm hands the
 * minutes to the listener; the mask closes the dialog.
 */
public final class CallAddTimeDialog extends BaseDialog {

    public TextView tvCoinCount;
    public BLTextView tvRecharge;
    public ImageView ivMinus;
    public BLEditText etTime;
    public ImageView ivPlus;
    public TextView tvPriceTips;
    public BLButton btnConfirm;

    /**
     * Starts at 1 and never drops below it: minus stops at 1, while plus has no upper limit.
     */
    private int minutes = 1;
    private Consumer<Integer> confirmListener;

    public CallAddTimeDialog(Context context) {
        super(context, R.style.DefDialogStyle);
    }

    /**
     * Returns this so it can be chained after the constructor; with no listener set, confirm only
     * closes the dialog.
     */
    public CallAddTimeDialog setOnConfirmListener(Consumer<Integer> listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_add_time);
        Window window = getWindow();
        if (window != null) {
            // The window fills the screen, so the layout, including its mask view that closes the
            // dialog on a tap, spans the whole display.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ButterKnife.bind(this);
        tvCoinCount.setText(String.valueOf(UserManager.getGoldNum()));
        updateMinutes();
    }

    private void updateMinutes() {
        etTime.setText(String.valueOf(minutes));
        // The total is minutes times the call's gold per minute, appended to the label; 3 minutes
        // at 20 gold per minute shows the label followed by 60.
        tvPriceTips.setText(ResourceUtils.getString2(R.string.total_price_2)
                + minutes * CallManager.getInstance().getVoiceCallGold());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                // The recharge dialog opens on top of this one, which stays open underneath.
                new RechargeDialog(getActivity()).show();
                break;
            case R.id.iv_minus:
                if (minutes > 1) {
                    minutes--;
                    updateMinutes();
                }
                break;
            case R.id.iv_plus:
                minutes++;
                updateMinutes();
                break;
            case R.id.btn_confirm:
                if (confirmListener != null) {
                    // The listener gets the count before dismiss, so it still sees this dialog's
                    // value.
                    confirmListener.accept(minutes);
                }
                dismiss();
                break;
            case R.id.mask_view:
                dismiss();
                break;
            default:
                break;
        }
    }
}
