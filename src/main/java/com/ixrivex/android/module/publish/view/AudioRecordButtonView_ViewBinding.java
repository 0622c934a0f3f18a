/*
 * Binds AudioRecordButtonView's icon, ripple, donut progress and ring from the inflated layout by
 * id, failing if any is missing or of the wrong type; unbind nulls all four.
 */
package com.ixrivex.android.module.publish.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.progress.DonutProgress;

public class AudioRecordButtonView_ViewBinding implements Unbinder {
  private AudioRecordButtonView target;

  @UiThread
  public AudioRecordButtonView_ViewBinding(AudioRecordButtonView target) {
    // A custom view binds to itself, so the view is both target and the source searched for child
    // ids.
    this(target, target);
  }

  @UiThread
  public AudioRecordButtonView_ViewBinding(AudioRecordButtonView target, View source) {
    this.target = target;

    target.ivAudioRecord = Utils.findRequiredViewAsType(source, R.id.iv_audio_record, "field 'ivAudioRecord'", ImageView.class);
    target.rippleView = Utils.findRequiredViewAsType(source, R.id.ripple_view, "field 'rippleView'", ShapeRipple.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    // ringView is a plain View, so the lookup needs no type check.
    target.ringView = Utils.findRequiredView(source, R.id.ring_view, "field 'ringView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordButtonView target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAudioRecord = null;
    target.rippleView = null;
    target.donutProgress = null;
    target.ringView = null;
  }
}
