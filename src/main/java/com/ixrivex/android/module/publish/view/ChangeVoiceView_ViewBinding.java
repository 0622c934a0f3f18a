/*
 * Binds ChangeVoiceView's recycler view and indicator from the inflated layout by id, failing if
 * either is missing; unbind nulls both fields.
 */
package com.ixrivex.android.module.publish.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class ChangeVoiceView_ViewBinding implements Unbinder {
  private ChangeVoiceView target;

  @UiThread
  public ChangeVoiceView_ViewBinding(ChangeVoiceView target) {
    // The custom view is its own source, so its child ids are looked up inside it.
    this(target, target);
  }

  @UiThread
  public ChangeVoiceView_ViewBinding(ChangeVoiceView target, View source) {
    this.target = target;

    target.rvChangeVoice = Utils.findRequiredViewAsType(source, R.id.rv_change_voice, "field 'rvChangeVoice'", RecyclerView.class);
    target.indicatorView = Utils.findRequiredView(source, R.id.indicator_view, "field 'indicatorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeVoiceView target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChangeVoice = null;
    target.indicatorView = null;
  }
}
