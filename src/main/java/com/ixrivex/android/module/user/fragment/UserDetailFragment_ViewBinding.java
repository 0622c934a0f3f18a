/*
 * Butter Knife binding for the user detail fragment: it looks up each required view by id, assigns
 * it to the matching fragment field, and routes clicks on the chat container and back button to
 * target.onViewClicked. The two clickable views are also kept in this binding, so unbind can
 * detach their listeners after nulling every fragment field. A missing or mistyped view fails at
 * binding time with a message naming the field, and unbind may run only once.
 */
package com.ixrivex.android.module.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.android.module.user.view.UserHeaderView;
import com.ixrivex.android.module.user.view.UserInfoView;
import com.ixrivex.awoo.R;

public class UserDetailFragment_ViewBinding implements Unbinder {
  private UserDetailFragment target;

  /**
   * Held separately from the fragment field so unbind can still reach the view after the
   * fragment's reference is nulled.
   */
  private View containerChatView;

  private View ivBackView;

  @UiThread
  public UserDetailFragment_ViewBinding(final UserDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // The same lookup both fills containerChat and provides the view that receives the click
    // listener.
    target.containerChat = view = Utils.findRequiredView(source, R.id.container_chat, "field 'containerChat' and method 'onViewClicked'");
    containerChatView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap yields
    // one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // The back button is found as a plain View for the listener, then cast separately to ImageView
    // for the field.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.userHeaderView = Utils.findRequiredViewAsType(source, R.id.user_header_view, "field 'userHeaderView'", UserHeaderView.class);
    target.userInfoView = Utils.findRequiredViewAsType(source, R.id.user_info_view, "field 'userInfoView'", UserInfoView.class);
    target.collapsingView = Utils.findRequiredViewAsType(source, R.id.collapsing_view, "field 'collapsingView'", CollapsingToolbarLayout.class);
    // The status bar view is bound as a plain View with no type check.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.containerChat = null;
    target.tvChat = null;
    target.topContainer = null;
    target.ivBack = null;
    target.appBarLayout = null;
    target.userHeaderView = null;
    target.userInfoView = null;
    target.collapsingView = null;
    target.statusBarView = null;
    target.titleView = null;

    // Listeners are removed last, through the views this binding kept, so they no longer call into
    // the fragment.
    containerChatView.setOnClickListener(null);
    containerChatView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
