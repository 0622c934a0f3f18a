/*
 * Assigns seventeen views of PublishHeartSoundContentView from a root view in one pass and clears
 * every one of them on unbind. The fields cover a card background with nickname and user tags, and
 * an audio status image with its length text, container and wave header. They also include a
 * MentionEditText for the text, picture add and delete buttons, a reward status text, rerecord and
 * publish buttons, a bottom container, location-visibility and anonymous buttons, and a price
 * input.
 */
package com.ixrivex.android.module.match.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.text.UserTagView;
import com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.wave.MultiWaveHeader;

public final class PublishHeartSoundContentView_ViewBinding implements Unbinder {
  private PublishHeartSoundContentView target;

  @UiThread
  public PublishHeartSoundContentView_ViewBinding(PublishHeartSoundContentView target) {
    // Uses the view itself as the root to search.
    this(target, target);
  }

  @UiThread
  public PublishHeartSoundContentView_ViewBinding(PublishHeartSoundContentView target,
      View source) {
    // Each lookup throws if its id is absent or the view is not of the requested class, so a
    // layout missing any of these views fails here instead of later at first use.
    this.target = target;

    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'ivCardBg'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.userTagView = Utils.findRequiredViewAsType(source, R.id.user_tag_view, "field 'userTagView'", UserTagView.class);
    target.ivAudioStatus = Utils.findRequiredViewAsType(source, R.id.iv_audio_status, "field 'ivAudioStatus'", ImageView.class);
    target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.tv_audio_length, "field 'tvAudioLength'", TextView.class);
    target.audioContainer = Utils.findRequiredViewAsType(source, R.id.audio_container, "field 'audioContainer'", LinearLayout.class);
    // The publish_text view must be a MentionEditText, or a subclass of it, not a plain EditText,
    // or this lookup throws.
    target.publishText = Utils.findRequiredViewAsType(source, R.id.publish_text, "field 'publishText'", MentionEditText.class);
    target.btnAddPicture = Utils.findRequiredViewAsType(source, R.id.btn_add_picture, "field 'btnAddPicture'", TextView.class);
    target.btnDeletePicture = Utils.findRequiredViewAsType(source, R.id.btn_delete_picture, "field 'btnDeletePicture'", ImageView.class);
    target.tvAddRewardStatus = Utils.findRequiredViewAsType(source, R.id.tv_add_reward_status, "field 'tvAddRewardStatus'", TextView.class);
    target.btnAudioRerecord = Utils.findRequiredViewAsType(source, R.id.btn_audio_rerecord, "field 'btnAudioRerecord'", TextView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", LinearLayout.class);
    target.btnLocateVisible = Utils.findRequiredViewAsType(source, R.id.btn_locate_visible, "field 'btnLocateVisible'", TextView.class);
    target.btnAnonymous = Utils.findRequiredViewAsType(source, R.id.btn_anonymous, "field 'btnAnonymous'", TextView.class);
    // The field name differs from the id: multiWaveHeader is looked up by wave_header, so renaming
    // either one in the layout means changing this line too.
    target.multiWaveHeader = Utils.findRequiredViewAsType(source, R.id.wave_header, "field 'multiWaveHeader'", MultiWaveHeader.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
  }

  @Override
  public void unbind() {
    PublishHeartSoundContentView target = this.target;
    // Unbinding twice throws, because target is nulled on the first call. Afterwards every field
    // is null, so the view must not touch them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardBg = null;
    target.tvNickname = null;
    target.userTagView = null;
    target.ivAudioStatus = null;
    target.tvAudioLength = null;
    target.audioContainer = null;
    target.publishText = null;
    target.btnAddPicture = null;
    target.btnDeletePicture = null;
    target.tvAddRewardStatus = null;
    target.btnAudioRerecord = null;
    target.btnPublish = null;
    target.bottomContainer = null;
    target.btnLocateVisible = null;
    target.btnAnonymous = null;
    target.multiWaveHeader = null;
    target.etPrice = null;
  }
}
