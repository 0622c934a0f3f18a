package com.ixrivex.android.module.chat.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;
import com.ixrivex.android.module.publish.bean.AudioRecordFragConfig;
import com.ixrivex.android.module.publish.fragment.AudioRecordFragment;

import ui.emoticon.EmoticonFragment;

/**
 * Panels under the one-to-one chat input, by toolbar index: 0 voice recording, 2 emoji. Index 1
 * has no toolbar button and stays an empty page.
 */
public class MentionTabAdapter extends SparseFragmentPagerAdapter<Fragment> {
    private String keyword;

    public MentionTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return AudioRecordFragment.newInstance(new AudioRecordFragConfig().setTitle(keyword));
            case 2:
                return EmoticonFragment.newInstance(KeyboardUtil.getKeyboardHeight(Utils.getApp()));
            default:
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    /** Title of the voice panel (the chosen voice effect); used when the panel is created. */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
