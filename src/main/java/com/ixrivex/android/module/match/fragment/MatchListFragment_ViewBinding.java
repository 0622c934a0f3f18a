/*
 * Fills the fragment's state, recycler and refresh view fields from the inflated layout, and sets
 * them back to null on unbind. The ButterKnife lookup throws when a view is missing or has another
 * type. unbind may run only once, because it clears the stored target.
 */
package com.ixrivex.android.module.match.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public final class MatchListFragment_ViewBinding implements Unbinder {
    private MatchListFragment target;

    @UiThread
    public MatchListFragment_ViewBinding(MatchListFragment target, View source) {
        this.target = target;
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MatchListFragment target = this.target;
        // A second unbind fails here, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.stateLayout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
