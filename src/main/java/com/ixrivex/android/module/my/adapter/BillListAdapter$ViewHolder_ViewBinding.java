/*
 * Butter Knife binding for a bill row holder: the constructor fills the holder's three text view
 * fields from the row view, failing if any id is missing or of the wrong type, and unbind nulls
 * them once, throwing if called again.
 */
package com.ixrivex.android.module.my.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class BillListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillListAdapter.ViewHolder target;

  @UiThread
  public BillListAdapter$ViewHolder_ViewBinding(BillListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCoinChange = Utils.findRequiredViewAsType(source, R.id.tv_coin_change, "field 'tvCoinChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillListAdapter.ViewHolder t = target;
    if (t == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind is caught by the check above.
    target = null;

    t.tvName = null;
    t.tvTime = null;
    t.tvCoinChange = null;
  }
}
