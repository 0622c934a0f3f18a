/*
 * Shows the first-run welcome pager with a dot indicator, then hands off to the next screen. The
 * base activity's hooks set the layout, make the status bar transparent and wire the pager to the
 * indicator. The skip button, the fragments' start button and notifyFragmentInvisible all end in
 * disposePending. disposePending records that the welcome was shown, forwards the launch extras
 * and data to the resolved target activity, and finishes this one.
 */
package com.ixrivex.android.module.splash.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.awoo.R;

import app.session.AppPrefs;
import app.article.feed.LoginUtils;
import app.ui.indicator.scale.CircleNavigator;
import app.welcome.adapter.WelcomePagerAdapter;
import app.welcome.model.WelcomePage;
import app.common.base.activity.BaseActivity;
import app.util2.StatusBarUtils;
import app.util.PolicyNavigator;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.protocol_tip)
    TextView protocolTip;
    @BindView(R.id.indicator)
    MagicIndicator indicator;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void setStatusBarTranslucent() {
    }

    @Override
    protected void initRouter() {
        StatusBarUtils.setTransparent(this);
    }

    @Override
    protected void initListener() {
        List<WelcomePage> models = new ArrayList<>();
        // Keeps up to four pages on each side of the current one alive, so they are not rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new WelcomePagerAdapter(getSupportFragmentManager(), models));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        });

        CircleNavigator navigator = new CircleNavigator(this);
        navigator.setRadius(dpToPx(5.0F));
        navigator.setMinRadius(dpToPx(4.0F));
        navigator.setCircleSpacing(dpToPx(10.0F));
        // The dot count follows the size of the same list given to the adapter, so dots and pages
        // stay equal in number.
        navigator.setCircleCount(models.size());
        navigator.setNormalCircleColor(Color.parseColor("#0c306b"));
        navigator.setCircleColor(ResourceUtils.getAccentColor());
        indicator.setNavigator(navigator);
        // Binds the indicator to the pager so the highlighted dot moves with page scrolls and
        // selections.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Goes through onStartClicked, so it is subject to the same fast-click guard.
     */
    public void notifyFragmentInvisible() {
        onStartClicked();
    }

    @OnClick({R.id.skip})
    public void onStartClicked() {
        // A click that isFastClick flags as too soon after a previous one is ignored, which stops
        // a second launch.
        if (ViewUtils.isFastClick(new Object[0], this, 81)) {
            return;
        }
        disposePending();
    }

    @OnClick({R.id.protocol_tip})
    public void onProtocolClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 98)) {
            return;
        }
        PolicyNavigator.instance.openUserProtocol(activity);
    }

    public void disposePending() {
		// Saving this flag before launching marks the welcome as shown.
		AppPrefs.getAppVersionPrefs().put("hasShowWelcome", true);
        Bundle bundle = new Bundle();
		// Copies the incoming extras, if any, so the next activity receives the same launch
		// arguments.
		if (getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras());
        }
		launchActivityAndFinish(LoginUtils.resolveLaunchClass(bundle, getIntent().getData()), bundle);
        // Must come right after the launch so the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

}
