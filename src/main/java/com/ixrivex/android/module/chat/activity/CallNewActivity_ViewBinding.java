/*
 * Binds the call screen's views into fields of a CallNewActivity and wires its buttons, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by id in the source and
 * casts it to its field type. Nine clickable views get a DebouncingOnClickListener that forwards
 * the clicked view to target.onViewClicked. Those views are also kept in this object's own fields
 * so unbind can detach their listeners later. unbind may run once: it nulls the target's view
 * fields, then clears each stored listener and reference.
 */
package com.ixrivex.android.module.chat.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.chat.view.VoiceCallTopView;
import com.ixrivex.android.module.common.view.image.AnimateImageView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.rtl.RtlLinearLayout;

public final class CallNewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private CallNewActivity target;

  /**
   * This and the other fields ending in View hold the views given click listeners, apart from the
   * target's fields, so unbind can reach them even for a view the target does not store.
   */
  private View tvMuteView;

  private View tvCancelView;

  private View tvConnectView;

  private View tvSpeakerphoneView;

  private View tvGiftView;

  private View containerGoldNumView;

  private View containerMusicView;

  private View containerSharePhotoView;

  private View ivMinimizeView;

  @UiThread
  public CallNewActivity_ViewBinding(CallNewActivity target) {
    // Using the window's decor view as the source searches ids across the whole activity window,
    // so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallNewActivity_ViewBinding(final CallNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type; the quoted
    // description names the field in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.voice_call_top_view, "field 'topView'", VoiceCallTopView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivRegion = Utils.findRequiredViewAsType(source, R.id.iv_region, "field 'ivRegion'", ImageView.class);
    target.tvCallPrice = Utils.findRequiredViewAsType(source, R.id.tv_call_price, "field 'tvCallPrice'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    // A view that is both stored and clickable is found once, cast for the target field, then kept
    // here before its listener is set.
    view = Utils.findRequiredView(source, R.id.tv_mute, "field 'tvMute' and method 'onViewClicked'");
    target.tvMute = Utils.castView(view, R.id.tv_mute, "field 'tvMute'", TextView.class);
    tvMuteView = view;
    // The same handler serves all nine views, and each passes its own view as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'tvConnect' and method 'onViewClicked'");
    target.tvConnect = Utils.castView(view, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speakerphone, "field 'tvSpeakerphone' and method 'onViewClicked'");
    target.tvSpeakerphone = Utils.castView(view, R.id.tv_speakerphone, "field 'tvSpeakerphone'", TextView.class);
    tvSpeakerphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gift, "field 'tvGift' and method 'onViewClicked'");
    target.tvGift = Utils.castView(view, R.id.tv_gift, "field 'tvGift'", TextView.class);
    tvGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two bottom containers are bound for the target only and get no listener.
    target.bottomContainer1 = Utils.findRequiredViewAsType(source, R.id.bottom_container_1, "field 'bottomContainer1'", RtlLinearLayout.class);
    target.bottomContainer2 = Utils.findRequiredViewAsType(source, R.id.bottom_container_2, "field 'bottomContainer2'", RtlLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.container_gold_num, "field 'containerGoldNum' and method 'onViewClicked'");
    target.containerGoldNum = Utils.castView(view, R.id.container_gold_num, "field 'containerGoldNum'", ViewGroup.class);
    containerGoldNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tvGoldNum'", TextView.class);
    // The diamond container is stored but, unlike the gold container, has no click binding.
    target.containerDiamondNum = Utils.findRequiredViewAsType(source, R.id.container_diamond_num, "field 'containerDiamondNum'", ViewGroup.class);
    target.tvDiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_diamond_num, "field 'tvDiamondNum'", TextView.class);
    target.tvGoldNumChange = Utils.findRequiredViewAsType(source, R.id.tv_gold_num_change, "field 'tvGoldNumChange'", TextView.class);
    target.tvDiamondNumChange = Utils.findRequiredViewAsType(source, R.id.tv_diamond_num_change, "field 'tvDiamondNumChange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container_music, "field 'containerMusic' and method 'onViewClicked'");
    // The music and share-photo containers are stored as plain View, so no cast is made.
    target.containerMusic = view;
    containerMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_share_photo, "field 'containerSharePhoto' and method 'onViewClicked'");
    target.containerSharePhoto = view;
    containerSharePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhotoUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_photo_unread_count, "field 'tvPhotoUnreadCount'", TextView.class);
    target.svgaMusic = Utils.findRequiredViewAsType(source, R.id.svga_music, "field 'svgaMusic'", AnimateImageView.class);
    // The minimize button has no target field; only its click listener and ivMinimizeView refer to
    // it.
    view = Utils.findRequiredView(source, R.id.iv_minimize, "method 'onViewClicked'");
    ivMinimizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallNewActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the guard above rejects any later call.
    this.target = null;

    // Nulling the target's fields drops its references to the views of the released layout.
    target.rootView = null;
    target.topView = null;
    target.tvNickname = null;
    target.ivRegion = null;
    target.tvCallPrice = null;
    target.tvSubtitle = null;
    target.chronometer = null;
    target.tvMute = null;
    target.tvCancel = null;
    target.tvConnect = null;
    target.tvSpeakerphone = null;
    target.tvGift = null;
    target.bottomContainer1 = null;
    target.bottomContainer2 = null;
    target.containerGoldNum = null;
    target.tvGoldNum = null;
    target.containerDiamondNum = null;
    target.tvDiamondNum = null;
    target.tvGoldNumChange = null;
    target.tvDiamondNumChange = null;
    target.containerMusic = null;
    target.containerSharePhoto = null;
    target.tvPhotoUnreadCount = null;
    target.svgaMusic = null;

    // Each listener is an anonymous class holding the target. Removing them means views that
    // outlive the screen no longer keep it reachable.
    tvMuteView.setOnClickListener(null);
    tvMuteView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
    tvSpeakerphoneView.setOnClickListener(null);
    tvSpeakerphoneView = null;
    tvGiftView.setOnClickListener(null);
    tvGiftView = null;
    containerGoldNumView.setOnClickListener(null);
    containerGoldNumView = null;
    containerMusicView.setOnClickListener(null);
    containerMusicView = null;
    containerSharePhotoView.setOnClickListener(null);
    containerSharePhotoView = null;
    ivMinimizeView.setOnClickListener(null);
    ivMinimizeView = null;
  }
}
