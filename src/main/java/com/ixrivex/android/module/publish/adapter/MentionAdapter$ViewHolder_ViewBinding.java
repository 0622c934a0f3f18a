/*
 * ButterKnife view binding for a mention row's holder. The constructor looks up the avatar,
 * nickname and check box in the row view and assigns them to the holder's fields. It fails if any
 * of those views is missing or has another type. unbind nulls the fields and may be called only
 * once.
 */
package com.ixrivex.android.module.publish.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

public class MentionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MentionAdapter.ViewHolder target;

    @UiThread
    public MentionAdapter$ViewHolder_ViewBinding(MentionAdapter.ViewHolder target, View source) {
        this.target = target;
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws instead of clearing again.
        MentionAdapter.ViewHolder t = this.target;
        if (t != null) {
            this.target = null;
            t.avatar = null;
            t.nickname = null;
            t.checkBox = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
