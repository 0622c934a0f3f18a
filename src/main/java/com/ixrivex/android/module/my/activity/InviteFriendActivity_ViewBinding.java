/*
 * Connects an InviteFriendActivity to its layout by writing each bound field from the root view by
 * id, and Butter Knife's Utils fails fast when a required view is missing or has the wrong type.
 * The copy text and the invite button each get a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind reverses this by nulling the activity's fields, which makes its getters
 * throw, and detaching both listeners. A second unbind throws, because target is already null.
 */
package com.ixrivex.android.module.my.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public final class InviteFriendActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private InviteFriendActivity target;
    /**
     * The two clickable views are kept only so unbind can remove their listeners after the
     * activity's fields are cleared.
     */
    private View viewBtnWechatInvite;
    private View viewTvClickCopy;

    @UiThread
    public InviteFriendActivity_ViewBinding(InviteFriendActivity inviteFriendActivity) {
        // Uses the window's decor view as the root, so any view in the content hierarchy can be
        // found.
        this(inviteFriendActivity, inviteFriendActivity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        InviteFriendActivity inviteFriendActivity = this.target;
        if (inviteFriendActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        inviteFriendActivity.ivBanner = null;
        inviteFriendActivity.tvInviteCodeText = null;
        inviteFriendActivity.tvInviteCode = null;
        inviteFriendActivity.tvClickCopy = null;
        inviteFriendActivity.btnWechatInvite = null;
        inviteFriendActivity.bottomContainer = null;
        // Removing the listeners stops a late click from calling onViewClicked on an activity
        // whose fields are already null.
        this.viewTvClickCopy.setOnClickListener(null);
        this.viewTvClickCopy = null;
        this.viewBtnWechatInvite.setOnClickListener(null);
        this.viewBtnWechatInvite = null;
    }

    @UiThread
    public InviteFriendActivity_ViewBinding(final InviteFriendActivity inviteFriendActivity, View view) {
        this.target = inviteFriendActivity;
        inviteFriendActivity.ivBanner = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        inviteFriendActivity.tvInviteCodeText = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_invite_code_text, "field 'tvInviteCodeText'", TextView.class);
        inviteFriendActivity.tvInviteCode = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        // The view is found and cast in two separate steps because the raw view is also kept for
        // the listener and for unbind.
        View copyView = Utils.findRequiredView(view, R.id.tv_click_copy, "field 'tvClickCopy' and method 'onViewClicked'");
        inviteFriendActivity.tvClickCopy = (TextView) Utils.castView(copyView, R.id.tv_click_copy, "field 'tvClickCopy'", TextView.class);
        this.viewTvClickCopy = copyView;
        copyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                inviteFriendActivity.onViewClicked(view);
            }
        });
        View inviteView = Utils.findRequiredView(view, R.id.btn_wechat_invite, "field 'btnWechatInvite' and method 'onViewClicked'");
        inviteFriendActivity.btnWechatInvite = (FrameLayout) Utils.castView(inviteView, R.id.btn_wechat_invite, "field 'btnWechatInvite'", FrameLayout.class);
        this.viewBtnWechatInvite = inviteView;
        inviteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                inviteFriendActivity.onViewClicked(view);
            }
        });
        inviteFriendActivity.bottomContainer = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.bottom_container, "field 'bottomContainer'", LinearLayout.class);
    }
}
