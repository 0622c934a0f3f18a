/*
 * Dismisses a GroupPreviewPopup when run. GroupPreviewPopup posts one 500 ms after it opens a
 * group chat from an item tap.
 */
package com.ixrivex.android.module.chat.popup;

import android.app.Activity;

final class DismissRunnable implements java.lang.Runnable {
    final Activity  activity;

    final GroupPreviewPopup popup;

    final int  position;

    DismissRunnable(final Activity activity, final GroupPreviewPopup popup, final int position) {
        this.activity = activity;
        this.popup = popup;
        this.position = position;
    }

    @Override
    public final void run() {
        this.popup.dismiss();
    }
}
