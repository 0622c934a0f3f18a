/*
 * Serves a two-tab pager of room page fragments, with position 0 built with false and position 1
 * with true, each titled from a resource id array.
 */
package com.ixrivex.android.module.room.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;
import com.ixrivex.android.module.match.fragment.VoiceCardListFragment;
import com.ixrivex.android.module.room.fragment.RoomPageFragment;

import app.util2.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomTabPagerAdapter extends SparseFragmentPagerAdapter<Fragment> {

    private final int[] titles;

    public RoomTabPagerAdapter(@NotNull FragmentManager fm, @NotNull int[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count is fixed at two regardless of titles, so titles must hold at least two ids or
        // getPageTitle throws ArrayIndexOutOfBoundsException.
        return 2;
    }

    @NotNull
    @Override
    public Fragment getItem(int i) {
        // Position 0 maps to newInstance(false), position 2 to a voice card list, and any other
        // position to newInstance(true).
        return (i != 0 ? (i != 2 ? RoomPageFragment.companion.newInstance(true) : new VoiceCardListFragment()) : RoomPageFragment.companion.newInstance(false));
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return ResourceUtils.getString2(titles[position]);
    }
}
