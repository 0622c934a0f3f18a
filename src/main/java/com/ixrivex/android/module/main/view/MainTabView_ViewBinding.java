/*
 * Fills MainTabView's icon and text fields from the given root view and clears them on unbind.
 * Lookups throw if a view is missing, and unbind throws if called twice.
 */
package com.ixrivex.android.module.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainTabView_ViewBinding implements Unbinder {
    private MainTabView target;

    @UiThread
    public MainTabView_ViewBinding(MainTabView target) {
        // The tab view is its own root, since it inflates its layout into itself.
        this(target, target);
    }

    @UiThread
    public MainTabView_ViewBinding(MainTabView target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainTabView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.icon = null;
        target.text = null;
    }
}
