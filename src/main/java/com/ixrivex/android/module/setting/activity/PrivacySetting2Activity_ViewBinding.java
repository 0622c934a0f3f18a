/*
 * Fills the activity's swAllow field from the sw_allow view and clears it again on unbind. The
 * first unbind nulls target, so a second unbind throws IllegalStateException.
 */
package com.ixrivex.android.module.setting.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.widget.sw.BetterSwitch;
import com.ixrivex.awoo.R;

public final class PrivacySetting2Activity_ViewBinding implements Unbinder {
   private PrivacySetting2Activity target;

   @UiThread
   public PrivacySetting2Activity_ViewBinding(PrivacySetting2Activity target) {
      // Searches the whole window, starting at its decor view.
      this(target, target.getWindow().getDecorView());
   }

   @Override
   public void unbind() {
      PrivacySetting2Activity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.swAllow = null;
      }
   }

   @UiThread
   public PrivacySetting2Activity_ViewBinding(PrivacySetting2Activity target, View source) {
      this.target = target;
      // Throws if sw_allow is missing or is not a BetterSwitch.
      target.swAllow = Utils.findRequiredViewAsType(source, R.id.sw_allow, "field 'swAllow'", BetterSwitch.class);
   }
}
