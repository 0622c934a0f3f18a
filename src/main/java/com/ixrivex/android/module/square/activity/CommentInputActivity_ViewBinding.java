/*
 * Binds CommentInputActivity's view fields by id from a source view, which by default is the
 * window's decor view. It routes clicks on the mask, voice, emoji and send views to the activity's
 * handlers through ButterKnife's DebouncingOnClickListener. The four clickable views are kept so
 * unbind can detach their listeners. unbind then nulls every bound field, and a second unbind call
 * throws.
 */
package com.ixrivex.android.module.square.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.ixrivex.android.module.publish.view.PublishAudioView;
import com.ixrivex.android.widget.im.emoji.common.widget.EmojiEditText;
import com.ixrivex.awoo.R;

public class CommentInputActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind and then serves as the marker that bindings were already cleared.
     */
    private CommentInputActivity target;

    @UiThread
    public CommentInputActivity_ViewBinding(CommentInputActivity target) {
        // Uses the decor view as the source, so the ids are looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * These views are held only so unbind can remove the click listeners set on them.
     */
    private View maskClickTarget;
    private View voiceClickTarget;
    private View emojiClickTarget;
    private View sendClickTarget;

    @UiThread
    public CommentInputActivity_ViewBinding(final CommentInputActivity target, View source) {
        this.target = target;
        // findRequiredView throws when the id is absent; the string names the field and method in
        // that error.
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        View view;
        view = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onViewClicked'");
        target.maskView = view;
        this.maskClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'oVoiceClicked'");
        // castView checks that the found view has the field's type before assigning it.
        target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        this.voiceClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.oVoiceClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onEmojiClicked'");
        target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        this.emojiClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmojiClicked();
            }
        });

        // Views without click handlers are found and type-checked in a single
        // findRequiredViewAsType call.
        target.audioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'audioView'", PublishAudioView.class);

        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onSendClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        this.sendClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClicked();
            }
        });

        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EmojiEditText.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.panelView = Utils.findRequiredViewAsType(source, R.id.panel_view, "field 'panelView'", KPSwitchPanelFrameLayout.class);
        target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", LinearLayout.class);
        target.ivReverseVoice = Utils.findRequiredView(source, R.id.iv_reverse_voice, "field 'ivReverseVoice'");
    }

    @CallSuper
    @Override
    public void unbind() {
        CommentInputActivity target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rootView = null;
        target.maskView = null;
        target.ivVoice = null;
        target.ivEmoji = null;
        target.audioView = null;
        target.tvSend = null;
        target.etInput = null;
        target.viewPager = null;
        target.panelView = null;
        target.bottomContainer = null;
        target.ivReverseVoice = null;
        // Removing the listeners drops the anonymous listeners' references back to the activity.
        this.maskClickTarget.setOnClickListener(null);
        this.maskClickTarget = null;
        this.voiceClickTarget.setOnClickListener(null);
        this.voiceClickTarget = null;
        this.emojiClickTarget.setOnClickListener(null);
        this.emojiClickTarget = null;
        this.sendClickTarget.setOnClickListener(null);
        this.sendClickTarget = null;
    }
}
