// Stand-in for PanelSwitchHelper's IPanelView (not served by Maven Central).
package com.effective.android.panel.view.panel;

public interface IPanelView {
    int getBindingTriggerViewId();

    boolean isTriggerViewCanToggle();

    boolean isShowing();

    void assertView();
}
