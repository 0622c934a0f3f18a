/*
 * Looks up five child views of a CallMatchButtonView by resource id and stores them in its fields,
 * then nulls them all on unbind. A missing id or a view of the wrong type makes the constructor
 * fail. Unbind may succeed only once, because the first call clears target and a second call finds
 * it null and throws.
 */
package com.ixrivex.android.module.match.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrivex.android.module.common.view.image.AnimateImageView;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

public final class CallMatchButtonView_ViewBinding implements Unbinder {
  private CallMatchButtonView target;

  @UiThread
  public CallMatchButtonView_ViewBinding(CallMatchButtonView target) {
    // With one argument the view is its own source, so the ids are searched among its own
    // descendants.
    this(target, target);
  }

  @UiThread
  public CallMatchButtonView_ViewBinding(CallMatchButtonView target, View source) {
    this.target = target;

    target.tvFastMatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_fast_match_title, "field 'tvFastMatchTitle'", TextView.class);
    target.svgaChatting = Utils.findRequiredViewAsType(source, R.id.svga_chatting, "field 'svgaChatting'", AnimateImageView.class);
    target.ivAvatarFastChat = Utils
            .findRequiredViewAsType(source, R.id.iv_avatar_fast_chat, "field 'ivAvatarFastChat'", AvatarImageView.class);
    target.btnMatchFastChat = Utils.findRequiredViewAsType(source, R.id.btn_match_fast_chat, "field 'btnMatchFastChat'", FrameLayout.class);
    target.lottieMatch = Utils.findRequiredViewAsType(source, R.id.lottie_match, "field 'lottieMatch'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    CallMatchButtonView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes any later unbind hit the exception above.
    this.target = null;

    target.tvFastMatchTitle = null;
    target.svgaChatting = null;
    target.ivAvatarFastChat = null;
    target.btnMatchFastChat = null;
    target.lottieMatch = null;

  }
}
