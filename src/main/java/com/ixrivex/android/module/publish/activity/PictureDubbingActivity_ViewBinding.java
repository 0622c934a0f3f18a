/*
 * Fills the activity's three @BindView fields by looking up their ids in a root view, and unbind
 * sets them back to null.
 */
package com.ixrivex.android.module.publish.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PictureDubbingActivity_ViewBinding implements Unbinder {
    private PictureDubbingActivity target;

    @UiThread
    public PictureDubbingActivity_ViewBinding(PictureDubbingActivity target) {
        // Uses the activity window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PictureDubbingActivity_ViewBinding(PictureDubbingActivity target, View source) {
        this.target = target;

        // Each lookup passes the field name, which the error message uses when a view is missing
        // or of the wrong type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.audioRecordFragmentContainer = Utils.findRequiredViewAsType(source, R.id.audio_record_fragment_container, "field 'audioRecordFragmentContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureDubbingActivity target = this.target;
        // target is nulled below, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
        target.audioRecordFragmentContainer = null;
    }
}
