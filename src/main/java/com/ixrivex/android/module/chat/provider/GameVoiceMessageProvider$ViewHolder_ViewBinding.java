/*
 * Binds the game audio view of GameVoiceMessageProvider's holder after the base message bindings,
 * which the superclass constructor sets up first. unbind clears this field and the target,
 * throwing if it runs twice, then delegates to the base unbind.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.View;

import androidx.annotation.UiThread;

import com.ixrivex.android.module.chat.view.GameAudioView;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder_ViewBinding;
import com.ixrivex.awoo.R;

import butterknife.internal.Utils;

public class GameVoiceMessageProvider$ViewHolder_ViewBinding extends BaseMessageViewHolder_ViewBinding {
  private GameVoiceMessageProvider.ViewHolder target;

  @UiThread
  public GameVoiceMessageProvider$ViewHolder_ViewBinding(GameVoiceMessageProvider.ViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.chatAudioView = Utils.findRequiredViewAsType(source, R.id.chat_audio_view, "field 'chatAudioView'", GameAudioView.class);
  }

  @Override
  public void unbind() {
    GameVoiceMessageProvider.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatAudioView = null;

    super.unbind();
  }
}
