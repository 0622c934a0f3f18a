/*
 * Connects MaterialSelectActivity's eight view fields to their views when constructed, and sets
 * them back to null in unbind. The fields cover the search box, tab indicator, both containers,
 * refresh layout, search list, state layout and pager. The activity must not touch any of them
 * after unbind.
 */
package com.ixrivex.android.module.chat.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;
import com.ixrivex.common.widget.stateLayout.StateLayout;
import com.ixrivex.common.widget.viewpager.HackyViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MaterialSelectActivity_ViewBinding implements Unbinder {
  private MaterialSelectActivity target;

  @UiThread
  public MaterialSelectActivity_ViewBinding(MaterialSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches below source, which is the decor view when the one-argument constructor
   * is used.
   */
  @UiThread
  public MaterialSelectActivity_ViewBinding(MaterialSelectActivity target, View source) {
    this.target = target;

    // Any id missing from the layout, or any view of the wrong type, makes findRequiredViewAsType
    // throw here, so the fields and the layout must be changed together.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearWriteEditText.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.materialContainer = Utils.findRequiredViewAsType(source, R.id.material_container, "field 'materialContainer'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  public void unbind() {
    MaterialSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so calling unbind a second time throws
    // IllegalStateException.
    this.target = null;

    // Nulling every field means the activity no longer refers to these views once they are
    // unbound.
    target.etSearch = null;
    target.indicator = null;
    target.materialContainer = null;
    target.refreshLayout = null;
    target.rvSearch = null;
    target.searchContainer = null;
    target.stateLayout = null;
    target.viewPager = null;
  }
}
