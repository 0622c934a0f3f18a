/*
 * Connects ChatIdeaView's three TextViews to the inflated layout and routes taps on the change and
 * close views, through debounced listeners, to onViewClicked. unbind clears those fields and
 * listeners and may run only once.
 */
package com.ixrivex.android.module.chat.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class ChatIdeaView_ViewBinding implements Unbinder {
  private ChatIdeaView target;

  private View viewTvChange;

  private View viewTvClose;

  @UiThread
  public ChatIdeaView_ViewBinding(ChatIdeaView target) {
    this(target, target);
  }

  @UiThread
  public ChatIdeaView_ViewBinding(final ChatIdeaView target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when an id is absent, using the description text to name the field.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    // Kept so unbind can detach the listener after the target's fields are cleared.
    viewTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    viewTvClose = view;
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
    ChatIdeaView target = this.target;
    // A second unbind throws because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvChange = null;
    target.tvClose = null;

    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
  }
}
