/*
 * Binds the person-info activity's views and click handlers with Butter Knife. The constructor
 * looks up each required view in the source hierarchy and stores it in the activity's fields. It
 * also attaches debounced listeners that forward taps on five views to the activity's handler
 * methods. Those five clickable views are kept here so unbind can detach their listeners. Call
 * unbind at most once: after it the activity's view fields are null, and a second call throws.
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

import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.awoo.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private PersonInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewDressAvatar;

  private View viewUidContainer;

  private View viewSelectBirthday;

  private View viewConfirm;

  private View viewContainerCountry;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field if the id is absent or
    // the view is not of the given class, so a layout missing any of these views cannot be bound.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'sexGroup'", RadioGroup.class);
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSetBirthday = Utils.findRequiredViewAsType(source, R.id.tv_set_birthday, "field 'tvSetBirthday'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarView.class);
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    target.ivRegion = Utils.findRequiredViewAsType(source, R.id.iv_region, "field 'ivRegion'", ImageView.class);
    target.tvSetCountry = Utils.findRequiredViewAsType(source, R.id.tv_set_country, "field 'tvSetCountry'", TextView.class);
    // The description string names the handler in the error raised when this view is missing; the
    // debouncing listener then forwards a tap to the activity.
    view = Utils.findRequiredView(source, R.id.btn_dress_avatar, "method 'onClickDressAvatar'");
    viewDressAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDressAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.uid_container, "method 'onClickUidContainer'");
    viewUidContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUidContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_birthday, "method 'onSelectBirthday'");
    viewSelectBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_country, "method 'onCountryClicked'");
    viewContainerCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirmClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity t = target;
    if (t == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a second unbind hits the null check above
    // instead of running again.
    target = null;

    // Nulling these fields drops the activity's references to the bound views.
    t.etNickname = null;
    t.rbMale = null;
    t.rbFemale = null;
    t.sexGroup = null;
    t.etSign = null;
    t.tvNickname = null;
    t.tvSex = null;
    t.tvBirthday = null;
    t.tvSetBirthday = null;
    t.ivAvatar = null;
    t.tvUid = null;
    t.ivRegion = null;
    t.tvSetCountry = null;

    // Removing each listener also drops the anonymous listener's reference to the activity.
    viewDressAvatar.setOnClickListener(null);
    viewDressAvatar = null;
    viewUidContainer.setOnClickListener(null);
    viewUidContainer = null;
    viewSelectBirthday.setOnClickListener(null);
    viewSelectBirthday = null;
    viewContainerCountry.setOnClickListener(null);
    viewContainerCountry = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
