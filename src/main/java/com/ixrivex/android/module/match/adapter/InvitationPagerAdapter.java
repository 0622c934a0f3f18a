/*
 * Supplies the fragments and tab titles for the invitation pager. The page count and titles come
 * from the given title resource array, and each page's fragment is chosen by its position.
 */
package com.ixrivex.android.module.match.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;
import com.ixrivex.android.module.match.fragment.InvitationListFragment;
import com.ixrivex.android.module.match.fragment.InvitationNotifyFragment;

import app.util2.ResourceUtils;

public class InvitationPagerAdapter extends SparseFragmentPagerAdapter<Fragment> {
  private int[] titleResIds;

  public InvitationPagerAdapter(FragmentManager fm, int[] titleResIds) {
    super(fm);
    this.titleResIds = titleResIds;
  }

  @Override
  public int getCount() {
    return titleResIds.length;
  }

  @Override
  public Fragment getItem(int position) {
    // Position 1 yields the notification fragment. Position 0 and every other position yield a
    // list fragment, so a three-title array would show a second list at position 2.
    switch (position) {
      case 1:
        return InvitationNotifyFragment.newInstance();
      case 0:
      default:
        return InvitationListFragment.newInstance(15);
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Indexes titleResIds directly, so a position outside the array throws.
    return ResourceUtils.getString2(titleResIds[position]);
  }
}
