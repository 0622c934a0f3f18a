/*
 * View contract for loading indicators, dialog dismissal and access to a Context.
 */
package com.ixrivex.common.base.view;

import android.content.Context;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void dismissDialog();

    Context getContext();
}
