/*
 * Assigns the listener's three card views from the inflated layout and clears them again on
 * unbind. ButterKnife.bind locates this class by the listener's class name plus "_ViewBinding".
 */
package com.ixrivex.android.module.chat.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.ixrivex.awoo.R;

public class FCSourceInvitationCardInflateListener_ViewBinding implements Unbinder {
  private FCSourceInvitationCardInflateListener target;

  @UiThread
  public FCSourceInvitationCardInflateListener_ViewBinding(FCSourceInvitationCardInflateListener target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout has no view with that id or the view is not of
    // the given type.
    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'ivCardBg'", ImageView.class);
    target.tvDialect = Utils.findRequiredViewAsType(source, R.id.tv_dialect, "field 'tvDialect'", BLTextView.class);
    target.tvMatchDegree = Utils.findRequiredViewAsType(source, R.id.tv_match_degree, "field 'tvMatchDegree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FCSourceInvitationCardInflateListener target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the listener from holding the inflated views.
    target.ivCardBg = null;
    target.tvDialect = null;
    target.tvMatchDegree = null;
  }
}
