/*
 * Binds the about screen to its layout for ButterKnife. The constructor finds the user protocol
 * and privacy policy views under the source view and gives each a DebouncingOnClickListener that
 * forwards to AboutUsActivity.onViewClicked. It keeps both views so that unbind can detach their
 * listeners and drop every reference.
 */
package com.ixrivex.android.module.setting.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    private View userProtocolView;
    private View privacyPolicyView;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        // With no source given, lookups start from the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView throws if the id is missing from the layout, naming the method in
        // the message, so a layout without this view fails when the binding is built.
        view = Utils.findRequiredView(source, R.id.user_protocol_view, "method 'onViewClicked'");
        userProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_policy_view, "method 'onViewClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners ends the views' hold on the anonymous listeners, which capture
        // the activity.
        userProtocolView.setOnClickListener(null);
        userProtocolView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
