/*
 * Binds seven views of the shared chat screen into ChatActivity fields, from the list and refresh
 * layout to the input bar and intimacy view, and nulls them again in unbind.
 */
package com.ixrivex.android.module.chat.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.android.module.chat.view.ChatInputView;
import com.ixrivex.android.module.chat.view.ChatIntimacyView;
import com.ixrivex.awoo.R;

/**
 * The class is not final and unbind is marked CallSuper, so a subclass binding that extends it
 * must call super.unbind to clear these fields and the target reference.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type, so the
    // layout must contain all seven views.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'inputView'", ChatInputView.class);
    target.chatIdeaParentView = Utils.findRequiredViewAsType(source, R.id.chat_idea_parent_view, "field 'chatIdeaParentView'", ViewGroup.class);
    target.ivRewardWallet = Utils.findRequiredViewAsType(source, R.id.iv_reward_wallet, "field 'ivRewardWallet'", ImageView.class);
    target.chatIntimacyView = Utils.findRequiredViewAsType(source, R.id.chat_intimacy_view, "field 'chatIntimacyView'", ChatIntimacyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.inputView = null;
    target.chatIdeaParentView = null;
    target.ivRewardWallet = null;
    target.chatIntimacyView = null;
  }
}
