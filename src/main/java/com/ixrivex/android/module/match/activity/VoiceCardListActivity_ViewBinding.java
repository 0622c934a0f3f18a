/*
 * Wires the voice card list screen's views into its activity fields and sends clicks on the mask,
 * close icon and top container to the activity's single onViewClicked(View) handler. The
 * constructor looks up each view by id and fails if one is missing, so the layout must contain all
 * of them. unbind() undoes this once. Three private fields keep the clickable views so their
 * listeners can be removed after the activity's own fields are nulled.
 */
package com.ixrivex.android.module.match.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.match.view.FlashChatMatchBottomView;
import com.ixrivex.awoo.R;

public class VoiceCardListActivity_ViewBinding implements Unbinder {
  private VoiceCardListActivity target;

  private View maskViewRef;
  private View closeView;
  private View containerTopView;

  @UiThread
  public VoiceCardListActivity_ViewBinding(VoiceCardListActivity target) {
    // With only an activity, lookups start from its window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceCardListActivity_ViewBinding(final VoiceCardListActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", FlashChatMatchBottomView.class);
    View maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onViewClicked'");
    target.maskView = maskView;
    maskViewRef = maskView;
    // All three views reach the same handler, so onViewClicked must tell them apart by the view it
    // receives. The debouncing listener drops rapid repeat clicks.
    maskView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    containerTopView = Utils.findRequiredView(source, R.id.container_top, "method 'onViewClicked'");
    containerTopView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceCardListActivity target = this.target;
    // A second unbind() throws instead of doing nothing, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomView = null;
    target.maskView = null;

    // maskViewRef still holds the mask view after target.maskView was cleared above, which is why
    // listener removal goes through it.
    maskViewRef.setOnClickListener(null);
    maskViewRef = null;
    closeView.setOnClickListener(null);
    closeView = null;
    containerTopView.setOnClickListener(null);
    containerTopView = null;
  }
}
