/*
 * Binds the views of a room user dialog's layout into the dialog's fields and routes their clicks
 * back to the dialog. The constructor finds each id under a source view, casts it to the field's
 * type and stores it on the dialog. For clickable ids it also keeps its own reference and installs
 * a debouncing listener that calls onViewClicked, or onManagerClicked for the manager container.
 * unbind reverses this once: it nulls the dialog's view fields, detaches every listener installed
 * here and drops its references, so it must follow the constructor and may run only one time.
 */
package com.ixrivex.android.module.room.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.module.common.view.text.UserTagView;
import com.ixrivex.android.widget.shadow.ShadowLayout;
import com.ixrivex.awoo.R;

/**
 * Keeps the listener-bearing views apart from the dialog's fields so that unbind can still reach
 * them to remove listeners. This includes top_mask_view, for which the dialog has no field.
 */
public final class RoomUserDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that bindings
   * were already cleared.
   */
  private RoomUserDialog dialog;

  private View complaintView;

  private View giftView;

  private View muteView;

  private View chatView;

  private View mentionView;

  private View micView;

  private View forbidView;

  private View kickView;

  private View avatarClickView;

  private View managerView;

  private View topMaskView;

  /**
   * Uses the dialog window's decor view as the search root, so every required id must be somewhere
   * in the dialog's window hierarchy, and the window must already exist when this runs.
   */
  @UiThread
  public RoomUserDialog_ViewBinding(RoomUserDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public RoomUserDialog_ViewBinding(RoomUserDialog dialog, View source) {
    this.dialog = dialog;

    // Reused for each clickable id: it holds the found view, which is cast into the dialog field
    // and then saved in a private field for later listener removal.
    View view;
    // The description string only feeds the error Butterknife raises when the id is missing or the
    // view has the wrong type. A layout without iv_complaint therefore fails here at bind time
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_complaint, "field 'ivComplaint' and method 'onViewClicked'");
    dialog.ivComplaint = Utils.castView(view, R.id.iv_complaint, "field 'ivComplaint'", ImageView.class);
    complaintView = view;
    // The anonymous listener captures the dialog, so the view keeps a reference to it until unbind
    // clears the listener. Debouncing drops a click that arrives before the main thread has
    // re-enabled clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onViewClicked(v);
      }
    });
    // Display-only views are bound by type and get no saved reference, since unbind only has to
    // null the dialog field.
    dialog.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    dialog.userTagView = Utils.findRequiredViewAsType(source, R.id.user_tag_view, "field 'userTagView'", UserTagView.class);
    view = Utils.findRequiredView(source, R.id.tv_gift, "field 'tvGift' and method 'onViewClicked'");
    dialog.tvGift = Utils.castView(view, R.id.tv_gift, "field 'tvGift'", TextView.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onViewClicked(v);
      }
    });
    // containerMute is declared as a plain View, so only the lookup is needed and no cast.
    dialog.containerMute = Utils.findRequiredView(source, R.id.container_mute, "field 'containerMute'");
    view = Utils.findRequiredView(source, R.id.tv_mute, "field 'tvMute' and method 'onViewClicked'");
    dialog.tvMute = Utils.castView(view, R.id.tv_mute, "field 'tvMute'", TextView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onViewClicked'");
    dialog.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mention, "field 'tvMention' and method 'onViewClicked'");
    dialog.tvMention = Utils.castView(view, R.id.tv_mention, "field 'tvMention'", TextView.class);
    mentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMic' and method 'onViewClicked'");
    dialog.ivMic = Utils.castView(view, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    micView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forbid, "field 'ivForbid' and method 'onViewClicked'");
    dialog.ivForbid = Utils.castView(view, R.id.iv_forbid, "field 'ivForbid'", ImageView.class);
    forbidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kick, "field 'ivKick' and method 'onViewClicked'");
    dialog.ivKick = Utils.castView(view, R.id.iv_kick, "field 'ivKick'", ImageView.class);
    kickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onViewClicked(v);
      }
    });
    dialog.containerOwnerAction = Utils.findRequiredViewAsType(source, R.id.container_owner_action, "field 'containerOwnerAction'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.avatar_view, "field 'avatarView' and method 'onViewClicked'");
    dialog.avatarView = Utils.castView(view, R.id.avatar_view, "field 'avatarView'", AvatarView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onViewClicked(v);
      }
    });
    dialog.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    // The manager container is the only view here routed to onManagerClicked instead of
    // onViewClicked, and it is bound as a ViewGroup.
    view = Utils.findRequiredView(source, R.id.container_manager, "field 'containerManager' and method 'onManagerClicked'");
    dialog.containerManager = Utils.castView(view, R.id.container_manager, "field 'containerManager'", ViewGroup.class);
    managerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onManagerClicked(v);
      }
    });
    dialog.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
    // top_mask_view gets only a click handler and no dialog field, so its reference lives solely
    // in topMaskView.
    view = Utils.findRequiredView(source, R.id.top_mask_view, "method 'onViewClicked'");
    topMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method keep using the
    // dialog.
    RoomUserDialog dialog = this.dialog;
    // A second call lands here, because the first call already set the field to null.
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialog = null;

    dialog.ivComplaint = null;
    dialog.tvNickname = null;
    dialog.userTagView = null;
    dialog.tvGift = null;
    dialog.containerMute = null;
    dialog.tvMute = null;
    dialog.tvChat = null;
    dialog.tvMention = null;
    dialog.ivMic = null;
    dialog.ivForbid = null;
    dialog.ivKick = null;
    dialog.containerOwnerAction = null;
    dialog.avatarView = null;
    dialog.tvUid = null;
    dialog.containerManager = null;
    dialog.tvManager = null;

    // Listeners are removed as well as fields nulled because each listener holds the dialog, and
    // views that outlive the dialog would otherwise keep it reachable.
    complaintView.setOnClickListener(null);
    complaintView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    mentionView.setOnClickListener(null);
    mentionView = null;
    micView.setOnClickListener(null);
    micView = null;
    forbidView.setOnClickListener(null);
    forbidView = null;
    kickView.setOnClickListener(null);
    kickView = null;
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    managerView.setOnClickListener(null);
    managerView = null;
    topMaskView.setOnClickListener(null);
    topMaskView = null;
  }
}
