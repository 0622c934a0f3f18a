/*
 * Wires a CallMatchedActivity to its layout. The constructor looks up each required view by id and
 * casts it into the activity's fields. It gives the cancel and connect views debounced click
 * listeners, and both pass the tapped view to onViewClicked. unbind undoes this once: it clears
 * the fields and the listeners, and a second call throws because target is already null. The
 * one-argument constructor searches the window's decor view, so it needs the activity's content
 * view to be set already.
 */
package com.ixrivex.android.module.match.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.match.view.MatchedUserInfoView;
import com.ixrivex.awoo.R;

public final class CallMatchedActivity_ViewBinding implements Unbinder {
  private CallMatchedActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity's tvCancel field is cleared
   * separately.
   */
  private View cancelView;

  private View connectView;

  @UiThread
  public CallMatchedActivity_ViewBinding(CallMatchedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallMatchedActivity_ViewBinding(final CallMatchedActivity target, View source) {
    this.target = target;

    View view;
    target.matchedView = Utils.findRequiredViewAsType(source, R.id.matched_view, "field 'matchedView'", MatchedUserInfoView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivRegion = Utils.findRequiredViewAsType(source, R.id.iv_region, "field 'ivRegion'", ImageView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", LinearLayout.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores a further click that arrives before it has re-enabled
    // itself, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'tvConnect' and method 'onViewClicked'");
    target.tvConnect = Utils.castView(view, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CallMatchedActivity target = this.target;
    // Copying target to a local and nulling the field first makes a repeated unbind fail fast
    // instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchedView = null;
    target.tvNickname = null;
    target.ivRegion = null;
    target.tvSubtitle = null;
    target.bottomContainer = null;
    target.tvCancel = null;
    target.tvConnect = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    connectView.setOnClickListener(null);
    connectView = null;
  }
}
