/*
 * Binds the fragment's three view fields to views in the given source by id, throwing if any is
 * missing or of the wrong type. unbind nulls those fields again and may be called only once.
 */
package com.ixrivex.android.module.my.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public final class GiftListFragment_ViewBinding implements Unbinder {
    private GiftListFragment target;

    @UiThread
    public GiftListFragment_ViewBinding(GiftListFragment target, View source) {
        this.target = target;

        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GiftListFragment target = this.target;
        if (target == null) {
            // A second unbind fails because target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is dropped before clearing the fields, so any later unbind takes the
            // error branch.
            this.target = null;
            target.stateLayout = null;
            target.recyclerView = null;
            target.refreshLayout = null;
        }
    }
}
