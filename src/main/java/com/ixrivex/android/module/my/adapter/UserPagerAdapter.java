/*
 * Supplies the pages of a user profile pager. The title array sets the page count and each page
 * title, and the fragments are built for the current user.
 */
package com.ixrivex.android.module.my.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;
import com.ixrivex.android.module.user.fragment.UserArticleFragment;
import com.ixrivex.android.module.user.fragment.UserInteractionFragment;

import app.mvp.fragment.BaseFragment;
import app.session.UserManager;
import app.util2.ResourceUtils;

public class UserPagerAdapter extends SparseFragmentPagerAdapter<BaseFragment> {

    private int[] titleResIds;

    public UserPagerAdapter(FragmentManager fm, @NonNull int[] titleResIds) {
        super(fm);
        this.titleResIds = titleResIds;
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return ResourceUtils.getString2(titleResIds[position]);
    }

    @NonNull
    @Override
    public BaseFragment getItem(int position) {
        // Only position 0 gets the article fragment and every other position gets an interaction
        // fragment, so with three titles two pages show interactions.
        if (position == 0) {
            return UserArticleFragment.newInstance(UserManager.getCurrentUser(), true);
        } else {
            return UserInteractionFragment.newInstance(UserManager.getCurrentUser());
        }
    }
}
