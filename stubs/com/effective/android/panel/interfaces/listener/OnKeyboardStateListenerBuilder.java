// Stand-in for PanelSwitchHelper's OnKeyboardStateListenerBuilder (not served by Maven Central).
package com.effective.android.panel.interfaces.listener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class OnKeyboardStateListenerBuilder {
    private Function2<? super Boolean, ? super Integer, Unit> onKeyboardChange;

    public void onKeyboardChange(Function2<? super Boolean, ? super Integer, Unit> onKeyboardChange) {
        this.onKeyboardChange = onKeyboardChange;
    }

    public void dispatch(boolean visible, int height) {
        if (onKeyboardChange != null) onKeyboardChange.invoke(visible, height);
    }
}
