/*
 * Wraps the Material bottom sheet dialog so that each setContentView call also grabs the
 * BottomSheetBehavior of the sheet container. When full height is turned off, it also hooks a
 * callback that closes the dialog once the sheet is hidden or collapsed, and sets the peek height
 * to zero. show and dismiss act only while the context's Activity is alive.
 */
package com.ixrivex.common.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util2.ViewUtils;

public class BaseBottomSheetDialog extends BottomSheetDialog {
    /**
     * Null until a setContentView call finds the sheet container; setupBottomSheet dereferences
     * it, so it requires this to be set first.
     */
    protected BottomSheetBehavior behavior;
    protected Activity activity;
    /**
     * Read only inside initBehavior, so it must be set before setContentView; while it is true the
     * sheet callback and zero peek height are skipped.
     */
    private boolean fullHeight = true;

    public BaseBottomSheetDialog(@NonNull Context context) {
        this(context, 0);
    }

    public BaseBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        activity = ViewUtils.findActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // With a layout id there is no view in hand, so null tells initBehavior to look the sheet
        // container up in the window instead.
        this.initBehavior((View) null);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.initBehavior(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.initBehavior(view);
    }

    private void initBehavior(View view) {
        View contentView;
        // A passed view's parent is taken as the sheet container; without a view the container is
        // found by the Material design_bottom_sheet id, and nothing happens if there is no window.
        if (view == null) {
            if (this.getWindow() != null) {
                contentView = this.getWindow().findViewById(R.id.design_bottom_sheet);
            } else {
                contentView = null;
            }
        } else {
            contentView = (View) view.getParent();
        }

        if (contentView != null) {
            this.behavior = BottomSheetBehavior.from(contentView);
            if (!this.fullHeight) {
                this.setupBottomSheet();
            }
        }

    }

    public void setupBottomSheet() {
        this.behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 5 and 4 are BottomSheetBehavior's hidden and collapsed states: hiding cancels
                // the dialog, collapsing dismisses it.
                if (newState == 5) {
                    BaseBottomSheetDialog.this.cancel();
                } else if (newState == 4) {
                    BaseBottomSheetDialog.this.dismiss();
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // With zero peek height the collapsed sheet shows nothing, and the callback above then
        // closes the dialog on collapse.
        this.behavior.setPeekHeight(0);
    }

    @Override
    public void show() {
        // Skipped when the context's Activity is not alive; any exception from super.show is
        // printed and swallowed rather than thrown.
        if (ViewUtils.isContextActivityAlive(getContext())) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        if (ViewUtils.isContextActivityAlive(getContext())) {
            super.dismiss();
        }
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void setFullHeight(boolean fullHeight) {
        this.fullHeight = fullHeight;
    }
}
