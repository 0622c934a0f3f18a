/*
 * A bottom sheet with two choices; each closes the dialog and then runs the callback set for it.
 * The callbacks may be set at any time before a tap, and a missing one just closes the dialog.
 */
package com.ixrivex.android.module.room.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;

/**
 * The owner's choice on an empty seat: take it or lock it.
 */
public final class RoomMicOperateDialog extends BaseDialog {
    TextView tvTakeMic;
    TextView tvLockMic;

    private Runnable onTakeMicClick;
    private Runnable onLockClick;

    public RoomMicOperateDialog(Context context) {
        super(context, R.style.DefDialogStyle);
    }

    public void setOnTakeMicClick(Runnable onTakeMicClick) {
        this.onTakeMicClick = onTakeMicClick;
    }

    public void setOnLockClick(Runnable onLockClick) {
        this.onLockClick = onLockClick;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside closes the dialog without running either callback.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_room_mic_operate);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            // Full width, content height, pinned to the bottom; without a window the default
            // layout stays.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        tvTakeMic.setOnClickListener(v -> {
            // Dismiss comes first, so the callback runs with this dialog already closing.
            dismiss();
            if (onTakeMicClick != null) {
                onTakeMicClick.run();
            }
        });
        tvLockMic.setOnClickListener(v -> {
            dismiss();
            if (onLockClick != null) {
                onLockClick.run();
            }
        });
    }
}
