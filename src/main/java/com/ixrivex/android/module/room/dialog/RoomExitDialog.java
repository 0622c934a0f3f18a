package com.ixrivex.android.module.room.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import app.floating.permission.util.PermissionUtils;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0014\u001a\u00020\u0015H\u0002J\b\u0010\u0016\u001a\u00020\u0015H\u0002J\b\u0010\u0017\u001a\u00020\u0015H\u0002J\b\u0010\u0018\u001a\u00020\u0015H\u0002J\u0012\u0010\u0019\u001a\u00020\u00152\b\u0010\u001a\u001a\u0004\u0018\u00010\u001bH\u0014R\u001e\u0010\u0005\u001a\u00020\u00068\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u001e\u0010\u000b\u001a\u00020\f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u001e\u0010\u0011\u001a\u00020\f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u000e\"\u0004\b\u0013\u0010\u0010\u00a8\u0006\u001c"}, d2 = {"Lcom/ixrivex/android/module/room/dialog/RoomExitDialog;", "Lcom/ixrivex/common/base/dialog/BaseDialog;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "rootView", "Landroid/view/View;", "getRootView", "()Landroid/view/View;", "setRootView", "(Landroid/view/View;)V", "tvExit", "Landroid/widget/TextView;", "getTvExit", "()Landroid/widget/TextView;", "setTvExit", "(Landroid/widget/TextView;)V", "tvKeep", "getTvKeep", "setTvKeep", "clickMinimize", "", "initView", "minimize", "minimizeCheckPermission", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "app_productRelease"}, k = 1, mv = {1, 1, 15})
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
        ButterKnife.bind(this);
        View view = this.rootView;
        view.setOnClickListener(new RoomExitDialog$DismissClickListener(view, 500, this));
        TextView textView = this.tvKeep;
        textView.setOnClickListener(new RoomExitDialog$MinimizeClickListener(textView, 500, this));
        TextView textView2 = this.tvExit;
        textView2.setOnClickListener(new RoomExitDialog$ExitClickListener(textView2, 500, this));
    }

    private final void minimize() {
        dismiss();
        this.activity.finish();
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
        if (PermissionUtils.canDrawOverlays(activity)) {
            minimize();
        } else {
            new SimpleDialog.Builder(this.activity).setTitleRes(R.string.authorize_the_floating_window_permissions).setNegativeTextRes(R.string.not_authorized).setPositiveTextRes(R.string.go_open).setCancelable2(false).setPositiveListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RoomExitDialog.performMinimize(RoomExitDialog.this);
                }
            }).setNegativeListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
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
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_room_exit);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.FadeWindowAnimation);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setLayout(-1, -2);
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
