/*
 * Finds ArticleDetailActivity's four bound views by id under a root view and assigns them to its
 * fields; unbind clears them again. The one-argument constructor uses the window's decor view as
 * that root.
 */
package com.ixrivex.android.module.square.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.android.module.square.view.CommentInputDummyView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    private ArticleDetailActivity activity;

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity activity, View source) {
        this.activity = activity;

        // findRequiredViewAsType throws if an id is missing or has the wrong type; the quoted
        // field name goes into that error message.
        activity.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        activity.inputDummyView = Utils.findRequiredViewAsType(source, R.id.input_dummy_view, "field 'inputDummyView'", CommentInputDummyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleDetailActivity target = this.activity;
        // Unbinding works only once: the reference is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.stateLayout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.inputDummyView = null;
    }
}
