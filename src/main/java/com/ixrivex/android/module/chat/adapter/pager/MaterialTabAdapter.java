/*
 * Gives a pager one material list per title. Tab position p creates a list of type p + 1, so tabs
 * 0, 1 and 2 ask for types 1, 2 and 3.
 */
package com.ixrivex.android.module.chat.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.android.module.chat.fragment.MaterialListFragment;
import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;

/**
 * One material list per tab: hottest (type 1), latest (type 2) and the user's uploads (any other
 * type).
 */
public class MaterialTabAdapter extends SparseFragmentPagerAdapter<MaterialListFragment> {
    private final boolean isDubbing;
    private final int[] titles;

    public MaterialTabAdapter(FragmentManager fm, boolean isDubbing, int[] titles) {
        super(fm);
        this.isDubbing = isDubbing;
        this.titles = titles;
    }

    @NonNull
    @Override
    public MaterialListFragment getItem(int position) {
        // The isDubbing flag is passed to every tab, so all tabs list the same kind of material.
        return MaterialListFragment.factory.newInstance(position + 1, isDubbing);
    }

    @Override
    public int getCount() {
        // The number of tabs follows titles, so a fourth title would create a list of type 4.
        return titles.length;
    }
}
