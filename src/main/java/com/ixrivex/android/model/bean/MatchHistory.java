/*
 * Paging state with the same isend, lasttime, lower and upper fields as InvitationPlaza, held in
 * public fields and set together by the four-argument constructor.
 */
package com.ixrivex.android.model.bean;

public class MatchHistory {
    
    public boolean isend;
    public long lasttime;
    public int lower;
    public int upper;

    public MatchHistory() {
    }

    public MatchHistory(boolean isend, long lasttime, int lower, int upper) {
        this.isend = isend;
        this.lasttime = lasttime;
        this.lower = lower;
        this.upper = upper;
    }
}
