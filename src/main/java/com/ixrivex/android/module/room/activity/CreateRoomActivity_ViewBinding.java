/*
 * Binds the create-room screen's views to fields of CreateRoomActivity and sends clicks on the
 * avatar and the create button to the activity's handlers. The constructor looks up each required
 * view under the source root and casts it to its expected type. It also keeps the two clickable
 * views so that unbind can later detach their listeners. unbind clears the target's view fields
 * and both listeners, and it may run only once.
 */
package com.ixrivex.android.module.room.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.noober.background.view.BLTextView;
import com.ixrivex.awoo.R;

public final class CreateRoomActivity_ViewBinding implements Unbinder {
  private CreateRoomActivity target;

  private View ivAvatarView;

  private View tvCreateView;

  @UiThread
  public CreateRoomActivity_ViewBinding(CreateRoomActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRoomActivity_ViewBinding(final CreateRoomActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onAvatarClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    // Kept in this binding so unbind can remove the listener after the target's own field has been
    // nulled.
    ivAvatarView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap calls
    // onAvatarClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClicked();
      }
    });
    target.ivTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
    target.containerAvatar = Utils.findRequiredViewAsType(source, R.id.container_avatar, "field 'containerAvatar'", FrameLayout.class);
    target.etRoomName = Utils.findRequiredViewAsType(source, R.id.et_room_name, "field 'etRoomName'", EditText.class);
    target.etAnnouncement = Utils.findRequiredViewAsType(source, R.id.et_announcement, "field 'etAnnouncement'", EditText.class);
    // The same local view variable is reused for the second clickable view; the earlier one is
    // already kept in ivAvatarView.
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onCreateClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", BLTextView.class);
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreateRoomActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.ivTakePhoto = null;
    target.containerAvatar = null;
    target.etRoomName = null;
    target.etAnnouncement = null;
    target.tvCreate = null;

    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
  }
}
