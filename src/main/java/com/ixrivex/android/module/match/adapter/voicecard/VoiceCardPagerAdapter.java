/*
 * Backs a fragment pager with a list of InvitationDetail items, creating one VoiceCardFragment per
 * item and keeping one card scale applied to both existing and newly created fragments.
 * setInvitations swaps the list and notifies the pager. getItemPosition then maps each live
 * fragment back to its invitation's new index, so fragments whose item is gone are dropped.
 */
package com.ixrivex.android.module.match.adapter.voicecard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;
import com.ixrivex.android.module.match.fragment.VoiceCardFragment;

import app.util2.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceCardPagerAdapter extends SparseFragmentPagerAdapter<VoiceCardFragment> {
    private float scale = 1f;

    public VoiceCardPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Stores the scale for later getItem calls and pushes it to every fragment the base class
     * currently holds, so cards already on screen resize too.
     */
    public void setScale(float scale) {
        this.scale = scale;
        for (int i = 0; i < fragments.size(); i++) {
            fragments.valueAt(i).setCardScale(this.scale);
        }
    }

    private List<InvitationDetail> invitations;

    public void setInvitations(List<InvitationDetail> invitations) {
        this.invitations = invitations;
        notifyDataSetChanged();
    }

    public List<InvitationDetail> getInvitations() {
        return invitations;
    }

    @Override
    public int getCount() {
        return CollectionUtils.sizeOf(invitations);
    }

    @Override
    public Fragment getItem(int position) {
        return VoiceCardFragment.newInstance(invitations.get(position), position, scale);
    }

    @Override
    public long getItemId(int position) {
        return invitations.get(position).hashCode();
    }

    /**
     * Example: after replacing [A, B, C] with [B, C], B's fragment reports 0 and A's reports
     * POSITION_NONE, so the pager removes A's fragment.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof VoiceCardFragment) {
            final VoiceCardFragment fragment = (VoiceCardFragment) object;
            if (invitations != null && fragment.getInvitationDetail() != null) {
                int index = invitations.indexOf(fragment.getInvitationDetail());
                if (index > -1) {
                    return index;
                }
            }
        }
        return POSITION_NONE;
    }

    /**
     * Appends to the held list without calling notifyDataSetChanged, so the pager sees the new
     * items only on a later notify.
     */
    public void addInvitations(List<InvitationDetail> invitations) {
        if (this.invitations == null) {
            this.invitations = new ArrayList<>();
        }
        this.invitations.addAll(invitations);
    }

}
