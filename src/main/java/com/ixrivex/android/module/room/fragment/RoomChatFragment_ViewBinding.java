/*
 * Binds the views of the room chat screen into a fragment's fields and wires their clicks to the
 * fragment's handlers. The constructor takes an explicit source view, typically the fragment's
 * inflated root, and looks up every required id beneath it. Avatar and title clicks go to
 * onRoomInfoClicked, the room action icon goes to onRoomActionClicked, and every other clickable
 * view goes to onViewClicked. unbind must come after construction and may run once: it nulls the
 * fragment's view fields and removes the listeners through the references kept here.
 */
package com.ixrivex.android.module.room.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.android.module.chat.view.ChatUserThumbnailView;
import com.ixrivex.android.module.common.view.image.AnimateImageView;
import com.ixrivex.android.module.room.view.RoomChatInputEditView;
import com.ixrivex.android.module.room.view.RoomChatInputPanelView;
import com.ixrivex.android.module.room.view.RoomEnterAnimateView;
import com.ixrivex.android.module.room.view.RoomToolView;
import com.ixrivex.awoo.R;

/**
 * Keeps private references only for views that get click listeners, since those listeners must be
 * detached in unbind even when the fragment has no field for the view.
 */
public final class RoomChatFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private RoomChatFragment fragment;

  private View roomAvatarView;

  private View roomTitleView;

  private View followView;

  private View roomActionView;

  private View thumbnailView;

  private View jumpNewMsgView;

  /**
   * Holds the same view as fragment.maskView, so unbind can still remove its listener after
   * nulling that field.
   */
  private View maskOverlayView;

  private View newMsgView;

  private View closeView;

  /**
   * Unlike the dialog binding there is no single-argument form, so the caller chooses the root.
   * Each id below must exist under source with a compatible type, or binding stops at that id with
   * an exception naming the field.
   */
  @UiThread
  public RoomChatFragment_ViewBinding(RoomChatFragment fragment, View source) {
    this.fragment = fragment;

    // Reused for each clickable id: it holds the lookup result, is assigned or cast into the
    // fragment field and then saved for unbind.
    View view;
    fragment.panelSwitchLayout = Utils.findRequiredViewAsType(source, R.id.panel_switch_layout, "field 'panelSwitchLayout'", ViewGroup.class);
    // The avatar and the title both call onRoomInfoClicked, so that handler receives either view
    // and must tell them apart, for example by id, if their behaviour differs.
    view = Utils.findRequiredView(source, R.id.iv_room_avatar, "field 'ivRoomAvatar' and method 'onRoomInfoClicked'");
    fragment.ivRoomAvatar = Utils.castView(view, R.id.iv_room_avatar, "field 'ivRoomAvatar'", ImageView.class);
    roomAvatarView = view;
    // The listener captures the fragment, so the view keeps the fragment reachable until unbind
    // clears it. Repeated taps arriving before the main thread re-enables clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onRoomInfoClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room_title, "field 'tvRoomTitle' and method 'onRoomInfoClicked'");
    fragment.tvRoomTitle = Utils.castView(view, R.id.tv_room_title, "field 'tvRoomTitle'", TextView.class);
    roomTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onRoomInfoClicked(v);
      }
    });
    fragment.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onViewClicked'");
    fragment.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The room action icon is the only view bound to onRoomActionClicked.
    view = Utils.findRequiredView(source, R.id.iv_room_action, "field 'ivRoomAction' and method 'onRoomActionClicked'");
    fragment.ivRoomAction = Utils.castView(view, R.id.iv_room_action, "field 'ivRoomAction'", ImageView.class);
    roomActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onRoomActionClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_thumbnail_view, "field 'userThumbnailView' and method 'onViewClicked'");
    fragment.userThumbnailView = Utils.castView(view, R.id.user_thumbnail_view, "field 'userThumbnailView'", ChatUserThumbnailView.class);
    thumbnailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Views without click handling are looked up and cast in one step and kept only on the
    // fragment.
    fragment.rvSeat = Utils.findRequiredViewAsType(source, R.id.rv_seat, "field 'rvSeat'", RecyclerView.class);
    fragment.enterAnimateView = Utils.findRequiredViewAsType(source, R.id.enter_animate_view, "field 'enterAnimateView'", RoomEnterAnimateView.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.inputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'inputView'", RoomChatInputEditView.class);
    fragment.inputPanelView = Utils.findRequiredViewAsType(source, R.id.input_panel_view, "field 'inputPanelView'", RoomChatInputPanelView.class);
    // btnJumpNewMsg, maskView and btnNewMsg are plain View fields, so the found view is assigned
    // directly without a cast.
    view = Utils.findRequiredView(source, R.id.btn_jump_new_msg, "field 'btnJumpNewMsg' and method 'onViewClicked'");
    fragment.btnJumpNewMsg = view;
    jumpNewMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tvNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'tvNewMsg'", TextView.class);
    fragment.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onViewClicked'");
    fragment.maskView = view;
    maskOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_msg, "field 'btnNewMsg' and method 'onViewClicked'");
    fragment.btnNewMsg = view;
    newMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.toolView = Utils.findRequiredViewAsType(source, R.id.tool_view, "field 'toolView'", RoomToolView.class);
    fragment.svgaEnter = Utils.findRequiredViewAsType(source, R.id.svga_enter, "field 'svgaEnter'", AnimateImageView.class);
    fragment.ivRoomBg = Utils.findRequiredViewAsType(source, R.id.iv_room_bg, "field 'ivRoomBg'", ImageView.class);
    // iv_room_close only needs a handler; the fragment has no field for it, so closeView is its
    // sole reference.
    view = Utils.findRequiredView(source, R.id.iv_room_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local before clearing the field lets the method keep nulling the fragment's
    // views after this.fragment is null.
    RoomChatFragment fragment = this.fragment;
    // Guards against a second unbind, which would otherwise hit the already-nulled view references
    // below.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.panelSwitchLayout = null;
    fragment.ivRoomAvatar = null;
    fragment.tvRoomTitle = null;
    fragment.tvRoomId = null;
    fragment.ivFollow = null;
    fragment.ivRoomAction = null;
    fragment.userThumbnailView = null;
    fragment.rvSeat = null;
    fragment.enterAnimateView = null;
    fragment.recyclerView = null;
    fragment.refreshLayout = null;
    fragment.inputView = null;
    fragment.inputPanelView = null;
    fragment.btnJumpNewMsg = null;
    fragment.tvNewMsg = null;
    fragment.tvUnreadCount = null;
    fragment.maskView = null;
    fragment.btnNewMsg = null;
    fragment.toolView = null;
    fragment.svgaEnter = null;
    fragment.ivRoomBg = null;

    // Removing listeners breaks the link from each view back to the fragment, which matters when
    // the views live longer than the fragment's binding.
    roomAvatarView.setOnClickListener(null);
    roomAvatarView = null;
    roomTitleView.setOnClickListener(null);
    roomTitleView = null;
    followView.setOnClickListener(null);
    followView = null;
    roomActionView.setOnClickListener(null);
    roomActionView = null;
    thumbnailView.setOnClickListener(null);
    thumbnailView = null;
    jumpNewMsgView.setOnClickListener(null);
    jumpNewMsgView = null;
    maskOverlayView.setOnClickListener(null);
    maskOverlayView = null;
    newMsgView.setOnClickListener(null);
    newMsgView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
