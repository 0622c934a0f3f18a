/*
 * Binds the group-chat layout's views into the fragment's fields and sends clicks on six views to
 * the fragment's single onViewClicked(View) handler. The constructor looks up each view by id
 * under the source view. The quoted description is what the lookup reports if that view is absent
 * or has another type. The six clickable views are also kept in this object's own fields, so
 * unbind can detach their listeners after clearing the fragment's references. A binding can be
 * unbound only once.
 */
package com.ixrivex.android.module.chat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.android.module.chat.view.ChatUserThumbnailView;
import com.ixrivex.android.module.chat.view.GroupChatInputView;
import com.ixrivex.awoo.R;

public class GroupChatFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private GroupChatFragment target;

  /**
   * This field and the five below hold the views that received a click listener, apart from the
   * fragment's fields, so unbind can still reach them. closeView has no fragment field at all.
   */
  private View enterEmptyRoomView;

  private View jumpNewMsgView;

  private View userThumbnailClickView;

  private View applyOwnerView;

  private View maskClickView;

  private View closeView;

  @UiThread
  public GroupChatFragment_ViewBinding(final GroupChatFragment fragment, View source) {
    target = fragment;

    // Reused for each view that needs both a field and a click listener, so the same instance can
    // be stored and wired.
    View view;
    fragment.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.inputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'inputView'", GroupChatInputView.class);
    fragment.ivChatBg = Utils.findRequiredViewAsType(source, R.id.iv_chat_bg, "field 'ivChatBg'", ImageView.class);
    // The description names both the field and the method, because this lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_enter_empty_room, "field 'tvEnterEmptyRoom' and method 'onViewClicked'");
    fragment.tvEnterEmptyRoom = Utils.castView(view, R.id.tv_enter_empty_room, "field 'tvEnterEmptyRoom'", TextView.class);
    enterEmptyRoomView = view;
    // Every listener forwards the clicked view to the same onViewClicked, so the fragment must
    // tell the sources apart by view id. ButterKnife's debouncing listener drops a click that
    // follows too closely after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump_new_msg, "field 'btnJumpNewMsg' and method 'onViewClicked'");
    // Stored as a plain View with no cast, since the fragment field only needs the View type.
    fragment.btnJumpNewMsg = view;
    jumpNewMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tvNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'tvNewMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_thumbnail_view, "field 'userThumbnailView' and method 'onViewClicked'");
    fragment.userThumbnailView = Utils.castView(view, R.id.user_thumbnail_view, "field 'userThumbnailView'", ChatUserThumbnailView.class);
    userThumbnailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_owner, "field 'btnApplyOwner' and method 'onViewClicked'");
    fragment.btnApplyOwner = view;
    applyOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tvApplyOwner = Utils.findRequiredViewAsType(source, R.id.tv_apply_owner, "field 'tvApplyOwner'", TextView.class);
    fragment.noticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    fragment.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onViewClicked'");
    fragment.maskView = view;
    maskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.voiceGameSpaceView = Utils.findRequiredView(source, R.id.voice_game_space_view, "field 'voiceGameSpaceView'");
    // Bound only for its click; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a second call reaches the exception
    // above.
    this.target = null;

    target.container = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.inputView = null;
    target.ivChatBg = null;
    target.tvEnterEmptyRoom = null;
    target.btnJumpNewMsg = null;
    target.tvNewMsg = null;
    target.userThumbnailView = null;
    target.btnApplyOwner = null;
    target.tvApplyOwner = null;
    target.noticeView = null;
    target.tvNotice = null;
    target.maskView = null;
    target.voiceGameSpaceView = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which in turn
    // hold the fragment.
    enterEmptyRoomView.setOnClickListener(null);
    enterEmptyRoomView = null;
    jumpNewMsgView.setOnClickListener(null);
    jumpNewMsgView = null;
    userThumbnailClickView.setOnClickListener(null);
    userThumbnailClickView = null;
    applyOwnerView.setOnClickListener(null);
    applyOwnerView = null;
    maskClickView.setOnClickListener(null);
    maskClickView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
