/*
 * Wires a ChatUserThumbnailView's three avatar image views and its room-count text to views found
 * by id in a source view, and later clears those references through the ButterKnife Unbinder
 * contract, one binding per target.
 */
package com.ixrivex.android.module.chat.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

public final class ChatUserThumbnailView_ViewBinding implements Unbinder {
    private ChatUserThumbnailView target;

    @UiThread
    public ChatUserThumbnailView_ViewBinding(ChatUserThumbnailView target) {
        // Passing the target as its own source covers the case where the view holding these ids is
        // the target itself.
        this(target, target);
    }

    @UiThread
    public ChatUserThumbnailView_ViewBinding(ChatUserThumbnailView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the found view is not of the
        // requested type, and the quoted field name goes into that error message.
        target.ivAvatar1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar1, "field 'ivAvatar1'", AvatarImageView.class);
        target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'ivAvatar2'", AvatarImageView.class);
        target.ivAvatar3 = Utils.findRequiredViewAsType(source, R.id.iv_avatar3, "field 'ivAvatar3'", AvatarImageView.class);
        target.tvRoomCount = Utils.findRequiredViewAsType(source, R.id.tv_room_count, "field 'tvRoomCount'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatUserThumbnailView target = this.target;
        // A second unbind finds target already nulled and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar1 = null;
        target.ivAvatar2 = null;
        target.ivAvatar3 = null;
        target.tvRoomCount = null;
    }
}
