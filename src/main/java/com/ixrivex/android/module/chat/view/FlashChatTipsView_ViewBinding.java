/*
 * Binds FlashChatTipsView's countdown and follow TextViews from a source view and routes follow
 * clicks to onFollowClicked. On unbind it nulls both fields and removes the click listener it
 * installed.
 */
package com.ixrivex.android.module.chat.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class FlashChatTipsView_ViewBinding implements Unbinder {
    private FlashChatTipsView target;

    /**
     * This keeps the follow view so unbind can detach the click listener after the target's fields
     * are cleared.
     */
    private View followView;

    @UiThread
    public FlashChatTipsView_ViewBinding(FlashChatTipsView target) {
        this(target, target);
    }

    @UiThread
    public FlashChatTipsView_ViewBinding(final FlashChatTipsView target, View source) {
        this.target = target;

        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        // One lookup serves both the field and the click handler, so a missing id reports both in
        // the error text.
        View view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onFollowClicked'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        followView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, on top of the isFastClick
        // check in onFollowClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam casts the clicked view to the TextView that onFollowClicked takes as
                // its parameter.
                target.onFollowClicked(Utils.castParam(v, "doClick", 0, "onFollowClicked", 0, TextView.class));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FlashChatTipsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCountDown = null;
        target.tvFollow = null;

        // Clearing the listener drops the anonymous listener's hold on the target.
        followView.setOnClickListener(null);
        followView = null;
    }
}
