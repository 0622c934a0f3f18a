/*
 * A plain Dialog anchored to the bottom at full width that hosts an AudioRecordFragment. onCreate
 * sets the layout, adds a new fragment through the activity's fragment manager, adjusts the window
 * and then binds the container view with ButterKnife.
 */
package com.ixrivex.android.module.publish.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.module.publish.fragment.AudioRecordFragment;
import com.ixrivex.awoo.R;

public class AudioRecordFragmentDialog extends Dialog {

    private final FragmentActivity activity;
    @BindView(R.id.audio_record_container)
    ViewGroup container;
    private AudioRecordFragment fragment;

    public AudioRecordFragmentDialog(@NonNull FragmentActivity context) {
        super(context, R.style.DefActionSheetDialogStyle);
        this.activity = context;
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the dialog does not cancel it, so a stray tap does not close it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_audio_record);
        fragment = new AudioRecordFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, String.valueOf(R.id.audio_record_container)).commitAllowingStateLoss();

        // The window is set to full width and wrap-content height, pinned to the bottom, with no
        // dimming behind it.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.dimAmount = 0f;
            window.setAttributes(layoutParams);
        }
        // Binding must run after setContentView, because ButterKnife looks up
        // audio_record_container in the dialog's window and throws if the view is missing.
        bindViews();
    }
}
