/*
 * Fills NickSexVoiceView's nickname and tag-row fields by looking up required children by id under
 * a source view, and nulls them on unbind. The one-argument constructor treats the target as its
 * own source. Unbind may succeed only once per binding.
 */
package com.ixrivex.android.module.common.view.text;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class NickSexVoiceView_ViewBinding implements Unbinder {
  private NickSexVoiceView target;

  @UiThread
  public NickSexVoiceView_ViewBinding(NickSexVoiceView target) {
    this(target, target);
  }

  @UiThread
  public NickSexVoiceView_ViewBinding(NickSexVoiceView target, View source) {
    this.target = target;

    // Both lookups are required, so binding fails if an id is absent; the quoted text names the
    // field in that failure.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.userTagView = Utils.findRequiredViewAsType(source, R.id.user_tag_view, "field 'userTagView'", UserTagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NickSexVoiceView target = this.target;
    // The first unbind nulls the target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.userTagView = null;
  }
}
