/*
 * Binds PublishSelectDialog's fields to views from its layout and routes their clicks to its
 * handlers, and unbind undoes both. The four action views get DebouncingOnClickListener wrappers,
 * and each is also kept in its own field so unbind can detach its listener later.
 */
package com.ixrivex.android.module.main.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class PublishSelectDialog_ViewBinding implements Unbinder {
    private PublishSelectDialog target;

    private View view;
    private View view2;
    private View view3;
    private View view4;

    /**
     * Uses the dialog window's decor view as the root for every lookup, so setContentView must
     * have run first.
     */
    @UiThread
    public PublishSelectDialog_ViewBinding(PublishSelectDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishSelectDialog_ViewBinding(final PublishSelectDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, so a layout without any
        // bound view fails at bind time, not on first use.
        view = Utils.findRequiredView(source, R.id.btn_flash_chat_invitation, "field 'btnFlashChatInvitation' and method 'onActionOrDismissClicked'");
        target.btnFlashChatInvitation = Utils.castView(view, R.id.btn_flash_chat_invitation, "field 'btnFlashChatInvitation'", TextView.class);
        this.view = view;
        // The two action buttons and the close icon all route to one handler, which tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionOrDismissClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_personal_dynamic, "field 'btnPersonalDynamic' and method 'onActionOrDismissClicked'");
        target.btnPersonalDynamic = Utils.castView(view, R.id.btn_personal_dynamic, "field 'btnPersonalDynamic'", TextView.class);
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionOrDismissClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onActionOrDismissClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        this.view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionOrDismissClicked(v);
            }
        });
        // The tips label and container are bound without click handling; they are only animated.
        target.tvPublishTips = Utils.findRequiredViewAsType(source, R.id.tv_publish_tips, "field 'tvPublishTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onViewClicked'");
        target.maskView = view;
        this.view4 = view;
        // Mask taps go to a separate handler that closes only when the dialog is showing and not
        // already closing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    }

    /**
     * A second call throws, because target is cleared on the first.
     */
    @Override
    @CallSuper
    public void unbind() {
        PublishSelectDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnFlashChatInvitation = null;
        target.btnPersonalDynamic = null;
        target.ivClose = null;
        target.tvPublishTips = null;
        target.maskView = null;
        target.container = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the dialog.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
        this.view4.setOnClickListener(null);
        this.view4 = null;
    }
}
