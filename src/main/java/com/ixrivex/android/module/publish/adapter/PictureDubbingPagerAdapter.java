/*
 * Pages through the pictures of a post, one dubbing fragment per picture, and remembers which
 * fragment is on screen.
 */
package com.ixrivex.android.module.publish.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrivex.android.module.publish.bean.PostMediaInfo;
import com.ixrivex.android.module.publish.fragment.PictureDubbingFragment;

import java.util.List;

/**
 * 图片配音分页
 *
 */
public class PictureDubbingPagerAdapter extends FragmentPagerAdapter {

    private List<PostMediaInfo> items;

    /**
     * Set each time the pager reports its primary page; null until the first such call.
     */
    private PictureDubbingFragment currentFragment;

    public PictureDubbingPagerAdapter(FragmentManager fm, List<PostMediaInfo> items) {
        super(fm);
        this.items = items;
    }

    public PictureDubbingFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the pager shows no pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already held
        // by the FragmentManager.
        return PictureDubbingFragment.newInstance(items.get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only ever creates PictureDubbingFragment instances.
        currentFragment = (PictureDubbingFragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
