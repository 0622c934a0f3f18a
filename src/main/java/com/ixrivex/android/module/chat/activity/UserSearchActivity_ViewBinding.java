/*
 * Connects a UserSearchActivity to its layout views. The constructor finds each required view by
 * id, stores it in the activity's fields, and attaches a debouncing listener to the cancel button
 * that calls onViewClicked. unbind reverses this by clearing the fields and the listener, and
 * works only once per binding.
 */
package com.ixrivex.android.module.chat.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public class UserSearchActivity_ViewBinding implements Unbinder {
  private UserSearchActivity target;

  private View cancelView;

  @UiThread
  public UserSearchActivity_ViewBinding(UserSearchActivity target) {
    // Searches the window's decor view, so this works only after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSearchActivity_ViewBinding(UserSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
    // name appears in the error message.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearWriteEditText.class);
    target.tvSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'tvSearchTips'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchResultContainer = Utils.findRequiredViewAsType(source, R.id.search_result_container, "field 'searchResultContainer'", LinearLayout.class);
    target.emptyText = Utils.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    // The button is kept so that unbind can detach the listener set here.
    cancelView = view;
    // This listener drops quick repeat taps, in addition to the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.etSearch = null;
    target.tvSearchTips = null;
    target.recyclerView = null;
    target.searchResultContainer = null;
    target.emptyText = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
