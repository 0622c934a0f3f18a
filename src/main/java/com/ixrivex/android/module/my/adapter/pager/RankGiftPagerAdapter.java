/*
 * Supplies a view pager whose page count and titles come from the string resource ids passed in.
 * The first page is an intimacy rank fragment and every later page is a gift list fragment.
 */
package com.ixrivex.android.module.my.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;
import com.ixrivex.android.module.my.fragment.GiftListFragment;
import com.ixrivex.android.module.my.fragment.IntimacyRankFragment;

import app.util2.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RankGiftPagerAdapter extends SparseFragmentPagerAdapter<Fragment> {

    private final int[] titles;

    public RankGiftPagerAdapter(@NotNull FragmentManager fm, @NotNull int[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    @NotNull
    public Fragment getItem(int position) {
        // A new fragment is built on each call. With three titles, positions 1 and 2 would both
        // get gift lists.
        return position == 0 ? IntimacyRankFragment.companion.newInstance() : GiftListFragment.Companion.newInstance();
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // The title is the string resource whose id sits at the same index in titles.
        return ResourceUtils.getString2(this.titles[position]);
    }
}
