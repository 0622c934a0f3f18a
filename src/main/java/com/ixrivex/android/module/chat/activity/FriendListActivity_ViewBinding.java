/*
 * Binds FriendListActivity's views by Butter Knife rules. The constructor finds each required view
 * by id, stores it in the activity's fields, and gives the search view a debounced click that
 * calls onViewClicked. unbind nulls those fields and removes the click listener. A second unbind
 * throws.
 */
package com.ixrivex.android.module.chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.widget.indexbar.IndexBar;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public class FriendListActivity_ViewBinding implements Unbinder {
    private FriendListActivity target;
    private View searchView;

    @UiThread
    public FriendListActivity_ViewBinding(FriendListActivity activity) {
        // With no source given, views are looked up from the window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public FriendListActivity_ViewBinding(FriendListActivity target, View source) {
        this.target = target;
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'indexBar'", IndexBar.class);
        // Kept in a field so unbind can remove its click listener.
        searchView = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendListActivity target = this.target;
        // target is null after the first unbind, so a repeat call throws.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.stateLayout = null;
        target.recyclerView = null;
        target.indexBar = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
