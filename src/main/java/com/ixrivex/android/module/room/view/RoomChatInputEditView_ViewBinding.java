/*
 * Connects a RoomChatInputEditView to its inflated layout. It looks up the emoji button, the text
 * field and the send button by id and stores them in the view's fields, and it routes clicks on
 * the send button and the mask view to onSendClicked and onMaskViewClicked. The constructor must
 * run after the layout has been inflated into source. unbind reverses every assignment and
 * listener, and it can succeed only once.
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

import com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText;
import com.ixrivex.awoo.R;

public class RoomChatInputEditView_ViewBinding implements Unbinder {
    private RoomChatInputEditView target;

    private View sendView;
    private View maskView;

    @UiThread
    public RoomChatInputEditView_ViewBinding(RoomChatInputEditView target) {
        this(target, target);
    }

    @UiThread
    public RoomChatInputEditView_ViewBinding(final RoomChatInputEditView target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the id is missing or the view has the
        // wrong type.
        target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", MentionEditText.class);

        View view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onSendClicked'");
        target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", TextView.class);
        sendView = view;
        // The debouncing listener filters rapid repeat clicks before they reach the handler, on
        // top of the handler's own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.input_mask_view, "method 'onMaskViewClicked'");
        // The mask view needs only a click handler, so it is kept just to be cleared in unbind.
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
        RoomChatInputEditView target = this.target;
        // A second call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivEmoji = null;
        target.etInput = null;
        target.ivSend = null;

        // Clearing the click listeners drops their references to the target view.
        sendView.setOnClickListener(null);
        sendView = null;
        maskView.setOnClickListener(null);
        maskView = null;
    }
}
