/*
 * Plain Dialog base that finds the owning Activity from its context. It creates at most one
 * ProgressDialog, lazily on first request, and passes Rx disposables to ViewUtils keyed by that
 * Activity. Showing and dismissing happen only while the context's Activity is alive.
 */
package com.ixrivex.common.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import app.util2.ViewUtils;

import com.ixrivex.common.widget.progress.ProgressDialog;

import io.reactivex.disposables.Disposable;

public class BaseDialog extends Dialog {
    private ProgressDialog progressDialog;
    protected Activity activity;

    public BaseDialog(@NonNull Context context) {
        this(context, 0);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        activity = ViewUtils.findActivity(context);
    }

    public Activity getActivity() {
        return activity;
    }

    public ProgressDialog getProgressDialog() {
        // Created on first use and reused afterwards; dismissProgressDialog does nothing if none
        // was ever created.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialog() {
        getProgressDialog().show();
    }

    public void addDisposable(Disposable disposable) {
        ViewUtils.addDisposable(activity, disposable);
    }

    @Override
    public void dismiss() {
        if (ViewUtils.isContextActivityAlive(getContext())) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Show is skipped for a dead Activity, and any exception from it is printed rather than
        // thrown.
        if (ViewUtils.isContextActivityAlive(getContext())) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
