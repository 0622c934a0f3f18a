/*
 * Binds the views of a RoomThemePreviewActivity layout to the activity's fields, and routes clicks
 * on the confirm, cancel and mask views to the activity's onViewClicked. The constructor looks up
 * each required view under the given root and throws if one is missing or has the wrong type. It
 * keeps the clicked views in fields so unbind can detach their listeners later. Unbind may run at
 * most once after binding, and it clears every field it set.
 */
package com.ixrivex.android.module.room.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.chat.view.ChatUserThumbnailView;
import com.ixrivex.android.module.room.view.RoomToolView;
import com.ixrivex.awoo.R;

/**
 * Holds the target until unbind, and each clickable view until its listener is removed.
 */
public final class RoomThemePreviewActivity_ViewBinding implements Unbinder {
  private RoomThemePreviewActivity target;

  private View confirmView;

  private View cancelView;

  private View maskView;

  @UiThread
  public RoomThemePreviewActivity_ViewBinding(RoomThemePreviewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomThemePreviewActivity_ViewBinding(final RoomThemePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.ivRoomBg = Utils.findRequiredViewAsType(source, R.id.iv_room_bg, "field 'ivRoomBg'", ImageView.class);
    target.containerRoomInfo = Utils.findRequiredView(source, R.id.container_room_info, "field 'containerRoomInfo'");
    target.ivRoomAvatar = Utils.findRequiredViewAsType(source, R.id.iv_room_avatar, "field 'ivRoomAvatar'", ImageView.class);
    target.tvRoomTitle = Utils.findRequiredViewAsType(source, R.id.tv_room_title, "field 'tvRoomTitle'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.ivRoomAction = Utils.findRequiredViewAsType(source, R.id.iv_room_action, "field 'ivRoomAction'", ImageView.class);
    target.userThumbnailView = Utils.findRequiredViewAsType(source, R.id.user_thumbnail_view, "field 'userThumbnailView'", ChatUserThumbnailView.class);
    target.rvSeat = Utils.findRequiredViewAsType(source, R.id.rv_seat, "field 'rvSeat'", RecyclerView.class);
    target.toolView = Utils.findRequiredViewAsType(source, R.id.tool_view, "field 'toolView'", RoomToolView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // Kept here because unbind nulls tvConfirm on the target but still has to remove this
    // listener.
    confirmView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // rapid taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The mask view has no field on the activity because only its click is bound, so maskView is
    // the only handle to it.
    view = Utils.findRequiredView(source, R.id.mask_view, "method 'onViewClicked'");
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomThemePreviewActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRoomBg = null;
    target.containerRoomInfo = null;
    target.ivRoomAvatar = null;
    target.tvRoomTitle = null;
    target.tvRoomId = null;
    target.ivFollow = null;
    target.ivRoomAction = null;
    target.userThumbnailView = null;
    target.rvSeat = null;
    target.toolView = null;
    target.tvConfirm = null;
    target.tvCancel = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so a view
    // that outlives it does not keep it alive.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    maskView.setOnClickListener(null);
    maskView = null;
  }
}
