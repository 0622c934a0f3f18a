/*
 * Builds one room theme fragment per title id, creating the first page with false and every other
 * page with true, and titles each tab from the resource array.
 */
package com.ixrivex.android.module.room.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;
import com.ixrivex.android.module.room.fragment.RoomThemeFragment;

import app.util2.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomThemePagerAdapter extends SparseFragmentPagerAdapter<Fragment> {

    private final int[] titles;

    public RoomThemePagerAdapter(@NotNull FragmentManager fm, @NotNull int[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count follows the titles array, so a one-entry array yields only the false page and
        // an empty array yields no pages.
        return titles.length;
    }

    @NotNull
    @Override
    public Fragment getItem(int i) {
        return i == 0 ? RoomThemeFragment.Companion.newInstance(false) : RoomThemeFragment.Companion.newInstance(true);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int i) {
        // Resolves the string resource at the same index that chose the fragment.
        return ResourceUtils.getString2(titles[i]);
    }
}
