/*
 * Binds the three views of CountryListActivity by ID from a source view, or from the window's
 * decor view when no source is given. Each lookup goes through Utils.findRequiredViewAsType, and
 * unbind clears them again.
 */
package com.ixrivex.android.module.my.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public final class CountryListActivity_ViewBinding implements Unbinder {
    private CountryListActivity activity;

    @UiThread
    public CountryListActivity_ViewBinding(CountryListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CountryListActivity_ViewBinding(CountryListActivity target, View source) {
        // The target is kept so that unbind can null its fields.
        this.activity = target;
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CountryListActivity target = this.activity;
        // A second unbind throws, because the first one cleared activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.stateLayout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
