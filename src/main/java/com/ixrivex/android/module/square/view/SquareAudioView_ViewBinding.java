/*
 * Binds the six child views of SquareAudioView by id and sends debounced clicks on the audio body
 * to onAudioClicked, which takes no arguments, so the clicked view is not passed on. unbind nulls
 * every field and detaches the body's listener, and a second call throws.
 */
package com.ixrivex.android.module.square.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AnimateImageView;
import com.ixrivex.awoo.R;

public class SquareAudioView_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which marks the bindings as cleared.
   */
  private SquareAudioView target;

  /**
   * A separate reference so the listener can be removed after target.audioBody has been nulled.
   */
  private View audioBodyView;

  @UiThread
  public SquareAudioView_ViewBinding(SquareAudioView target) {
    this(target, target);
  }

  @UiThread
  public SquareAudioView_ViewBinding(final SquareAudioView target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method, so a missing audio_body id reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.audio_body, "field 'audioBody' and method 'onAudioClicked'");
    // audioBody is declared as a plain View, so no cast is needed.
    target.audioBody = view;
    audioBodyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAudioClicked();
      }
    });
    target.ivAudioShadow = Utils.findRequiredViewAsType(source, R.id.iv_audio_shadow, "field 'ivAudioShadow'", ImageView.class);
    target.tvDialect = Utils.findRequiredViewAsType(source, R.id.tv_dialect, "field 'tvDialect'", TextView.class);
    target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.tv_audio_length, "field 'tvAudioLength'", TextView.class);
    // The wave id must resolve to an AnimateImageView, because the view calls startAnim and
    // stopAnim on it.
    target.audioPlayWaveView = Utils.findRequiredViewAsType(source, R.id.audio_play_wave_view, "field 'audioPlayWaveView'", AnimateImageView.class);
    target.ivReverseVoice = Utils.findRequiredViewAsType(source, R.id.iv_reverse_voice, "field 'ivReverseVoice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareAudioView target = this.target;
    // Unbinding twice throws instead of failing later on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioBody = null;
    target.ivAudioShadow = null;
    target.tvDialect = null;
    target.tvAudioLength = null;
    target.audioPlayWaveView = null;
    target.ivReverseVoice = null;

    // Clearing the listener last drops the click path into the target.
    audioBodyView.setOnClickListener(null);
    audioBodyView = null;
  }
}
