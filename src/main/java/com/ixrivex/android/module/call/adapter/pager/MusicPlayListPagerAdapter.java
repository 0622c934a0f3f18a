/*
 * Supplies a two-page fragment pager whose first page is a playlist fragment and whose second is a
 * playlist edit fragment.
 */
package com.ixrivex.android.module.call.adapter.pager;

import androidx.fragment.app.FragmentManager;

import com.ixrivex.android.module.call.fragment.PlayListEditFragment;
import com.ixrivex.android.module.call.fragment.PlayListFragment;
import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;

import app.mvp.fragment.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MusicPlayListPagerAdapter extends SparseFragmentPagerAdapter<BaseFragment> {
    public MusicPlayListPagerAdapter(@NotNull FragmentManager fm) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
    }

    @Override
    @NotNull
    public BaseFragment getItem(int position) {
        // Each call builds a new instance through the companion factory. Since getCount returns 2,
        // only positions 0 and 1 are requested, and any position other than 0 gets the edit
        // fragment.
        return position == 0 ? PlayListFragment.Companion.newInstance() : PlayListEditFragment.Companion.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
