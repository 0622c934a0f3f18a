/*
 * Reuses the forgot-password flow of its parent with a light theme, its own layout and background,
 * and a "modify password" title. Before resending a code it checks the inherited phoneNumber, and
 * an empty number is treated as an invalid login.
 */
package com.ixrivex.android.module.login.activity;

import android.text.TextUtils;

import com.ixrivex.awoo.R;

import app.article.feed.LoginUtils;

public class ModifyPasswordActivity extends ForgetPasswordActivity {
  @Override
  protected boolean isDarkTheme() {
    return false;
  }

  @Override
  protected boolean isLightStatusBar() {
    return false;
  }

  @Override
  protected boolean titlesOwnActionBar() {
    return false;
  }

  @Override
  protected int getBackgroundResId() {
    return R.color.block_color;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_modify_password;
  }

  @Override
  protected void resendVcode() {
    // isEmpty is true for both null and "", and either sends the user to LoginUtils.onLoginInvalid
    // instead of requesting a code.
    if (TextUtils.isEmpty(phoneNumber)) {
      LoginUtils.onLoginInvalid(activity);
    } else {
      super.resendVcode();
    }
  }

  @Override
  protected void initListener() {
    // The title is set after the parent's setup, so it overrides whatever title the parent
    // applied.
    super.initListener();
    getCommonActionBar().setTitleRes(R.string.modify_password).setLineVisible(true);
  }
}
