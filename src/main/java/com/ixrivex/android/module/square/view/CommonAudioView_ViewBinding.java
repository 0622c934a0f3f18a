/*
 * Binds tvAudioLength and audioPlayWaveView of a CommonAudioView by id, with no click handlers.
 * unbind nulls both fields and throws if it is called a second time.
 */
package com.ixrivex.android.module.square.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

import app.wave.view.PlaybackProgressListener;

public class CommonAudioView_ViewBinding implements Unbinder {
  private CommonAudioView target;

  @UiThread
  public CommonAudioView_ViewBinding(CommonAudioView target) {
    // The target is also the root in which the ids are looked up.
    this(target, target);
  }

  @UiThread
  public CommonAudioView_ViewBinding(CommonAudioView target, View source) {
    this.target = target;

    // The wave id must resolve to a view that implements PlaybackProgressListener, or the lookup
    // throws.
    target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.tv_audio_length, "field 'tvAudioLength'", TextView.class);
    target.audioPlayWaveView = Utils.findRequiredViewAsType(source, R.id.audio_play_wave_view, "field 'audioPlayWaveView'", PlaybackProgressListener.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonAudioView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAudioLength = null;
    target.audioPlayWaveView = null;
  }
}
