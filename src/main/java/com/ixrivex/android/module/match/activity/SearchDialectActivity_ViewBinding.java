/*
 * Connects SearchDialectActivity's annotated fields to views in its layout. Debounced listeners
 * send the back button to onViewClicked and the submit-dialect button to clickSubmitDialect;
 * neither method takes the tapped view, so it is dropped. unbind may succeed only once: it nulls
 * the fields, detaches both listeners and throws on a second call. Unlike the CallMatchedActivity
 * binding this class is not final, and unbind is marked CallSuper, so a subclass that overrides it
 * must call it.
 */
package com.ixrivex.android.module.match.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public class SearchDialectActivity_ViewBinding implements Unbinder {
  private SearchDialectActivity target;

  /**
   * The back button has no field in the activity, so this reference is the only way unbind can
   * reach it to detach the listener.
   */
  private View backView;

  private View submitDialectView;

  @UiThread
  public SearchDialectActivity_ViewBinding(SearchDialectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDialectActivity_ViewBinding(final SearchDialectActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearWriteEditText.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    // Looked up only for its click handler, so the description names the method alone.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_dialect, "method 'clickSubmitDialect'");
    submitDialectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubmitDialect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDialectActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvRecommend = null;
    target.rvSearch = null;
    target.searchContainer = null;
    target.refreshLayout = null;
    target.stateLayout = null;

    // Both listeners are removed before the references are dropped, so the buttons stop calling
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    submitDialectView.setOnClickListener(null);
    submitDialectView = null;
  }
}
