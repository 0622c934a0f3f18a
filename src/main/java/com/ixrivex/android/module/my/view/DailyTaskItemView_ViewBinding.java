/*
 * Binds the child views of a DailyTaskItemView to its fields and clears them again. The
 * constructor finds each view by id under a root view and assigns it, cast to ImageView or
 * TextView where the field needs that type. unbind can then be called once, after which all six
 * fields are null.
 */
package com.ixrivex.android.module.my.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public final class DailyTaskItemView_ViewBinding implements Unbinder {
    private DailyTaskItemView target;

    @UiThread
    public DailyTaskItemView_ViewBinding(DailyTaskItemView dailyTaskItemView) {
        // Uses the item view itself as the root to search.
        this(dailyTaskItemView, dailyTaskItemView);
    }

    @UiThread
    public DailyTaskItemView_ViewBinding(DailyTaskItemView dailyTaskItemView, View view) {
        this.target = dailyTaskItemView;
        // Each lookup is required, so a layout that lacks one of these ids fails here instead of
        // leaving a null field.
        dailyTaskItemView.ivIcon = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        dailyTaskItemView.tvName = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        dailyTaskItemView.tvCoinCount = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
        dailyTaskItemView.tvStatus = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        dailyTaskItemView.ivPlay = Utils.findRequiredView(view, R.id.iv_play, "field 'ivPlay'");
        dailyTaskItemView.containerStatus = Utils.findRequiredView(view, R.id.container_status, "field 'containerStatus'");
    }

    @Override
    public void unbind() {
        DailyTaskItemView dailyTaskItemView = this.target;
        // A second call finds the target already null and throws.
        if (dailyTaskItemView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        dailyTaskItemView.ivIcon = null;
        dailyTaskItemView.tvName = null;
        dailyTaskItemView.tvCoinCount = null;
        dailyTaskItemView.tvStatus = null;
        dailyTaskItemView.ivPlay = null;
        dailyTaskItemView.containerStatus = null;
    }
}
