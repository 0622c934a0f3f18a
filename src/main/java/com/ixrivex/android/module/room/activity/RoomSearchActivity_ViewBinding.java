/*
 * Binds RoomSearchActivity's views and click handlers from a root view and clears them again. The
 * constructor looks up each required view by id and assigns the activity's fields. It also
 * attaches debouncing click listeners that call onSearchClicked and onBackClicked, keeping the two
 * clicked views so unbind can detach those listeners. unbind nulls target first, so a second call
 * throws IllegalStateException.
 */
package com.ixrivex.android.module.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public final class RoomSearchActivity_ViewBinding implements Unbinder {
  private RoomSearchActivity target;

  private View searchView;

  private View backView;

  @UiThread
  public RoomSearchActivity_ViewBinding(RoomSearchActivity target) {
    // With only the activity given, the window's decor view becomes the root for every lookup, so
    // the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomSearchActivity_ViewBinding(final RoomSearchActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearWriteEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    // One lookup of tv_search serves both as the tvSearch field and as the search click source.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onSearchClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RoomSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.stateLayout = null;
    target.tvSearch = null;

    // Removing the listeners drops the views' references to the anonymous listeners that hold the
    // activity.
    searchView.setOnClickListener(null);
    searchView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
