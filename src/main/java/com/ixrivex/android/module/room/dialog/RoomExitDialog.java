/*
 * Dialog shown when leaving a room, offering to close it, exit fully, or keep the room running in
 * a floating window. After onCreate inflates the layout, initView binds the views and attaches one
 * debounced listener per action. The keep path checks overlay permission, then finishes the room
 * activity and shows the floating window on another live activity. The exit path finishes the
 * activity and releases the room manager. The activity field must be set, for instance through
 * setActivity, before the keep or exit paths run, because both finish it.
 */
package com.ixrivex.android.module.room.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.widget.dialog.SimpleDialog;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;

import app.manager.ActivityManager2;
import app.util2.ActivityStackUtils;
import app.room.chat.handlers.RoomManager;
import android.provider.Settings;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomExitDialog extends BaseDialog {
    @BindView(R.id.root_view)
    @NotNull
    public View rootView;
    @BindView(R.id.tv_exit)
    @NotNull
    public TextView tvExit;
    @BindView(R.id.tv_keep)
    @NotNull
    public TextView tvKeep;

    // Static accessors used by the click listener classes
    public static final void performClickMinimize(RoomExitDialog dialog) {
        dialog.clickMinimize();
    }

    /**
     * Exposes the dialog's activity to the listener classes and the anonymous button handlers,
     * which finish it.
     */
    public static final Activity getActivity(RoomExitDialog dialog) {
        return dialog.activity;
    }

    public static final void performMinimize(RoomExitDialog dialog) {
        dialog.minimize();
    }

    private final void clickMinimize() {
        minimizeCheckPermission();
    }

    private final void initView() {
        // Binding must happen after setContentView in onCreate; otherwise the required views are
        // not found and binding throws.
        ButterKnife.bind(this);
        View view = this.rootView;
        // All three listeners share a 500 ms window; tapping the root view only closes the dialog.
        view.setOnClickListener(new RoomExitDialog$DismissClickListener(view, 500, this));
        TextView textView = this.tvKeep;
        textView.setOnClickListener(new RoomExitDialog$MinimizeClickListener(textView, 500, this));
        TextView textView2 = this.tvExit;
        textView2.setOnClickListener(new RoomExitDialog$ExitClickListener(textView2, 500, this));
    }

    private final void minimize() {
        dismiss();
        this.activity.finish();
        // The fallback to the visible activity covers a room screen with no live predecessor in
        // the stack; if both lookups return null, the room screen closes without a floating
        // window.
        Activity previousAliveActivity = ActivityStackUtils.getPreviousAliveActivity(this.activity);
        if (previousAliveActivity == null) {
            ActivityManager2 instance = ActivityManager2.getInstance();
            previousAliveActivity = instance.getVisibleActivity();
        }
        if (previousAliveActivity != null) {
            RoomManager.INSTANCE.showFloat(previousAliveActivity);
        }
    }

    private final void minimizeCheckPermission() {
        Activity activity = this.activity;
        // Without overlay permission, a non-cancelable prompt is shown instead of minimizing
        // directly.
        if (Settings.canDrawOverlays(activity)) {
            minimize();
        } else {
            new SimpleDialog.Builder(this.activity).setTitleRes(R.string.authorize_the_floating_window_permissions).setNegativeTextRes(R.string.not_authorized).setPositiveTextRes(R.string.go_open).setCancelable2(false).setPositiveListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The positive button runs the same minimize path used when permission is
                    // already granted.
                    RoomExitDialog.performMinimize(RoomExitDialog.this);
                }
            }).setNegativeListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Declining closes the dialog and the room screen without showing a floating
                    // window and without releasing the room manager, unlike the exit button.
                    RoomExitDialog.this.dismiss();
                    RoomExitDialog.getActivity(RoomExitDialog.this).finish();
                }
            }).show();
        }
    }

    @NotNull
    public final View getRootView() {
        return this.rootView;
    }

    @NotNull
    public final TextView getTvExit() {
        return this.tvExit;
    }

    @NotNull
    public final TextView getTvKeep() {
        return this.tvKeep;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Touching outside dismisses the dialog without going through the debounced listeners.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_room_exit);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.FadeWindowAnimation);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // A full-width, content-height window lets the layout's root view span the screen
            // width.
            window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initView();
    }

    public static final void setActivity(RoomExitDialog dialog, Activity activity) {
        dialog.activity = activity;
    }

    public final void setTvKeep(@NotNull TextView textView) {
        this.tvKeep = textView;
    }

    public RoomExitDialog(@NotNull Context context) {
        super(context, R.style.DefDialogStyle);
    }

    public final void setRootView(@NotNull View view) {
        this.rootView = view;
    }

    public final void setTvExit(@NotNull TextView textView) {
        this.tvExit = textView;
    }
}
