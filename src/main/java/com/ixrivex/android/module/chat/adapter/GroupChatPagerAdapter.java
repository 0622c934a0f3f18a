/*
 * Supplies one GroupChatFragment per GroupDetail to a view pager, backed by a list that stays null
 * until the first add or set. addGroup and addGroups append without notifying the pager, so the
 * caller must call notifyDataSetChanged afterwards, while setGroups replaces the list and notifies
 * by itself. getItemPosition keeps a fragment only while its group still sits at the index it was
 * created for.
 */
package com.ixrivex.android.module.chat.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.module.chat.fragment.GroupChatFragment;
import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;

import app.util2.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupChatPagerAdapter extends SparseFragmentPagerAdapter<GroupChatFragment> {

    private List<GroupDetail> groups;

    public GroupChatPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addGroup(GroupDetail group) {
        if (groups == null) groups = new ArrayList<>();
        groups.add(group);
    }

    public void addGroups(List<GroupDetail> groups) {
        if (this.groups == null) this.groups = new ArrayList<>();
        this.groups.addAll(groups);
    }

    public void setGroups(List<GroupDetail> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.sizeOf(groups);
    }

    @Override
    public Fragment getItem(int position) {
        // The position goes into the fragment so that getItemPosition can later compare it with
        // the group's current index.
        return GroupChatFragment.newInstance(groups.get(position), position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow GroupDetail.hashCode, so two groups with equal hash codes get the same item
        // id.
        return groups.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof GroupChatFragment) {
            GroupChatFragment fragment = (GroupChatFragment) object;
            if (groups != null && fragment.getGroupDetail() != null) {
                int position = groups.indexOf(fragment.getGroupDetail());
                // For example, a fragment made at position 2 whose group moves to index 1 after an
                // insert gets POSITION_NONE, and the pager recreates it.
                if (position > -1 && position == fragment.getPosition()) return POSITION_UNCHANGED;
            }
        }
        return POSITION_NONE;
    }
}
