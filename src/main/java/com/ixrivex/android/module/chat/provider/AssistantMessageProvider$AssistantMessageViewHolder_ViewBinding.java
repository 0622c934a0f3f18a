/*
 * Binds the five view fields of the assistant message view holder by looking up required views in
 * the item view, and clears them again on unbind. All lookups happen in the constructor, so a
 * layout missing any of these ids fails when the holder is created, not later while binding data.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class AssistantMessageProvider$AssistantMessageViewHolder_ViewBinding implements Unbinder {
  private AssistantMessageProvider.AssistantMessageViewHolder target;

  @UiThread
  public AssistantMessageProvider$AssistantMessageViewHolder_ViewBinding(
      AssistantMessageProvider.AssistantMessageViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.tvTopicDesc = Utils.findRequiredViewAsType(source, R.id.tv_topic_desc, "field 'tvTopicDesc'", TextView.class);
    target.tvClickForward = Utils.findRequiredViewAsType(source, R.id.tv_click_forward, "field 'tvClickForward'", TextView.class);
    target.messageContainer = Utils.findRequiredView(source, R.id.message_container, "field 'messageContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantMessageProvider.AssistantMessageViewHolder target = this.target;
    // Unbinding is allowed once: the first call nulls the target, so a second call takes this
    // throw instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTopicName = null;
    target.tvTopicDesc = null;
    target.tvClickForward = null;
    target.messageContainer = null;
  }
}
