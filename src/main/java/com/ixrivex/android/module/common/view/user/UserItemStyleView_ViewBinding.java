/*
 * Binding that fills the three view fields of a UserItemStyleView from a source view and clears
 * them again on unbind. ButterKnife.bind(target) supplies the view itself as the source, which the
 * one-argument constructor also does.
 */
package com.ixrivex.android.module.common.view.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.widget.text.FakeBoldTextView;
import com.ixrivex.awoo.R;

public final class UserItemStyleView_ViewBinding implements Unbinder {
    private UserItemStyleView target;

    @UiThread
    public UserItemStyleView_ViewBinding(UserItemStyleView target) {
        this(target, target);
    }

    @UiThread
    public UserItemStyleView_ViewBinding(UserItemStyleView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name goes into that error message.
        target.ivAvatar = Utils
                .findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarView.class);
        target.nickname = Utils
                .findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", FakeBoldTextView.class);
        target.sexVoiceNick = Utils
                .findRequiredViewAsType(source, R.id.sex_voice_nick, "field 'sexVoiceNick'", TextView.class);
    }

    @Override
    public void unbind() {
        UserItemStyleView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        this.target = null;

        target.ivAvatar = null;
        target.nickname = null;
        target.sexVoiceNick = null;
    }
}
