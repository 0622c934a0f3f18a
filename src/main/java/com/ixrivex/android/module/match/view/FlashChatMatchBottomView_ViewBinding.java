/*
 * Connects a FlashChatMatchBottomView's fields and click handlers to its inflated layout. The
 * constructor looks up five views by id, failing on any missing one, and wraps clicks on the like
 * and start-chat views in debouncing listeners that call onLikeClicked and onViewClicked. Those
 * two views are also kept here so unbind can detach their listeners after nulling the target's
 * fields, and a second unbind throws.
 */
package com.ixrivex.android.module.match.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrivex.awoo.R;

public class FlashChatMatchBottomView_ViewBinding implements Unbinder {
  private FlashChatMatchBottomView target;

  /**
   * Kept apart from the target's btnLike field so unbind can still reach the view after that field
   * has been nulled.
   */
  private View likeView;

  private View startFlashChatView;

  @UiThread
  public FlashChatMatchBottomView_ViewBinding(FlashChatMatchBottomView target) {
    this(target, target);
  }

  @UiThread
  public FlashChatMatchBottomView_ViewBinding(final FlashChatMatchBottomView target, View source) {
    this.target = target;

    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'onLikeClicked'");
    target.btnLike = view;
    likeView = view;
    // The debouncing wrapper drops clicks that come too close together, before the view's own
    // fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked(p0);
      }
    });
    target.ivStartFlashChat = Utils.findRequiredViewAsType(source, R.id.iv_start_flash_chat, "field 'ivStartFlashChat'", ImageView.class);
    target.tvRemainCount = Utils.findRequiredViewAsType(source, R.id.tv_remain_count, "field 'tvRemainCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_start_flash_chat, "field 'vStartFlashChat' and method 'onViewClicked'");
    target.vStartFlashChat = view;
    startFlashChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, or the target fields and click
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    FlashChatMatchBottomView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a repeat unbind call hits the exception above.
    this.target = null;

    target.animationView = null;
    target.btnLike = null;
    target.ivStartFlashChat = null;
    target.tvRemainCount = null;
    target.vStartFlashChat = null;

    // Removing the listeners lets the views stop holding the anonymous classes, which reference
    // the target.
    likeView.setOnClickListener(null);
    likeView = null;
    startFlashChatView.setOnClickListener(null);
    startFlashChatView = null;
  }
}
