// Stand-in for PanelSwitchHelper's OnPanelChangeListenerBuilder (not served by Maven Central).
package com.effective.android.panel.interfaces.listener;

import com.effective.android.panel.view.panel.IPanelView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class OnPanelChangeListenerBuilder {
    private Function0<Unit> onKeyboard;
    private Function0<Unit> onNone;
    private Function1<? super IPanelView, Unit> onPanel;

    public void onKeyboard(Function0<Unit> onKeyboard) {
        this.onKeyboard = onKeyboard;
    }

    public void onNone(Function0<Unit> onNone) {
        this.onNone = onNone;
    }

    public void onPanel(Function1<? super IPanelView, Unit> onPanel) {
        this.onPanel = onPanel;
    }

    public void dispatchKeyboard() {
        if (onKeyboard != null) onKeyboard.invoke();
    }

    public void dispatchNone() {
        if (onNone != null) onNone.invoke();
    }

    public void dispatchPanel(IPanelView panel) {
        if (onPanel != null) onPanel.invoke(panel);
    }
}
