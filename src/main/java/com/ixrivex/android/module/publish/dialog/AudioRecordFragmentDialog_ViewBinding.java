/*
 * ButterKnife binding for AudioRecordFragmentDialog: binding assigns the container field from the
 * dialog's view tree, and unbind sets it back to null.
 */
package com.ixrivex.android.module.publish.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class AudioRecordFragmentDialog_ViewBinding implements Unbinder {
  private AudioRecordFragmentDialog target;

  @UiThread
  public AudioRecordFragmentDialog_ViewBinding(AudioRecordFragmentDialog target) {
    // Views are looked up from the dialog's decor view, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioRecordFragmentDialog_ViewBinding(AudioRecordFragmentDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a ViewGroup.
    target.container = Utils.findRequiredViewAsType(source, R.id.audio_record_container, "field 'container'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordFragmentDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
