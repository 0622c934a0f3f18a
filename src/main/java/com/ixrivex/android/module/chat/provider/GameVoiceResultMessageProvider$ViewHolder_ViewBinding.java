/*
 * Binds the result audio view of GameVoiceResultMessageProvider's holder after the base message
 * bindings set up by the superclass constructor. unbind clears the field and the target, throwing
 * if it is called again, then runs the base unbind.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.View;

import androidx.annotation.UiThread;

import com.ixrivex.android.module.chat.view.GameResultAudioView;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder_ViewBinding;
import com.ixrivex.awoo.R;

import butterknife.internal.Utils;

public class GameVoiceResultMessageProvider$ViewHolder_ViewBinding extends BaseMessageViewHolder_ViewBinding {
  private GameVoiceResultMessageProvider.ViewHolder target;

  @UiThread
  public GameVoiceResultMessageProvider$ViewHolder_ViewBinding(GameVoiceResultMessageProvider.ViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.chatAudioView = Utils.findRequiredViewAsType(source, R.id.chat_audio_view, "field 'chatAudioView'", GameResultAudioView.class);
  }

  @Override
  public void unbind() {
    GameVoiceResultMessageProvider.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatAudioView = null;

    super.unbind();
  }
}
