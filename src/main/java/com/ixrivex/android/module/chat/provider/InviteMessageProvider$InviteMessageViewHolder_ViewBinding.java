/*
 * Butter Knife binding for the invite view holder. After the base holder's fields are bound, it
 * fills the bubble, text and join-button fields from the item view, and unbind clears them again.
 * Every lookup is required, so a layout missing any of these ids throws when binding.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder_ViewBinding;
import com.ixrivex.awoo.R;

public class InviteMessageProvider$InviteMessageViewHolder_ViewBinding extends BaseMessageViewHolder_ViewBinding {
    private InviteMessageProvider.InviteMessageViewHolder target;

    @UiThread
    public InviteMessageProvider$InviteMessageViewHolder_ViewBinding(InviteMessageProvider.InviteMessageViewHolder target, View source) {
        // The base holder's fields are bound first.
        super(target, source);

        this.target = target;

        target.messageContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'messageContainer'", ViewGroup.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.tvClickJoin = Utils.findRequiredViewAsType(source, R.id.tv_click_join, "field 'tvClickJoin'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteMessageProvider.InviteMessageViewHolder target = this.target;
        // Calling unbind a second time throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageContainer = null;
        target.tvText = null;
        target.tvClickJoin = null;

        // This class's fields are nulled before the base binding releases its own.
        super.unbind();
    }
}
