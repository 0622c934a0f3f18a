// Stand-in for PanelSwitchHelper's OnEditFocusChangeListenerBuilder (not served by Maven Central).
package com.effective.android.panel.interfaces.listener;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class OnEditFocusChangeListenerBuilder {
    private Function2<? super View, ? super Boolean, Unit> onFocusChange;

    public void onFocusChange(Function2<? super View, ? super Boolean, Unit> onFocusChange) {
        this.onFocusChange = onFocusChange;
    }

    public void dispatch(View view, boolean hasFocus) {
        if (onFocusChange != null) onFocusChange.invoke(view, hasFocus);
    }
}
