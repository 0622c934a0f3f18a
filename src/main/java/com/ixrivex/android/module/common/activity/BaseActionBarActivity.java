/*
 * Base MVP activity that adds themed status bar and action bar styling, an optional login gate,
 * optional EventBus registration, right-text setup for the action bar, and a cached view lookup.
 * Subclasses steer it by overriding the hooks getActionBarColor, isDarkTheme, isLightStatusBar,
 * requiresLogin and isEventBusEnabled, whose defaults here are 0, false, true, false and false.
 * isDarkTheme picks the window theme, the status bar icon style and the tint of the title and back
 * arrow together. isLightStatusBar picks between a layout under a transparent status bar and a
 * coloured status bar.
 */
package com.ixrivex.android.module.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;

import app.manager.ActivityManager2;
import app.util2.StatusBarUtils;
import app.common.base.activity.BaseMvpActivity;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.article.feed.LoginUtils;
import app.session.UserManager;

import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.Presenter;
import com.ixrivex.common.base.view.CommonActionBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * support ActionBar
 *
 */
public abstract class BaseActionBarActivity<T extends Presenter> extends BaseMvpActivity<T> {

    // -----------------------------------------------------------
    // ActionBar
    // -----------------------------------------------------------

    /**
     * Custom actionBar color for Activity
     *
     * @return color id
     */
    protected int getActionBarColor() {
        // A value above zero is loaded through ResourceUtils.getDrawable as the action bar
        // background; the default 0 leaves the background to setupActionBar's other branch.
        return 0;
    }

    protected boolean isDarkTheme() {
        return false;
    }

    protected boolean isLightStatusBar() {
        return true;
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The background is chosen in order: a custom resource if above zero, else no
            // background when the status bar is light, else unchanged; with the defaults (0, true)
            // the background is cleared.
            if (getActionBarColor() > 0) {
                actionBar.setBackgroundDrawable(ResourceUtils.getDrawable(getActionBarColor()));
            } else if (isLightStatusBar()) {
                actionBar.setBackgroundDrawable(null);
            }
            // Dark theme gives a white title and a white-tinted back arrow; otherwise both are
            // black.
            int color = isDarkTheme() ? Color.WHITE : Color.BLACK;
            getCommonActionBar().setLineVisible(false)
                    .setTitleColor(color)
                    .setLeftImage(ViewUtils.loadTintedDrawable(R.drawable.action_bar_return_black, color));
        }
    }

    @Override public int getThemeResId() {
        return isDarkTheme() ? R.style.TranslucentTheme_Window_Dark : R.style.TranslucentTheme_Window;
    }

    @Override protected void setStatusBarTranslucent() {
        StatusBarUtils.setLightStatusBar(this, !isDarkTheme()); // set status bar style according to theme.
    }

    @Nullable
    @Override protected CommonActionBar initActionBar(@Nullable CharSequence defaultTitle) {
        CommonActionBar ret = super.initActionBar(defaultTitle);
        // Styling is applied after the base setup has run, and the base class's result is returned
        // unchanged.
        setupActionBar();
        return ret;
    }

    @Override protected void initRouter() {
        // isLightStatusBar chooses between the two StatusBarUtils setups.
        if (isLightStatusBar()) {
            StatusBarUtils.init(this);
            // init lays the window out under the status bar with LAYOUT_STABLE, so AppCompat passes the status
            // bar's and the action bar's height to the content only as an inset: while the bar shows, the content
            // frame takes it as padding, so the screen's first row starts below the bar.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (content, insets) -> {
                ActionBar bar = getSupportActionBar();
                // When the action bar is hidden, the content gets no top padding and the insets
                // are passed on unconsumed, so the page draws under the status bar.
                boolean below = bar != null && bar.isShowing();
                content.setPadding(content.getPaddingLeft(), below ? insets.getSystemWindowInsetTop() : 0,
                        content.getPaddingRight(), content.getPaddingBottom());
                return below ? insets.consumeSystemWindowInsets() : insets;
            });
        } else {
            // Non-light setups skip the inset listener and rely on StatusBarUtils to colour the
            // status bar instead.
            StatusBarUtils.setStatusBarColor(this);
        }
    }

    // -----------------------------------------------------------
    // Login
    // -----------------------------------------------------------

    protected boolean requiresLogin() {
        return false;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate, and onDestroy unregisters under the same
        // isEventBusEnabled check, so the two stay paired.
        if (isEventBusEnabled()) {
            registerEventBus();
        }
        // onUserReady runs only when login is required and a user is logged in; activities that do
        // not require login never get it from here. Without a login the activity finishes and the
        // dialog is shown on the previous activity, since this one is closing.
        if (requiresLogin()) {
            if (UserManager.isLoggedIn()) {
                onUserReady(savedInstanceState);
            } else {
                finish();
                LoginUtils.showNeedLoginDialog(ActivityManager2.getInstance().getPreviousActivity());
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            unregisterEventBus();
        }
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    protected final void registerEventBus() {
        // Registration goes through the same EventBus.getDefault().isRegistered(this) check as removal does.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected final void unregisterEventBus() {
        // The isRegistered guard means unregisterEventBus does nothing when this activity was
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void onUserReady(@Nullable Bundle savedInstanceState) { }

    /**
     * The actionbar setting for right TextView
     * @param rightButton right textview
     * @param layoutParams layoutParams
     */
    @Override
    protected void onRightTextViewReady(@NonNull TextView rightButton, @NonNull RelativeLayout.LayoutParams layoutParams) {
        // The right text view fills the bar's height and wraps its text, with no right margin; the
        // 16dp horizontal padding widens the touch area, for example 32px per side at a density of
        // 2.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.rightMargin = 0;
        rightButton.setTextSize(16.0F);
        ViewUtils.setSelectableBackground(rightButton);
        int paddingH = dpToPx(16.0F);
        rightButton.setPadding(paddingH, 0, paddingH, 0);
    }

    protected final void setRightTextRes(int message, @Nullable View.OnClickListener listener) {
        // Resolves the string resource and delegates to setRightText.
        setRightText(ResourceUtils.getString2(message), listener);
    }

    protected final void setRightText(@Nullable String message, @Nullable View.OnClickListener listener) {
        // The text and listener go to DialogHelper.showNoticeWithCancel; the final argument is
        // true exactly when no listener is given.
        DialogHelper.showNoticeWithCancel(this, message, listener, listener == null);
    }

    /**
     * Lazily created map from view id to View, filled by getViewById.
     */
    private HashMap viewCache;
    
    public View getViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        // Cached views outlive a change of content view, so clearViewCache must be called after
        // the content is replaced or stale views come back; a null result is stored but retried on
        // each call.
        View view = (View) viewCache.get(viewId);

        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
