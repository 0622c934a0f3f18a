/*
 * Routes taps on the two buttons of NewUserRewardDialog's layout to its onViewClicked through
 * DebouncingOnClickListener, finding each button by id. No fields are assigned. unbind only
 * removes the listeners and throws if called twice.
 */
package com.ixrivex.android.module.match.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class NewUserRewardDialog_ViewBinding implements Unbinder {
  private NewUserRewardDialog target;

  /**
   * Kept so unbind can detach the listeners.
   */
  private View viewRewardNow;

  private View viewWalkAround;

  /**
   * Needs setContentView to have run, since lookups go through the decor view and throw on a
   * missing id.
   */
  @UiThread
  public NewUserRewardDialog_ViewBinding(NewUserRewardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserRewardDialog_ViewBinding(final NewUserRewardDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_reward_now, "method 'onViewClicked'");
    viewRewardNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_walk_around, "method 'onViewClicked'");
    viewWalkAround = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserRewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewRewardNow.setOnClickListener(null);
    viewRewardNow = null;
    viewWalkAround.setOnClickListener(null);
    viewWalkAround = null;
  }
}
