// Stand-in for PanelSwitchHelper's OnViewClickListenerBuilder (not served by Maven Central).
package com.effective.android.panel.interfaces.listener;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OnViewClickListenerBuilder {
    private Function1<? super View, Unit> onClickBefore;

    public void onClickBefore(Function1<? super View, Unit> onClickBefore) {
        this.onClickBefore = onClickBefore;
    }

    public void dispatch(View view) {
        if (onClickBefore != null) onClickBefore.invoke(view);
    }
}
