// Stand-in for PanelSwitchHelper's PanelHeightMeasurerBuilder (not served by Maven Central).
package com.effective.android.panel.interfaces;

import kotlin.jvm.functions.Function0;

public class PanelHeightMeasurerBuilder {
    Function0<Integer> targetPanelDefaultHeight;
    Function0<Integer> panelTriggerId;
    Function0<Boolean> synchronizeKeyboardHeight;

    public void getTargetPanelDefaultHeight(Function0<Integer> getPanelDefaultHeight) {
        targetPanelDefaultHeight = getPanelDefaultHeight;
    }

    public void getPanelTriggerId(Function0<Integer> getPanelId) {
        panelTriggerId = getPanelId;
    }

    public void synchronizeKeyboardHeight(Function0<Boolean> synchronize) {
        synchronizeKeyboardHeight = synchronize;
    }

    public int defaultHeight() {
        return targetPanelDefaultHeight == null ? 0 : targetPanelDefaultHeight.invoke();
    }

    public int triggerId() {
        return panelTriggerId == null ? -1 : panelTriggerId.invoke();
    }

}
