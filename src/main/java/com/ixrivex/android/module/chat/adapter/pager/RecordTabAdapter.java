package com.ixrivex.android.module.chat.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.module.chat.fragment.GroupChatToolFragment;
import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;
import com.ixrivex.android.module.publish.bean.AudioRecordFragConfig;
import com.ixrivex.android.module.publish.fragment.AudioRecordFragment;

import ui.emoticon.EmoticonFragment;

/**
 * Panels under the group chat input: 0 voice recording, 1 emoji, 2 the owner's tools (only while
 * the user owns the group).
 */
public class RecordTabAdapter extends SparseFragmentPagerAdapter<Fragment> {
    private boolean hasMentionTab;
    private String keyword;

    public RecordTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return AudioRecordFragment.newInstance(new AudioRecordFragConfig().setTitle(keyword));
            case 1:
                return EmoticonFragment.newInstance(KeyboardUtil.getKeyboardHeight(Utils.getApp()));
            default:
                return new GroupChatToolFragment();
        }
    }

    @Override
    public int getCount() {
        return hasMentionTab ? 3 : 2;
    }

    public void setHasMentionTab(boolean hasMentionTab) {
        if (this.hasMentionTab != hasMentionTab) {
            this.hasMentionTab = hasMentionTab;
            notifyDataSetChanged();
        }
    }

    /** Title of the voice panel (the chosen voice effect); used when the panel is created. */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
