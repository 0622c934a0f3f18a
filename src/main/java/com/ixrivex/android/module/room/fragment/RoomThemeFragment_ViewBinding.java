/*
 * Binds RoomThemeFragment's state layout, recycler view and refresh layout to views in the
 * inflated source by id. Each lookup is required and typed, so an absent or mismatched view fails
 * during construction.
 */
package com.ixrivex.android.module.room.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public final class RoomThemeFragment_ViewBinding implements Unbinder {
    private RoomThemeFragment target;

    @UiThread
    public RoomThemeFragment_ViewBinding(RoomThemeFragment target, View source) {
        this.target = target;
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RoomThemeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is dropped before its fields are nulled, so any later unbind call throws
            // instead of clearing the fields again.
            this.target = null;
            target.stateLayout = null;
            target.recyclerView = null;
            target.refreshLayout = null;
        }
    }
}
