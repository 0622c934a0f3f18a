/*
 * A page-change listener for the room pager whose selection callback does nothing, so registering
 * it leaves paging unchanged.
 */
package com.ixrivex.android.module.room.fragment;

import androidx.viewpager.widget.ViewPager;

/**
    ViewPager 监听者
 */
public final class RoomPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    RoomPageChangeListener() {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
