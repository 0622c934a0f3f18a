/*
 * Binds the single root view of the sound, picture and video screen by id and clears it on unbind.
 * The one-argument constructor searches the whole window through its decor view. `unbind` may run
 * once only; a second call throws `IllegalStateException`.
 */
package com.ixrivex.android.module.square.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.square.view.SquareSoundPictureVideoView;
import com.ixrivex.awoo.R;

public class SquareSoundPictureVideoActivity_ViewBinding implements Unbinder {
  private SquareSoundPictureVideoActivity target;

  @UiThread
  public SquareSoundPictureVideoActivity_ViewBinding(SquareSoundPictureVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareSoundPictureVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the one field is bound, so only the one field is cleared.
    target.rootView = null;
  }

  @UiThread
  public SquareSoundPictureVideoActivity_ViewBinding(SquareSoundPictureVideoActivity target,
                                               View source) {
    this.target = target;

    // Binding fails with a message naming `rootView` if the layout lacks that id or holds another
    // view type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", SquareSoundPictureVideoView.class);
  }
}
