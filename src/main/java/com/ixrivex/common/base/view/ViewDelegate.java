/*
 * Implements the loading and dialog parts of BaseView for a wrapped View by forwarding to
 * ViewUtils with that view's Context. The view must be non-null, since getContext dereferences it
 * on every call.
 */
package com.ixrivex.common.base.view;

import android.content.Context;
import android.view.View;

import app.util2.ViewUtils;

public abstract class ViewDelegate implements BaseView {
    private View view;

    public ViewDelegate(View view) {
        this.view = view;
    }

    @Override
    public void showLoading() {
        ViewUtils.showLoading(getContext());
    }

    @Override
    public void hideLoading() {
        ViewUtils.hideLoading(getContext());
    }

    @Override
    public void dismissDialog() {
        ViewUtils.dismissDialog(getContext());
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }
}
