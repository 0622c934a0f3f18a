/*
 * Binds UserInfoView's fields to views found under a source view and wires four of them to the
 * target's onViewClicked handler. Its unbind later clears every bound field and detaches those
 * four listeners. The constructor must run before unbind, and unbind may run only once.
 */
package com.ixrivex.android.module.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class UserInfoView_ViewBinding implements Unbinder {
  private UserInfoView target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners.
   */
  private View nicknameView;

  private View sexVoiceNickView;

  private View ivTagVipView;

  private View tvCharmView;

  @UiThread
  public UserInfoView_ViewBinding(UserInfoView target) {
    // Uses the target itself as the root to search, as when the view binds its own children.
    this(target, target);
  }

  @UiThread
  public UserInfoView_ViewBinding(final UserInfoView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.nickname, "field 'nickname' and method 'onViewClicked'");
    target.nickname = Utils.castView(view, R.id.nickname, "field 'nickname'", TextView.class);
    nicknameView = view;
    // Each listener passes the clicked view through, so the single onViewClicked handler can tell
    // the four views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The region icon, sign and userRoomView get no listener, so they are not tracked for unbind.
    target.ivRegion = Utils.findRequiredViewAsType(source, R.id.iv_region, "field 'ivRegion'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sex_voice_nick, "field 'sexVoiceNick' and method 'onViewClicked'");
    target.sexVoiceNick = Utils.castView(view, R.id.sex_voice_nick, "field 'sexVoiceNick'", TextView.class);
    sexVoiceNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tag_vip, "field 'ivTagVip' and method 'onViewClicked'");
    target.ivTagVip = Utils.castView(view, R.id.iv_tag_vip, "field 'ivTagVip'", ImageView.class);
    ivTagVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charm, "field 'tvCharm' and method 'onViewClicked'");
    target.tvCharm = Utils.castView(view, R.id.tv_charm, "field 'tvCharm'", TextView.class);
    tvCharmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userRoomView = Utils.findRequiredViewAsType(source, R.id.user_room_view, "field 'userRoomView'", UserRoomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoView target = this.target;
    // A second unbind fails here instead of dereferencing the listener views, which are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.ivRegion = null;
    target.sexVoiceNick = null;
    target.sign = null;
    target.ivTagVip = null;
    target.tvCharm = null;
    target.userRoomView = null;

    // Removing the listeners drops the anonymous classes that hold the target, so these views no
    // longer reach it.
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    sexVoiceNickView.setOnClickListener(null);
    sexVoiceNickView = null;
    ivTagVipView.setOnClickListener(null);
    ivTagVipView = null;
    tvCharmView.setOnClickListener(null);
    tvCharmView = null;
  }
}
