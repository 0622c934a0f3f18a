/*
 * Butter Knife binding for AudioRecordFragment: the constructor looks up each required view in the
 * inflated layout, casts it, writes it into the fragment's fields and routes five clickable views
 * to onViewClicked through debouncing listeners. It keeps those five views so unbind can detach
 * their listeners, and it nulls every bound field so later callbacks find null views.
 */
package com.ixrivex.android.module.publish.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.publish.view.AudioRecordButtonView;
import com.ixrivex.android.widget.sw.BetterSwitch;
import com.ixrivex.awoo.R;

public class AudioRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private AudioRecordFragment target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View btnAudioRecordClickView;

  private View maskClickView;

  private View deleteClickView;

  private View nextClickView;

  private View transparentMaskClickView;

  @UiThread
  public AudioRecordFragment_ViewBinding(final AudioRecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, quoting this description; castView does the
    // same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_audio_record, "field 'btnAudioRecord' and method 'onViewClicked'");
    target.btnAudioRecord = Utils.castView(view, R.id.btn_audio_record, "field 'btnAudioRecord'", AudioRecordButtonView.class);
    btnAudioRecordClickView = view;
    // DebouncingOnClickListener already drops rapid repeats before the fragment's own fast-click
    // check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in a single
    // step.
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", TextView.class);
    target.tvRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_record_tip, "field 'tvRecordTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onViewClicked'");
    target.maskView = Utils.castView(view, R.id.mask_view, "field 'maskView'", TextView.class);
    maskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_delete, "field 'tvAudioDelete' and method 'onViewClicked'");
    target.tvAudioDelete = Utils.castView(view, R.id.tv_audio_delete, "field 'tvAudioDelete'", ImageView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_next, "field 'tvAudioNext' and method 'onViewClicked'");
    target.tvAudioNext = Utils.castView(view, R.id.tv_audio_next, "field 'tvAudioNext'", ImageView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    view = Utils.findRequiredView(source, R.id.transparent_mask_view, "field 'transparentMaskView' and method 'onViewClicked'");
    // Assigned without a cast because the field is a plain View.
    target.transparentMaskView = view;
    transparentMaskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reverseVoiceContainer = Utils.findRequiredView(source, R.id.reverse_voice_container, "field 'reverseVoiceContainer'");
    target.swReverseVoice = Utils.findRequiredViewAsType(source, R.id.sw_reverse_voice, "field 'swReverseVoice'", BetterSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is already null.
    AudioRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null checks on chronometer, maskView, swReverseVoice and tvAudioNext rely on
    // these fields being cleared.
    target.btnAudioRecord = null;
    target.chronometer = null;
    target.tvRecordTip = null;
    target.maskView = null;
    target.tvAudioDelete = null;
    target.tvAudioNext = null;
    target.spaceView = null;
    target.transparentMaskView = null;
    target.reverseVoiceContainer = null;
    target.swReverseVoice = null;

    // Detaching the listeners stops late clicks from reaching the fragment after unbinding.
    btnAudioRecordClickView.setOnClickListener(null);
    btnAudioRecordClickView = null;
    maskClickView.setOnClickListener(null);
    maskClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    transparentMaskClickView.setOnClickListener(null);
    transparentMaskClickView = null;
  }
}
