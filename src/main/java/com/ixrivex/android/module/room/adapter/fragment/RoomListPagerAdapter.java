/*
 * Supplies a view pager with one room-list fragment per title resource, choosing each fragment's
 * list type from the page position and a flag fixed at construction.
 */
package com.ixrivex.android.module.room.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;
import com.ixrivex.android.module.room.fragment.RoomListFragment;

import app.util2.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomListPagerAdapter extends SparseFragmentPagerAdapter<Fragment> {

    private final int[] titles;

    private final boolean useFirstSet;

    public RoomListPagerAdapter(@NotNull FragmentManager fm, @NotNull int[] titles, boolean useFirstSet) {
        super(fm);
        this.titles = titles;
        this.useFirstSet = useFirstSet;
    }

    @Override
    public int getCount() {
        // The page count follows the titles array length, so the title lookup below stays in range
        // for every page the pager asks for.
        return titles.length;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // List types 0/1 for the first set, 2/3 otherwise
        int listType;
        if (useFirstSet) {
            // Only position 0 gets the even type and every later position shares the odd one; for
            // example, with the first set, positions 1, 2 and 3 all get type 1.
            listType = (position != 0) ? 1 : 0;
        } else {
            listType = (position != 0) ? 3 : 2;
        }
        return RoomListFragment.companion.newInstance(listType);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return ResourceUtils.getString2(titles[position]);
    }
}
