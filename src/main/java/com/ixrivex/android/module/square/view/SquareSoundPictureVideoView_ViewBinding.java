/*
 * Connects SquareSoundPictureVideoView to its inflated layout; ButterKnife.bind(this) in that view
 * finds this class by its name and runs the two-argument constructor. Each annotated field is
 * filled with the child of the same id, and the four clickable children get debouncing listeners
 * that call the matching handler. unbind undoes all of this once: it clears the fields and removes
 * the listeners.
 */
package com.ixrivex.android.module.square.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

public class SquareSoundPictureVideoView_ViewBinding implements Unbinder {
  private SquareSoundPictureVideoView target;

  /**
   * The clickable views are kept here so unbind can take their listeners off after the target's
   * fields are nulled.
   */
  private View clickViewTarget;

  private View fullscreenTarget;

  private View backTarget;

  private View playTarget;

  @UiThread
  public SquareSoundPictureVideoView_ViewBinding(SquareSoundPictureVideoView target) {
    // The view is its own search root.
    this(target, target);
  }

  @UiThread
  public SquareSoundPictureVideoView_ViewBinding(final SquareSoundPictureVideoView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.click_view, "field 'clickView' and method 'onViewClick'");
    target.clickView = view;
    clickViewTarget = view;
    // ButterKnife's debouncing listener drops a second click delivered before the first has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fullscreen, "field 'fullscreen' and method 'onFullscreenClicked'");
    target.fullscreen = Utils.castView(view, R.id.fullscreen, "field 'fullscreen'", ImageView.class);
    fullscreenTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullscreenClicked();
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onPlayerClicked'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    playTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareSoundPictureVideoView target = this.target;
    // A second unbind call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.clickView = null;
    target.current = null;
    target.seekBar = null;
    target.total = null;
    target.fullscreen = null;
    target.layoutBottom = null;
    target.ivBack = null;
    target.btnPlay = null;

    // Removing the listeners stops the child views from holding references to the target.
    clickViewTarget.setOnClickListener(null);
    clickViewTarget = null;
    fullscreenTarget.setOnClickListener(null);
    fullscreenTarget = null;
    backTarget.setOnClickListener(null);
    backTarget = null;
    playTarget.setOnClickListener(null);
    playTarget = null;
  }
}
