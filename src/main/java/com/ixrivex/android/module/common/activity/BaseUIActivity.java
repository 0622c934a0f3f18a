package com.ixrivex.android.module.common.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.article.feed.LoginUtils;
import app.common.base.activity.BaseMvpActivity;
import app.manager.ActivityManager2;
import app.session.UserManager;
import app.util2.StatusBarUtils;

import com.ixrivex.common.base.presenter.Presenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base screen: layout and theme by id, status bar by theme, optional EventBus registration, and
 * a login gate in front of onCreateLogin.
 */
public abstract class BaseUIActivity<T extends Presenter> extends BaseMvpActivity<T> {

    protected int getLayoutId() {
        return 0;
    }

    protected int getThemeId() {
        return 0;
    }

    protected boolean isDarkTheme() {
        return false;
    }

    protected boolean hasEvent() {
        return false;
    }

    protected boolean needLogin() {
        return false;
    }

    protected boolean isSwipeBackDisableForever() {
        return false;
    }

    protected int getSwipeBackBackgroundResource() {
        return 0;
    }

    /** Status bar icons are dark unless the theme is dark. */
    protected void initStatusBar() {
        StatusBarUtils.setLightStatusBar(this, !isDarkTheme());
    }

    /** Runs at the end of onCreate, unless login is needed and the user is not logged in. */
    protected void onCreateLogin(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public int getThemeResId() {
        return getThemeId();
    }

    @Override
    public boolean isSwipeBackDisabled() {
        return isSwipeBackDisableForever();
    }

    @Override
    protected int getBackgroundResId() {
        return getSwipeBackBackgroundResource();
    }

    @Override
    protected void setStatusBarTranslucent() {
        initStatusBar();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!needLogin() || UserManager.isLoggedIn()) {
            onCreateLogin(savedInstanceState);
        } else {
            // This activity is finishing, so the login dialog goes on the one below it.
            finish();
            LoginUtils.showNeedLoginDialog(ActivityManager2.getInstance().getPreviousActivity());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
