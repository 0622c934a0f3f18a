/*
 * Binds the views of the topic detail layout onto TopicDetailActivity's fields and wires the back
 * button and the join button to its onViewClicked handler. The constructor must run after the
 * layout is set, because every lookup is required. unbind reverses this work and may be called
 * only once.
 */
package com.ixrivex.android.module.square.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrivex.android.widget.text.FakeBoldTextView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  /**
   * Kept apart from the target's fields so unbind can still detach its listener after those fields
   * are cleared.
   */
  private View ivBackView;

  private View fabJoinTopicView;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // The one-argument form searches the whole window's decor view, so the layout must already be
    // in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    // A required lookup fails with a message naming the field rather than leaving the field null.
    target.ivTopicImg = Utils.findRequiredViewAsType(source, R.id.iv_topic_img, "field 'ivTopicImg'", ImageView.class);
    target.maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, on top of the
    // isFastClick check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FakeBoldTextView.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.tvTopicDesc = Utils.findRequiredViewAsType(source, R.id.tv_topic_desc, "field 'tvTopicDesc'", TextView.class);
    target.tvJoinCount = Utils.findRequiredViewAsType(source, R.id.tv_join_count, "field 'tvJoinCount'", TextView.class);
    target.topicInfoContainer = Utils.findRequiredViewAsType(source, R.id.topic_info_container, "field 'topicInfoContainer'", RelativeLayout.class);
    target.collapsingView = Utils.findRequiredViewAsType(source, R.id.collapsing_view, "field 'collapsingView'", CollapsingToolbarLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Same pattern as the back button: the raw view is kept for unbind, and clicks go to the
    // shared handler, which tells the two buttons apart by id.
    view = Utils.findRequiredView(source, R.id.fab_join_topic, "field 'fabJoinTopic' and method 'onViewClicked'");
    target.fabJoinTopic = Utils.castView(view, R.id.fab_join_topic, "field 'fabJoinTopic'", FloatingActionButton.class);
    fabJoinTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.ivTopicImg = null;
    target.maskView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTopicName = null;
    target.tvTopicDesc = null;
    target.tvJoinCount = null;
    target.topicInfoContainer = null;
    target.collapsingView = null;
    target.indicator = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.fabJoinTopic = null;
    target.stateLayout = null;

    // Listeners are removed last, through the saved views, because the target's fields are already
    // null at this point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    fabJoinTopicView.setOnClickListener(null);
    fabJoinTopicView = null;
  }
}
