/*
 * Binds the inflated children of GroupChatInputView into its fields and routes clicks on the
 * emoji, send, voice and invite views to its handler methods. The constructor looks up each
 * required view by id, checks its type and assigns the field. unbind nulls every field and removes
 * the four click listeners, after which a second unbind throws.
 */
package com.ixrivex.android.module.chat.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.ixrivex.android.module.common.view.viewpager.WrapContentViewPager;
import com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText;
import com.ixrivex.awoo.R;

public class GroupChatInputView_ViewBinding implements Unbinder {
    private GroupChatInputView target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    private View emojiClickTarget;
    private View sendClickTarget;
    private View voiceClickTarget;
    private View inviteClickTarget;

    @UiThread
    public GroupChatInputView_ViewBinding(GroupChatInputView target) {
        // The view is its own source because it inflates its layout into itself.
        this(target, target);
    }

    @UiThread
    public GroupChatInputView_ViewBinding(GroupChatInputView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, naming the field and method in the
        // message; castView throws when the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onEmojiClicked'");
        target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        emojiClickTarget = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks before the handler,
        // which also runs its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmojiClicked();
            }
        });
        // Views without click handlers are looked up and cast in one call.
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", MentionEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onSendClicked'");
        target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", TextView.class);
        sendClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClicked();
            }
        });
        target.inputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'inputContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'oVoiceClicked'");
        target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        voiceClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.oVoiceClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_invite, "field 'ivInvite' and method 'onInviteClicked'");
        target.ivInvite = Utils.castView(view, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
        inviteClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInviteClicked();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", WrapContentViewPager.class);
        target.panelView = Utils.findRequiredViewAsType(source, R.id.panel_view, "field 'panelView'", KPSwitchPanelFrameLayout.class);
        target.cbSendNotice = Utils.findRequiredViewAsType(source, R.id.cb_send_notice, "field 'cbSendNotice'", CheckBox.class);
        target.rightContainer = Utils.findRequiredView(source, R.id.right_container, "field 'rightContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupChatInputView target = this.target;
        // Fails loudly on a second call instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target reference is dropped first so the binding no longer holds the view.
        this.target = null;

        target.ivEmoji = null;
        target.etInput = null;
        target.ivSend = null;
        target.inputContainer = null;
        target.ivVoice = null;
        target.ivInvite = null;
        target.toolbar = null;
        target.viewPager = null;
        target.panelView = null;
        target.cbSendNotice = null;
        target.rightContainer = null;

        // Listeners are removed so these views no longer call back into the released target.
        emojiClickTarget.setOnClickListener(null);
        emojiClickTarget = null;
        sendClickTarget.setOnClickListener(null);
        sendClickTarget = null;
        voiceClickTarget.setOnClickListener(null);
        voiceClickTarget = null;
        inviteClickTarget.setOnClickListener(null);
        inviteClickTarget = null;
    }
}
