/*
 * Binds the fragment's room card, tab indicator and pager fields to views in the inflated layout,
 * and clears them on unbind. Each lookup is required and typed, so a missing or mismatched view
 * fails while binding. unbind may succeed only once, because it drops the target first.
 */
package com.ixrivex.android.module.room.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.user.view.UserRoomView;
import com.ixrivex.awoo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class RoomPageFragment_ViewBinding implements Unbinder {
    private RoomPageFragment target;

    @UiThread
    public RoomPageFragment_ViewBinding(RoomPageFragment target, View source) {
        this.target = target;
        target.userRoomView = Utils.findRequiredViewAsType(source, R.id.user_room_view, "field 'userRoomView'", UserRoomView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.vpRoomPage = Utils.findRequiredViewAsType(source, R.id.vp_room_page, "field 'vpRoomPage'", ViewPager.class);
    }

    @Override
    public void unbind() {
        RoomPageFragment target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.userRoomView = null;
            target.indicator = null;
            target.vpRoomPage = null;
        }
    }
}
