/*
 * Binds the fragment's state layout, recycler view and refresh layout by id when constructed, and
 * fails if a view is missing or has the wrong type. unbind clears those fields and nulls target
 * first, so a second call throws.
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

public final class RoomListFragment_ViewBinding implements Unbinder {
    private RoomListFragment target;

    @UiThread
    public RoomListFragment_ViewBinding(RoomListFragment target, View source) {
        this.target = target;
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RoomListFragment target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.stateLayout = null;
        target2.recyclerView = null;
        target2.refreshLayout = null;
    }
}
