/*
 * Looks up the list fragment's recycler view, refresh layout and empty-state views by id, assigns
 * them to the fragment's fields, and routes clicks on the retry view to the fragment's
 * onViewClicked. Each lookup throws when the id is missing or the view has another type. The retry
 * view is kept in its own field so unbind can remove its click listener after clearing the
 * fragment's fields, and unbind may run only once.
 */
package com.ixrivex.android.module.chat.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;

public class ChatListFragment_ViewBinding implements Unbinder {
  private ChatListFragment target;

  /**
   * Held only so unbind can detach the click listener, since the fragment's emptyRetry field is
   * nulled before that.
   */
  private View emptyRetryView;

  @UiThread
  public ChatListFragment_ViewBinding(final ChatListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_retry, "field 'emptyRetry' and method 'onViewClicked'");
    target.emptyRetry = Utils.castView(view, R.id.empty_retry, "field 'emptyRetry'", TextView.class);
    emptyRetryView = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables itself on the
    // next main-thread pass, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyText = null;
    target.emptyRetry = null;
    target.emptyView = null;

    emptyRetryView.setOnClickListener(null);
    emptyRetryView = null;
  }
}
