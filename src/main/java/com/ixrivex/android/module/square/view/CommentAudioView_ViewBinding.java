/*
 * Adds the reverse-voice marker binding on top of CommonAudioView_ViewBinding and clears it again
 * on unbind.
 */
package com.ixrivex.android.module.square.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class CommentAudioView_ViewBinding extends CommonAudioView_ViewBinding {
  private CommentAudioView target;

  @UiThread
  public CommentAudioView_ViewBinding(CommentAudioView target) {
    this(target, target);
  }

  @UiThread
  public CommentAudioView_ViewBinding(CommentAudioView target, View source) {
    // The base binding runs first, so the inherited fields are set before this subclass's own
    // field.
    super(target, source);

    this.target = target;

    target.ivReverseVoice = Utils.findRequiredView(source, R.id.iv_reverse_voice, "field 'ivReverseVoice'");
  }

  @Override
  public void unbind() {
    CommentAudioView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The subclass field is cleared before super.unbind clears the base fields.
    target.ivReverseVoice = null;

    super.unbind();
  }
}
