/*
 * Connects a RoomChatInputView to its inflated layout. It looks up the text field, the pager, the
 * emoji and send buttons, and the keyboard panel by id and stores them in the view's fields. It
 * routes clicks on the emoji button, the send button and the mask view to onEmojiClicked,
 * onSendClicked and onMaskViewClicked. The constructor must run after the layout is in source,
 * because every lookup is required. unbind undoes all of this, and it can succeed only once.
 */
package com.ixrivex.android.module.room.view;

import android.view.View;
import android.widget.ImageView;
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

public class RoomChatInputView_ViewBinding implements Unbinder {
    private RoomChatInputView target;

    /**
     * The clicked views are kept only so that unbind can remove their listeners.
     */
    private View emojiView;
    private View sendView;
    private View maskView;

    @UiThread
    public RoomChatInputView_ViewBinding(RoomChatInputView target) {
        this(target, target);
    }

    @UiThread
    public RoomChatInputView_ViewBinding(final RoomChatInputView target, View source) {
        this.target = target;

        // Fails with the quoted description if the id is missing or the view has another type.
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", MentionEditText.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", WrapContentViewPager.class);

        // A single lookup serves both the ivEmoji field and the click handler.
        View view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onEmojiClicked'");
        target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        emojiView = view;
        // The debouncing listener drops rapid repeat clicks before the handler's own isFastClick
        // check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmojiClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onSendClicked'");
        target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", TextView.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClicked();
            }
        });

        target.panelView = Utils.findRequiredViewAsType(source, R.id.panel_view, "field 'panelView'", KPSwitchPanelFrameLayout.class);

        // The mask view has a click handler but no field.
        view = Utils.findRequiredView(source, R.id.input_mask_view, "method 'onMaskViewClicked'");
        maskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMaskViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomChatInputView target = this.target;
        // A second call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, methods of the view that touch these fields would throw a
        // NullPointerException.
        target.ivEmoji = null;
        target.etInput = null;
        target.ivSend = null;
        target.viewPager = null;
        target.panelView = null;

        // Removing the listeners drops their references to the target.
        emojiView.setOnClickListener(null);
        emojiView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        maskView.setOnClickListener(null);
        maskView = null;
    }
}
