/*
 * Binds the blacklist screen to its layout for ButterKnife. The constructor fills the activity's
 * stateLayout, refreshLayout and recyclerView fields from the source view. It also wires the
 * search view's click through a DebouncingOnClickListener to onViewClicked. unbind nulls those
 * fields and the listener, and may be called only once.
 */
package com.ixrivex.android.module.setting.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public class BlacklistNewActivity_ViewBinding implements Unbinder {
    private BlacklistNewActivity target;

    private View searchView;

    @UiThread
    public BlacklistNewActivity_ViewBinding(BlacklistNewActivity target) {
        // Lookups start from the window's decor view, so the content view must already be set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlacklistNewActivity_ViewBinding(BlacklistNewActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws if the id is missing or the view is of another type,
        // naming the field in the message.
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        searchView = view;
        // The click handler takes no view argument, so the listener ignores the clicked view it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the old target reachable for clearing its fields after this.target is
        // set to null.
        BlacklistNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the bound fields keeps the activity from holding views after unbinding.
        target.stateLayout = null;
        target.refreshLayout = null;
        target.recyclerView = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
