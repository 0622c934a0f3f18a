/*
 * Holds one page of the invitation feed: the list of InvitationDetail items, a set of aliases, a
 * count and the paging values isend, lasttime, lower and upper, all stored as received and exposed
 * through plain accessors.
 */
package com.ixrivex.android.model.bean;

import java.util.List;
import java.util.Set;

public class InvitationPlaza {

    private int activesum;
    private List<InvitationDetail> invitations;
    private boolean isend;
    private long lasttime;
    private int lower;
    /**
     * A Set, so an alias appears at most once.
     */
    private Set<String> redAliasList;
    private int upper;

    public int getActivesum() {
        return activesum;
    }

    public List<InvitationDetail> getInvitations() {
        return invitations;
    }

    public long getLasttime() {
        return lasttime;
    }

    public int getLower() {
        return lower;
    }

    public Set<String> getRedAliasList() {
        return redAliasList;
    }

    public int getUpper() {
        return upper;
    }

    /**
     * Accessor for isend; the generated name repeats the "is" prefix.
     */
    public boolean isIsend() {
        return isend;
    }

    public void setActivesum(int activesum) {
        this.activesum = activesum;
    }

    public void setInvitations(List<InvitationDetail> invitations) {
        this.invitations = invitations;
    }

    public void setIsend(boolean isend) {
        this.isend = isend;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public void setLower(int lower) {
        this.lower = lower;
    }

    public void setRedAliasList(Set<String> redAliasList) {
        this.redAliasList = redAliasList;
    }

    public void setUpper(int upper) {
        this.upper = upper;
    }
}
