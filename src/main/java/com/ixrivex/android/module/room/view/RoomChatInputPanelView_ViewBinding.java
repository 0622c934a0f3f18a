/*
 * Looks up the ViewPager of a RoomChatInputPanelView by id and stores it in the view's viewPager
 * field, failing with the quoted description if the view is absent or has the wrong type. unbind
 * clears that field.
 */
package com.ixrivex.android.module.room.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

public class RoomChatInputPanelView_ViewBinding implements Unbinder {
    private RoomChatInputPanelView target;

    @UiThread
    public RoomChatInputPanelView_ViewBinding(RoomChatInputPanelView target) {
        this(target, target);
    }

    @UiThread
    public RoomChatInputPanelView_ViewBinding(RoomChatInputPanelView target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomChatInputPanelView target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
