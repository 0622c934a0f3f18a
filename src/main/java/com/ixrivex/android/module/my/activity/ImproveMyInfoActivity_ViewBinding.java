/*
 * Wires the activity's fields to the views of its layout and routes clicks on five views to its
 * handler methods. The constructor looks up every view, failing if one is missing or of the wrong
 * type, and keeps the clickable views so that unbind can remove their listeners later. unbind
 * nulls the activity's fields and listeners, and a second call throws.
 */
package com.ixrivex.android.module.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

/**
 * Holds the target and the clickable views between construction and unbind.
 */
public class ImproveMyInfoActivity_ViewBinding implements Unbinder {
  private ImproveMyInfoActivity target;

  /**
   * Kept only so that unbind can detach the click listeners. countryView has no matching field on
   * the activity.
   */
  private View birthdayView;
  private View confirmView;
  private View recommendChangeView;
  private View avatarView;
  private View countryView;

  @UiThread
  public ImproveMyInfoActivity_ViewBinding(ImproveMyInfoActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImproveMyInfoActivity_ViewBinding(final ImproveMyInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the given class,
    // naming the field in the message.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'sexGroup'", RadioGroup.class);
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    // This view is both a field and a click source, so it is found once, cast for the field, and
    // then given a listener.
    View view = Utils.findRequiredView(source, R.id.tv_set_birthday, "field 'tvSetBirthday' and method 'onSelectBirthday'");
    target.tvSetBirthday = Utils.castView(view, R.id.tv_set_birthday, "field 'tvSetBirthday'", TextView.class);
    birthdayView = view;
    // Clicks go through a debouncing listener, so quick repeated taps trigger the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'tvConfirm' and method 'onConfirmClicked'");
    target.tvConfirm = Utils.castView(view, R.id.confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend_change, "field 'tvRecommendChange' and method 'onRecommendChangeClicked'");
    target.tvRecommendChange = Utils.castView(view, R.id.tv_recommend_change, "field 'tvRecommendChange'", TextView.class);
    recommendChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecommendChangeClicked();
      }
    });
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onAvatarClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", AvatarImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClicked();
      }
    });
    target.ivRegion = Utils.findRequiredViewAsType(source, R.id.iv_region, "field 'ivRegion'", ImageView.class);
    target.tvSetCountry = Utils.findRequiredViewAsType(source, R.id.tv_set_country, "field 'tvSetCountry'", TextView.class);
    // container_country is only a click source; no field stores it.
    view = Utils.findRequiredView(source, R.id.container_country, "method 'onCountryClicked'");
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImproveMyInfoActivity target = this.target;
    // A cleared target marks an already unbound state, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to the views.
    target.etNickname = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.sexGroup = null;
    target.etSign = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvSetBirthday = null;
    target.tvConfirm = null;
    target.tvRecommendChange = null;
    target.etInviteCode = null;
    target.ivAvatar = null;
    target.ivRegion = null;
    target.tvSetCountry = null;

    // Removes each listener that refers to the target before dropping the view reference.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    recommendChangeView.setOnClickListener(null);
    recommendChangeView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    countryView.setOnClickListener(null);
    countryView = null;
  }
}
