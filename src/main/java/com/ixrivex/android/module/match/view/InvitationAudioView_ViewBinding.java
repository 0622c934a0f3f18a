/*
 * Binds InvitationAudioView's background and play images from the inflated layout, on top of the
 * bindings set up by CommonAudioView_ViewBinding, and clears them on unbind. Each lookup is
 * required, so a missing view or a view of the wrong type throws during construction.
 */
package com.ixrivex.android.module.match.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixrivex.android.module.square.view.CommonAudioView_ViewBinding;
import com.ixrivex.awoo.R;

public final class InvitationAudioView_ViewBinding extends CommonAudioView_ViewBinding {
  private InvitationAudioView target;

  @UiThread
  public InvitationAudioView_ViewBinding(InvitationAudioView target) {
    // Uses the view itself as the root to search.
    this(target, target);
  }

  @UiThread
  public InvitationAudioView_ViewBinding(InvitationAudioView target, View source) {
    super(target, source);
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    InvitationAudioView target = this.target;
    // Unbind works only once. This class's fields are cleared before super.unbind, so the base
    // bindings are released last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.ivPlay = null;

    super.unbind();
  }
}
