package com.ixrivex.android.module.square.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.module.square.activity.NotifyListActivity;
import com.ixrivex.awoo.R;

import app.mvp.fragment.BaseFragment;
import app.publish.callback.PublishStateListener;
import app.session.UiHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Square tab host: the square and friends titles, with the way into the notifications, over a pager
 * of two SquareListFragment pages.
 * The lists hide the title bar while they scroll down, through PublishStateListener.
 */
public class SquareMainFragment extends BaseFragment implements PublishStateListener {
    private final int[] tabTitles = {R.string.main_tab_square, R.string.friend_dynamic};
    // Page p lists option options[p]: 1 the square, 13 friends' posts.
    private final int[] options = {1, 13};
    private MagicIndicator indicator;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_main;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        indicator = view.findViewById(R.id.indicator);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return options.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Only the square shows the recommended topics above its list.
                return SquareListFragment.newInstanceWithOptions(options[position], 0L, position == 0);
            }
        });
        UiHelper.bindIndicatorWithMode(activity, tabTitles, viewPager, indicator, false);
        // The bell opens the notifications of my posts: likes, comments, follows and mentions.
        view.findViewById(R.id.iv_notify).setOnClickListener(v -> ActivityUtils.startActivity(activity, NotifyListActivity.class));
    }

    @Override
    public void onSelectionChanged(boolean toolbarHidden) {
        // The title bar is the indicator's row, the bell with it.
        ((View) indicator.getParent()).setVisibility(toolbarHidden ? View.GONE : View.VISIBLE);
    }
}
