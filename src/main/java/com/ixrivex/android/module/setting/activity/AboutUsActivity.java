/*
 * Shows an about screen with a titled action bar and a visible left image. Taps on the user
 * protocol and privacy policy views go through a fast-click check in onViewClicked and then open
 * the matching page through PolicyNavigator.instance.
 */
package com.ixrivex.android.module.setting.activity;

import android.view.View;

import butterknife.OnClick;

import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.awoo.R;

import app.util.PolicyNavigator;
import app.util2.ViewUtils;

public class AboutUsActivity extends BaseActionBarActivity {

    @Override
    protected void initListener() {
        super.initListener();

        getCommonActionBar().setTitleRes(R.string.about_us).setLeftImageVisible(true);
    }

    @OnClick({R.id.user_protocol_view, R.id.privacy_policy_view})
    public void onViewClicked(View view) {
        // When ViewUtils.isFastClick returns true for this view, the tap is dropped before any
        // navigation, so a quick repeat tap cannot open a page twice.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 41)) {
            return;
        }

        // The view id selects the page, so both bound views can share this one handler.
        switch (view.getId()) {
            case R.id.user_protocol_view: // 用户协议
                PolicyNavigator.instance.openUserProtocol(activity);
                break;
            case R.id.privacy_policy_view: // 隐私政策
                PolicyNavigator.instance.openPrivacyPolicy(activity);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected int getActionBarColor() {
        return R.color.block_color;
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }
}
