/*
 * Connects the itemName and swt fields of MsgNotifySettingItemView to its child views and clears
 * them again. Binding fails at construction if either id is missing or has the wrong view type.
 * unbind may run only once; a second call throws because target is already null.
 */
package com.ixrivex.android.module.setting.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class MsgNotifySettingItemView_ViewBinding implements Unbinder {
  private MsgNotifySettingItemView target;

  @UiThread
  public MsgNotifySettingItemView_ViewBinding(MsgNotifySettingItemView target) {
    // Passing the view itself as the source makes the lookups search inside that view.
    this(target, target);
  }

  @UiThread
  public MsgNotifySettingItemView_ViewBinding(MsgNotifySettingItemView target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.swt = Utils.findRequiredViewAsType(source, R.id.swt, "field 'swt'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgNotifySettingItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.swt = null;
  }
}
