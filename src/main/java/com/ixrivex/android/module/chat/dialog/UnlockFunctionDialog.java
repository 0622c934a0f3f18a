package com.ixrivex.android.module.chat.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;

/**
 * Tells the user that a chat function was unlocked: a picture of the function and a line of
 * tips. A touch outside closes it.
 */
public final class UnlockFunctionDialog extends BaseDialog {

    public ImageView imageView;
    public TextView tvTips;

    private int imageRes;
    private CharSequence tips;

    public UnlockFunctionDialog(Context context) {
        super(context, R.style.DefDialogStyle);
    }

    public UnlockFunctionDialog setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public UnlockFunctionDialog setTips(CharSequence tips) {
        this.tips = tips;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_unlock_function);
        ButterKnife.bind(this);
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
        tvTips.setText(tips);
    }
}
