/*
 * Extends ChatAudioView's binding with GameAudioView's leftImg. It binds leftImg after the
 * parent's fields and clears it before the parent's unbind runs.
 */
package com.ixrivex.android.module.chat.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class GameAudioView_ViewBinding extends ChatAudioView_ViewBinding {
    private GameAudioView target;

    @UiThread
    public GameAudioView_ViewBinding(GameAudioView target) {
        this(target, target);
    }

    @UiThread
    public GameAudioView_ViewBinding(GameAudioView target, View source) {
        // The parent binds the inherited ChatAudioView fields first, from the same source.
        super(target, source);
        this.target = target;
        target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        GameAudioView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftImg = null;
        // Calling the parent last lets this class's double-unbind check run before the parent
        // clears the inherited fields.
        super.unbind();
    }
}
