/*
 * ButterKnife binding for BaseMessageViewHolder. The constructor resolves four required views,
 * which throw if absent or of the wrong class, and five optional ones, which become null when
 * their id is missing under source. unbind clears the target reference and then nulls all nine
 * fields; tvContent and payload are never touched. The class is not final and unbind is
 * @CallSuper, so a binding for a derived holder can extend it and must call super.unbind() to
 * clear these fields.
 */
package com.ixrivex.android.module.chat.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.awoo.R;

public class BaseMessageViewHolder_ViewBinding implements Unbinder {
  private BaseMessageViewHolder target;

  @UiThread
  public BaseMessageViewHolder_ViewBinding(BaseMessageViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    target.containerUser = Utils.findRequiredViewAsType(source, R.id.container_user, "field 'containerUser'", LinearLayout.class);
    // findOptionalViewAsType returns null for a missing id instead of throwing, which matches the
    // @Nullable fields such as tvNickname that only some message layouts contain.
    target.tvNickname = Utils.findOptionalViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.statusContainer = Utils.findOptionalViewAsType(source, R.id.status_container, "field 'statusContainer'", ViewGroup.class);
    target.msgResend = Utils.findOptionalViewAsType(source, R.id.msg_resend, "field 'msgResend'", ImageView.class);
    target.msgSending = Utils.findOptionalViewAsType(source, R.id.msg_sending, "field 'msgSending'", ProgressBar.class);
    target.msgAlreadyRead = Utils.findOptionalViewAsType(source, R.id.msg_already_read, "field 'msgAlreadyRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMessageViewHolder target = this.target;
    // Only one unbind is allowed; target is nulled first so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivAvatar = null;
    target.contentContainer = null;
    target.containerUser = null;
    target.tvNickname = null;
    target.statusContainer = null;
    target.msgResend = null;
    target.msgSending = null;
    target.msgAlreadyRead = null;
  }
}
