/*
 * Binds the twelve annotated view fields of the flash-chat source view holder to views found by id
 * in the inflated row, and clears them again on unbind. The constructor looks up each view with
 * findRequiredViewAsType, which throws if an id is absent or the view has another type. unbind
 * nulls the same fields and drops the target, so a second unbind call throws instead of silently
 * doing nothing.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixrivex.android.module.publish.view.PublishAudioView;
import com.ixrivex.android.widget.shadow.ShadowLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.textview.EllipsizeTextView;

import butterknife.internal.Utils;

public class FlashChatSourceMsgProvider$FlashChatSourceMsgViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private FlashChatSourceMsgProvider.FlashChatSourceMsgViewHolder target;

  @UiThread
  public FlashChatSourceMsgProvider$FlashChatSourceMsgViewHolder_ViewBinding(FlashChatSourceMsgProvider.FlashChatSourceMsgViewHolder target,
      View source) {
    this.target = target;

    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EllipsizeTextView.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'audioView'", PublishAudioView.class);
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
    target.tvSentTime = Utils.findRequiredViewAsType(source, R.id.tv_sent_time, "field 'tvSentTime'", TextView.class);
    target.tvSentTimeInRight = Utils.findRequiredViewAsType(source, R.id.tv_sent_time_in_right, "field 'tvSentTimeInRight'", TextView.class);
    // The card container is bound as a ShadowLayout, so the layout must declare that type under
    // this id.
    target.fcSourceContainer = Utils.findRequiredViewAsType(source, R.id.fc_source_container, "field 'fcSourceContainer'", ShadowLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    target.contentRightContainer = Utils.findRequiredViewAsType(source, R.id.content_right_container, "field 'contentRightContainer'", LinearLayout.class);
    target.contentLeftContainer = Utils.findRequiredViewAsType(source, R.id.content_left_container, "field 'contentLeftContainer'", ViewGroup.class);
    // Only the ViewStub itself is bound here; the views it inflates are not bound, and the
    // provider inflates it by changing its visibility.
    target.vsInvitationCard = Utils.findRequiredViewAsType(source, R.id.vs_invitation_card, "field 'vsInvitationCard'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashChatSourceMsgProvider.FlashChatSourceMsgViewHolder target = this.target;
    // Guard against double unbind: the check runs before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSource = null;
    target.ivImg = null;
    target.tvContent = null;
    target.audioView = null;
    target.tvImgCount = null;
    target.tvSentTime = null;
    target.tvSentTimeInRight = null;
    target.fcSourceContainer = null;
    target.contentContainer = null;
    target.contentRightContainer = null;
    target.contentLeftContainer = null;
    target.vsInvitationCard = null;
  }
}
