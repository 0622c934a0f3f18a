/*
 * Fills the six view fields of a ChatListAdapter row holder by id from the row view, and unbind
 * clears them again. The ids match the holder's BindView annotations, so the layout must keep
 * them; a missing or wrongly typed view makes the constructor throw.
 */
package com.ixrivex.android.module.chat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.module.common.view.text.NickSexVoiceView;
import com.ixrivex.awoo.R;

public class ChatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.ViewHolder target;

  @UiThread
  public ChatListAdapter$ViewHolder_ViewBinding(ChatListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarView.class);
    target.nickSexVoiceView = Utils.findRequiredViewAsType(source, R.id.nick_sex_voice_view, "field 'nickSexVoiceView'", NickSexVoiceView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // Uses the fully qualified app R class, the same one named in the holder's annotation for this
    // field.
    target.content = Utils.findRequiredViewAsType(source, com.ixrivex.awoo.R.id.content, "field 'content'", LinearLayout.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.nickSexVoiceView = null;
    target.tvTime = null;
    target.tvMsg = null;
    target.content = null;
    target.tvUnreadCount = null;
  }
}
