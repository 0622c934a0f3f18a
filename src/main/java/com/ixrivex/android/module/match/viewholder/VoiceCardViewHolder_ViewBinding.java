/*
 * Connects the views of a voice card layout to VoiceCardViewHolder's fields and click handlers,
 * and undoes that on unbind. The constructor looks up each required id in the source view, casts
 * it and stores it on the holder. It also attaches debouncing click listeners that forward the
 * complaint and home views to onViewClickedLogin and the audio container to onViewClicked. The
 * three clickable views are also kept here, so unbind can remove their listeners after clearing
 * the holder's fields.
 */
package com.ixrivex.android.module.match.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.text.UserTagView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.wave.MultiWaveHeader;

public class VoiceCardViewHolder_ViewBinding implements Unbinder {
  private VoiceCardViewHolder target;

  /**
   * Held only so unbind can detach its listener; the holder has no field for the audio container.
   */
  private View viewAudioContainer;

  private View viewComplaint;

  /**
   * Held only so unbind can detach its listener; the holder has no field for the home view.
   */
  private View viewHome;

  @UiThread
  public VoiceCardViewHolder_ViewBinding(final VoiceCardViewHolder target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws when the id is missing from source, so a layout that lacks
    // one of these views fails here rather than later.
    target.invitationCardView = Utils.findRequiredView(source, R.id.invitation_card_view, "field 'invitationCardView'");
    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'ivCardBg'", ImageView.class);
    target.multiWaveHeader = Utils.findRequiredViewAsType(source, R.id.wave_header, "field 'multiWaveHeader'", MultiWaveHeader.class);
    // The complaint view is both a field and a click target, so it is looked up once as a plain
    // view and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_complaint, "field 'tvComplaint' and method 'onViewClickedLogin'");
    target.tvComplaint = Utils.castView(view, R.id.tv_complaint, "field 'tvComplaint'", TextView.class);
    viewComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedLogin(v);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.userTagView = Utils.findRequiredViewAsType(source, R.id.user_tag_view, "field 'userTagView'", UserTagView.class);
    target.tvMatchDegree = Utils.findRequiredViewAsType(source, R.id.tv_match_degree, "field 'tvMatchDegree'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.tv_audio_length, "field 'tvAudioLength'", TextView.class);
    target.ivAudioStatus = Utils.findRequiredViewAsType(source, R.id.iv_audio_status, "field 'ivAudioStatus'", ImageView.class);
    target.tvCallPrice = Utils.findRequiredViewAsType(source, R.id.tv_call_price, "field 'tvCallPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_container, "method 'onViewClicked'");
    viewAudioContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'onViewClickedLogin'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedLogin(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceCardViewHolder target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitationCardView = null;
    target.ivCardBg = null;
    target.multiWaveHeader = null;
    target.tvComplaint = null;
    target.tvNickname = null;
    target.userTagView = null;
    target.tvMatchDegree = null;
    target.tvText = null;
    target.tvAudioLength = null;
    target.ivAudioStatus = null;
    target.tvCallPrice = null;

    // Removing the listeners drops the views' references to the holder through the anonymous
    // listeners.
    viewComplaint.setOnClickListener(null);
    viewComplaint = null;
    viewAudioContainer.setOnClickListener(null);
    viewAudioContainer = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
  }
}
