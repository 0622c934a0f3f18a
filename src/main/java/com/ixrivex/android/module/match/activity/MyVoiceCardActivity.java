/*
 * Two-page screen for the signed-in user's voice cards: the pager adapter and the tab indicator
 * share one title array. The "Position" extra picks the page shown first.
 */
package com.ixrivex.android.module.match.activity;

import androidx.viewpager.widget.ViewPager;

import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.match.adapter.InvitationPagerAdapter;
import com.ixrivex.awoo.R;

import app.session.UiHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The user's own voice-card invitations (page 0) and who liked them (page 1). The "Position"
 * extra picks the page shown first.
 */
public class MyVoiceCardActivity extends BaseActionBarActivity {
    MagicIndicator indicator;
    ViewPager viewPager;

    /**
     * Order gives the page order for both the adapter and the indicator: 0 is the invitations
     * page, 1 is the likes page.
     */
    private final int[] tabTitles = new int[]{R.string.my_invitation, R.string.invitation_notify};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_voice_card;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected void initView() {
        initActionBar(getString(R.string.my_voice_card));
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new InvitationPagerAdapter(getSupportFragmentManager(), tabTitles));
        // Bound after the adapter is set, so the indicator sees both pages.
        UiHelper.bindIndicatorWithMode(activity, tabTitles, viewPager, indicator, true);
        // Defaults to page 0. ViewPager clamps a value outside 0..1 to the nearest page.
        viewPager.setCurrentItem(getIntent().getIntExtra("Position", 0));
    }
}
