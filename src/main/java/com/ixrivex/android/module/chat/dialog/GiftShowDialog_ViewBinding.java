/*
 * Assigns GiftShowDialog's three @BindView fields from the dialog's views and clears them again on
 * unbind. The dialog's ButterKnife.bind(this) call reaches this class. It installs no listeners,
 * because the dialog sets its own.
 */
package com.ixrivex.android.module.chat.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AnimateImageView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public final class GiftShowDialog_ViewBinding implements Unbinder {
  private GiftShowDialog target;

  @UiThread
  public GiftShowDialog_ViewBinding(GiftShowDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftShowDialog_ViewBinding(GiftShowDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has the wrong type.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.svgaGiftView = Utils.findRequiredViewAsType(source, R.id.svga_gift_view, "field 'svgaGiftView'", AnimateImageView.class);
    target.tvIntimacyAdd = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_add, "field 'tvIntimacyAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftShowDialog target = this.target;
    // Unbinding twice throws here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.svgaGiftView = null;
    target.tvIntimacyAdd = null;
  }
}
