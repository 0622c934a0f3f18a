/*
 * Attaches the activity's @BindView fields to views found by id in the layout and routes clicks
 * from four views to onViewClicked. The constructor looks up each required view and keeps the
 * clickable ones in its own fields. unbind then clears the activity's fields and those listeners,
 * and it may be called only once per binding.
 */
package com.ixrivex.android.module.match.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.match.view.PublishHeartSoundContentView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public class PublishHeartSoundActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null as "already cleared" and throws
     * on a second call.
     */
    private PublishHeartSoundActivity target;

    /**
     * These references let unbind remove listeners, including those on the rerecord and publish
     * buttons, which have no field in the activity.
     */
    private View btnAddRewardView;
    private View tvGiveTipsView;
    private View audioRerecordView;
    private View publishView;

    @UiThread
    public PublishHeartSoundActivity_ViewBinding(PublishHeartSoundActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishHeartSoundActivity_ViewBinding(final PublishHeartSoundActivity target, View source) {
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PublishHeartSoundContentView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.audioRecordContainer = Utils.findRequiredViewAsType(source, R.id.audio_record_container, "field 'audioRecordContainer'", ViewGroup.class);
        target.tvAddReward = Utils.findRequiredViewAsType(source, R.id.tv_add_reward, "field 'tvAddReward'", TextView.class);
        // Throws with this description if the id is missing, naming both the field and the click
        // method that need it.
        View view = Utils.findRequiredView(source, R.id.btn_add_reward, "field 'btnAddReward' and method 'onViewClicked'");
        target.btnAddReward = Utils.castView(view, R.id.btn_add_reward, "field 'btnAddReward'", FrameLayout.class);
        btnAddRewardView = view;
        // Clicks are debounced by ButterKnife here and again by the activity's own fast-click
        // check before reaching the switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.recommendContainer = Utils.findRequiredViewAsType(source, R.id.recommend_container, "field 'recommendContainer'", StateLayout.class);
        target.giveTipsContainer = Utils.findRequiredViewAsType(source, R.id.give_tips_container, "field 'giveTipsContainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_give_tips, "field 'tvGiveTips' and method 'onViewClicked'");
        target.tvGiveTips = Utils.castView(view, R.id.tv_give_tips, "field 'tvGiveTips'", TextView.class);
        tvGiveTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_audio_rerecord, "method 'onViewClicked'");
        audioRerecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onViewClicked'");
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and then nulled first, so a repeated call fails at the check
        // instead of clearing the fields twice.
        PublishHeartSoundActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
        target.recyclerView = null;
        target.audioRecordContainer = null;
        target.tvAddReward = null;
        target.btnAddReward = null;
        target.recommendContainer = null;
        target.giveTipsContainer = null;
        target.tvGiveTips = null;

        btnAddRewardView.setOnClickListener(null);
        btnAddRewardView = null;
        tvGiveTipsView.setOnClickListener(null);
        tvGiveTipsView = null;
        audioRerecordView.setOnClickListener(null);
        audioRerecordView = null;
        publishView.setOnClickListener(null);
        publishView = null;
    }
}
