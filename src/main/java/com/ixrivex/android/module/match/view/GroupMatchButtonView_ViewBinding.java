/*
 * Assigns five child views of a GroupMatchButtonView, two texts, a status image and two frame
 * layouts, to its fields by resource id, and nulls them all on unbind. Any missing or wrong-typed
 * id makes construction fail. No listeners are attached, so unbind only clears fields, and it
 * throws if the bindings were already cleared.
 */
package com.ixrivex.android.module.match.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public final class GroupMatchButtonView_ViewBinding implements Unbinder {
  private GroupMatchButtonView target;

  @UiThread
  public GroupMatchButtonView_ViewBinding(GroupMatchButtonView target) {
    // Passing the view as its own source makes the lookups run over its descendants.
    this(target, target);
  }

  @UiThread
  public GroupMatchButtonView_ViewBinding(GroupMatchButtonView target, View source) {
    this.target = target;

    target.tvGroupMatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_match_title, "field 'tvGroupMatchTitle'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.btnMatchGroupChat = Utils.findRequiredViewAsType(source, R.id.btn_match_group_chat, "field 'btnMatchGroupChat'", FrameLayout.class);
    target.tvChatNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_chat_new_msg, "field 'tvChatNewMsg'", TextView.class);
    target.vChatNewMsg = Utils.findRequiredViewAsType(source, R.id.v_chat_new_msg, "field 'vChatNewMsg'", FrameLayout.class);

  }

  @Override
  public void unbind() {
    GroupMatchButtonView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target here is what makes a repeat unbind throw instead of nulling the fields
    // twice.
    this.target = null;

    target.tvGroupMatchTitle = null;
    target.ivStatus = null;
    target.btnMatchGroupChat = null;
    target.tvChatNewMsg = null;
    target.vChatNewMsg = null;

  }
}
