/*
 * Binds the views of DressAvatarActivity's layout into its fields: the avatar image, its
 * background, a page indicator, a view pager, a bottom bar with its shadow, and the price and save
 * labels. Construction looks every view up under one root, which is the window's decor view when
 * no root is given. unbind drops those references and may be called only once per binding.
 */
package com.ixrivex.android.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DressAvatarActivity_ViewBinding implements Unbinder {
  private DressAvatarActivity target;

  @UiThread
  public DressAvatarActivity_ViewBinding(DressAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DressAvatarActivity_ViewBinding(DressAvatarActivity target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarImageView.class);
    // findRequiredView without a type keeps the result as a plain View, so vAvatarBg,
    // bottomContainer and bottomShadowView need no cast; a missing id still throws with the quoted
    // field name.
    target.vAvatarBg = Utils.findRequiredView(source, R.id.v_avatar_bg, "field 'vAvatarBg'");
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.bottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
    target.bottomShadowView = Utils.findRequiredView(source, R.id.bottom_shadow_view, "field 'bottomShadowView'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DressAvatarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a repeated unbind fails the null check above, so each binding instance is
    // cleared at most once.
    this.target = null;

    target.ivAvatar = null;
    target.vAvatarBg = null;
    target.indicator = null;
    target.viewPager = null;
    target.bottomContainer = null;
    target.bottomShadowView = null;
    target.tvPrice = null;
    target.tvSave = null;
  }
}
