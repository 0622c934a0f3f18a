/*
 * Binds the child views of a ChatInvitationCardView to its fields and clears them again. The
 * two-argument constructor looks up each id under source and assigns the result to the card. The
 * one-argument form uses the card itself as the search root. unbind nulls the same fields and
 * drops the target, so one binding can be released only once.
 */
package com.ixrivex.android.module.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.ixrivex.awoo.R;

public final class ChatInvitationCardView_ViewBinding
  implements Unbinder
{
  private ChatInvitationCardView target;
  
  @UiThread
  public ChatInvitationCardView_ViewBinding(ChatInvitationCardView target)
  {
    // Passing target as source means the ids are looked up among the card's own children.
    this(target, target);
  }
  
  @Override
  public void unbind()
  {
    ChatInvitationCardView target = this.target;
    if (target == null) {
      // A second unbind finds target already null and fails here instead of clearing the fields
      // twice.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first marks this binding as spent before the fields are nulled.
    this.target = null;
    target.ivCardBg = null;
    target.tvDialect = null;
    target.llTaSay = null;
    target.tvWhoSay = null;
    target.tvText = null;
    target.tvMatchDegree = null;
    target.tvMatchDegreeLabel = null;
    target.llMatchDegree = null;
    target.ivAudioStatus = null;
    target.tvAudioLength = null;
    target.audioContainer = null;
    target.invitationCardView = null;
    target.emptyView = null;
  }
  
  @UiThread
  public ChatInvitationCardView_ViewBinding(ChatInvitationCardView target, View source)
  {
    this.target = target;
    // Each required lookup fails when the id is missing under source, and the typed form also
    // fails when the view is not of the given class; the quoted string names the field in that
    // error.
    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'ivCardBg'", ImageView.class);
    target.tvDialect = Utils.findRequiredViewAsType(source, R.id.tv_dialect, "field 'tvDialect'", BLTextView.class);
    target.llTaSay = Utils.findRequiredViewAsType(source, R.id.ll_ta_say, "field 'llTaSay'", LinearLayout.class);
    target.tvWhoSay = Utils.findRequiredViewAsType(source, R.id.tv_who_say, "field 'tvWhoSay'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvMatchDegree = Utils.findRequiredViewAsType(source, R.id.tv_match_degree, "field 'tvMatchDegree'", TextView.class);
    target.tvMatchDegreeLabel = Utils.findRequiredViewAsType(source, R.id.tv_match_degree_label, "field 'tvMatchDegreeLabel'", TextView.class);
    target.llMatchDegree = Utils.findRequiredViewAsType(source, R.id.ll_match_degree, "field 'llMatchDegree'", LinearLayout.class);
    target.ivAudioStatus = Utils.findRequiredViewAsType(source, R.id.iv_audio_status, "field 'ivAudioStatus'", ImageView.class);
    target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.tv_audio_length, "field 'tvAudioLength'", TextView.class);
    target.audioContainer = Utils.findRequiredViewAsType(source, R.id.audio_container, "field 'audioContainer'", LinearLayout.class);
    // These two fields are bound as plain views, with no type check.
    target.invitationCardView = Utils.findRequiredView(source, R.id.invitation_card_view, "field 'invitationCardView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }
}
