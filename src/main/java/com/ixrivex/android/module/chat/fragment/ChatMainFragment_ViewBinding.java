/*
 * Wires the chat main fragment's fields to views found under a source view and connects three
 * clickable views. The connection status bar calls onViewClicked, while the search and friend-list
 * icons both call onViewClickedIdentify with the tapped view, which tells them apart by id. Each
 * lookup throws when the id is missing or the view has another type. The three clickable views are
 * kept here so unbind can strip their listeners after nulling the fragment's fields; calling
 * unbind twice throws.
 */
package com.ixrivex.android.module.chat.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChatMainFragment_ViewBinding implements Unbinder {
  private ChatMainFragment target;

  /**
   * These three references exist only so unbind can remove the click listeners, because the
   * fragment's own fields for the same views are cleared first.
   */
  private View chatStatusBarView;

  private View ivSearchView;

  private View ivFriendListView;

  @UiThread
  public ChatMainFragment_ViewBinding(final ChatMainFragment target, View source) {
    this.target = target;

    View view;
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.chatStatusBarImage = Utils.findRequiredViewAsType(source, R.id.chat_status_bar_image, "field 'chatStatusBarImage'", ImageView.class);
    target.chatStatusBarText = Utils.findRequiredViewAsType(source, R.id.chat_status_bar_text, "field 'chatStatusBarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_status_bar, "field 'chatStatusBar' and method 'onViewClicked'");
    target.chatStatusBar = Utils.castView(view, R.id.chat_status_bar, "field 'chatStatusBar'", LinearLayout.class);
    chatStatusBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.shadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
    // The field holds the ViewStub itself; after the fragment inflates it, the stub leaves the
    // layout but this reference remains, and the fragment uses its null parent to detect
    // inflation.
    target.vsCanNotReceiveMsg = Utils.findRequiredViewAsType(source, R.id.vs_can_not_receive_msg, "field 'vsCanNotReceiveMsg'", ViewStub.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClickedIdentify'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedIdentify(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_friend_list, "field 'ivFriendList' and method 'onViewClickedIdentify'");
    target.ivFriendList = Utils.castView(view, R.id.iv_friend_list, "field 'ivFriendList'", ImageView.class);
    ivFriendListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedIdentify(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
    target.chatStatusBarImage = null;
    target.chatStatusBarText = null;
    target.chatStatusBar = null;
    target.shadowView = null;
    target.vsCanNotReceiveMsg = null;
    target.coordinatorLayout = null;
    target.ivSearch = null;
    target.ivFriendList = null;

    // The anonymous listeners capture the fragment, so removing them drops that link from the
    // views back to it.
    chatStatusBarView.setOnClickListener(null);
    chatStatusBarView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivFriendListView.setOnClickListener(null);
    ivFriendListView = null;
  }
}
