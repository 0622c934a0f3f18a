/*
 * Backs a single-page pager whose only page is an emoticon fragment sized to the stored
 * soft-keyboard height; the selected flag refreshes the pager only when its value changes, and the
 * title is only stored.
 */
package com.ixrivex.android.module.room.adapter.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;

import ui.emoticon.EmoticonFragment;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

public class RoomPagerAdapter extends SparseFragmentPagerAdapter<Fragment> {

    private String title;

    public RoomPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    private boolean selected;

    public void setSelected(boolean selected) {
        // Skipping equal values avoids redundant notifyDataSetChanged calls, each of which makes
        // the pager re-query its items.
        if (selected != this.selected) {
            this.selected = selected;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The keyboard height is read on each call, so a newly created fragment picks up the
        // latest stored value.
        return EmoticonFragment.newInstance(KeyboardUtil.getKeyboardHeight(Utils.getApp()));
    }

    @Override
    public int getCount() {
        return 1;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
