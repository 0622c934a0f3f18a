/*
 * Fills six view fields of MatchedUserInfoView from a root view and nulls them again on unbind: an
 * avatar and its background view, the constellation, voice nickname and match degree texts, and a
 * heart row.
 */
package com.ixrivex.android.module.match.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

public final class MatchedUserInfoView_ViewBinding implements Unbinder {
  private MatchedUserInfoView target;

  @UiThread
  public MatchedUserInfoView_ViewBinding(MatchedUserInfoView target) {
    // Uses the view itself as the root to search.
    this(target, target);
  }

  @UiThread
  public MatchedUserInfoView_ViewBinding(MatchedUserInfoView target, View source) {
    this.target = target;

    // vAvatarBg is fetched as a plain View with no type check. The other five are cast to their
    // declared classes and fail if the layout holds a different type.
    target.vAvatarBg = Utils.findRequiredView(source, R.id.v_avatar_bg, "field 'vAvatarBg'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarImageView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    target.tvVoiceNick = Utils.findRequiredViewAsType(source, R.id.tv_voice_nick, "field 'tvVoiceNick'", TextView.class);
    target.tvMatchDegree = Utils.findRequiredViewAsType(source, R.id.tv_match_degree, "field 'tvMatchDegree'", TextView.class);
    target.vMatchDegreeHeart = Utils.findRequiredViewAsType(source, R.id.v_match_degree_heart, "field 'vMatchDegreeHeart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MatchedUserInfoView target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAvatarBg = null;
    target.ivAvatar = null;
    target.tvConstellation = null;
    target.tvVoiceNick = null;
    target.tvMatchDegree = null;
    target.vMatchDegreeHeart = null;
  }
}
