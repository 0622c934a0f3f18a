/*
 * ButterKnife binding for a scene-background row. It fills the holder's image and check box from
 * the row view and clears them once on unbind. The lookup fails if either view is missing or has
 * another type.
 */
package com.ixrivex.android.module.publish.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class SceneBgSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SceneBgSelectAdapter.ViewHolder target;

    @UiThread
    public SceneBgSelectAdapter$ViewHolder_ViewBinding(SceneBgSelectAdapter.ViewHolder target, View source) {
        this.target = target;
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // After a first unbind, target is null and a repeat call throws.
        SceneBgSelectAdapter.ViewHolder t = this.target;
        if (t != null) {
            this.target = null;
            t.avatar = null;
            t.checkbox = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
