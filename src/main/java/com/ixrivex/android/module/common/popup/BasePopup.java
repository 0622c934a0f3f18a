/*
 * Adds no behaviour: its one constructor only passes the context to BasePopupWindow.
 */
package com.ixrivex.android.module.common.popup;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

/**
 * Base of the app's popups.
 */
public abstract class BasePopup extends BasePopupWindow {
    public BasePopup(Context context) {
        super(context);
    }
}
