/*
 * Connects SubscribeDialog's eight view fields and six click listeners to its inflated layout.
 * Taps on subscribe, the secondary action text, privacy policy and user protocol call
 * onViewClicked. Taps on the outer container and the close image call onDismissViewClicked
 * instead. The privacy policy, user protocol and close views get listeners but no dialog field,
 * while the privacy-service container gets a field but no listener. unbind clears the fields, then
 * removes every listener, and throws if called again.
 */
package com.ixrivex.android.module.recharge.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class SubscribeDialog_ViewBinding implements Unbinder {
    private SubscribeDialog target;
    /**
     * Each clickable view is kept here so unbind can detach its listener, including the three
     * views that have no field on the dialog.
     */
    private View viewTvSubscribe;
    private View viewTvSubAction;
    private View viewContainer;
    private View viewTvPrivacyPolicy;
    private View viewTvUserProtocol;
    private View viewIvClose;

    @UiThread
    public SubscribeDialog_ViewBinding(SubscribeDialog subscribeDialog) {
        // Binds against the window's decor view, which needs a non-null window and a content view
        // that is already set.
        this(subscribeDialog, subscribeDialog.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SubscribeDialog subscribeDialog = this.target;
        // A cleared target means unbind has already run, so this call throws rather than clearing
        // a second time.
        if (subscribeDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        subscribeDialog.viewPager = null;
        subscribeDialog.indicator = null;
        subscribeDialog.tvPrice = null;
        subscribeDialog.tvPeriod = null;
        subscribeDialog.tvSubscribe = null;
        subscribeDialog.tvSubAction = null;
        subscribeDialog.container = null;
        subscribeDialog.containerPrivacyService = null;
        // Removing the listeners drops the anonymous handlers that hold a reference to the dialog.
        this.viewTvSubscribe.setOnClickListener(null);
        this.viewTvSubscribe = null;
        this.viewTvSubAction.setOnClickListener(null);
        this.viewTvSubAction = null;
        this.viewContainer.setOnClickListener(null);
        this.viewContainer = null;
        this.viewTvPrivacyPolicy.setOnClickListener(null);
        this.viewTvPrivacyPolicy = null;
        this.viewTvUserProtocol.setOnClickListener(null);
        this.viewTvUserProtocol = null;
        this.viewIvClose.setOnClickListener(null);
        this.viewIvClose = null;
    }

    @UiThread
    public SubscribeDialog_ViewBinding(final SubscribeDialog subscribeDialog, View view) {
        this.target = subscribeDialog;
        // Throws on a missing id or a wrong type; the quoted text is used in that error.
        subscribeDialog.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
        subscribeDialog.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        subscribeDialog.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
        subscribeDialog.tvPeriod = Utils.findRequiredViewAsType(view, R.id.tv_period, "field 'tvPeriod'", TextView.class);
        // Looked up once as a View for the listener and cast to BLTextView for the field, so both
        // refer to the same widget.
        View subscribeView = Utils.findRequiredView(view, R.id.tv_subscribe, "field 'tvSubscribe' and method 'onViewClicked'");
        subscribeDialog.tvSubscribe = Utils.castView(subscribeView, R.id.tv_subscribe, "field 'tvSubscribe'", BLTextView.class);
        this.viewTvSubscribe = subscribeView;
        subscribeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                subscribeDialog.onViewClicked(clickedView);
            }
        });
        View subActionView = Utils.findRequiredView(view, R.id.tv_sub_action, "field 'tvSubAction' and method 'onViewClicked'");
        subscribeDialog.tvSubAction = Utils.castView(subActionView, R.id.tv_sub_action, "field 'tvSubAction'", TextView.class);
        this.viewTvSubAction = subActionView;
        subActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                subscribeDialog.onViewClicked(clickedView);
            }
        });
        // The outer container is both a field and a tap target, and its taps go to
        // onDismissViewClicked rather than onViewClicked.
        View containerView = Utils.findRequiredView(view, R.id.container, "field 'container' and method 'onDismissViewClicked'");
        subscribeDialog.container = Utils.castView(containerView, R.id.container, "field 'container'", LinearLayout.class);
        this.viewContainer = containerView;
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                subscribeDialog.onDismissViewClicked(clickedView);
            }
        });
        // This container is only assigned; no listener is attached to it.
        subscribeDialog.containerPrivacyService = Utils.findRequiredViewAsType(view, R.id.container_privacy_service, "field 'containerPrivacyService'", LinearLayout.class);
        // Listener-only view: no field on the dialog receives it.
        View privacyPolicyView = Utils.findRequiredView(view, R.id.tv_privacy_policy, "method 'onViewClicked'");
        this.viewTvPrivacyPolicy = privacyPolicyView;
        privacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                subscribeDialog.onViewClicked(clickedView);
            }
        });
        View userProtocolView = Utils.findRequiredView(view, R.id.tv_user_protocol, "method 'onViewClicked'");
        this.viewTvUserProtocol = userProtocolView;
        userProtocolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                subscribeDialog.onViewClicked(clickedView);
            }
        });
        // The close image also goes to onDismissViewClicked, the same handler as the container.
        View closeView = Utils.findRequiredView(view, R.id.iv_close, "method 'onDismissViewClicked'");
        this.viewIvClose = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                subscribeDialog.onDismissViewClicked(clickedView);
            }
        });
    }
}
