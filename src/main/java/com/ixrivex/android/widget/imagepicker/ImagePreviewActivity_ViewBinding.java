/*
 * Fills ImagePreviewActivity's actionBar and viewPager fields by view id and clears them again on
 * unbind. When no source view is given, the views are looked up in the window's decor view.
 */
package com.ixrivex.android.widget.imagepicker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common.base.view.CommonActionBar;


public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
        this.target = target;

        // Fails if a view is missing or has another type, and names the field in the message.
        target.actionBar = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.action_bar, "field 'actionBar'", CommonActionBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBar = null;
        target.viewPager = null;
    }
}
