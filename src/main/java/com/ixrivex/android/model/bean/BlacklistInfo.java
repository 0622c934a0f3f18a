/*
 * Holds one blacklist entry: an owner uid, the blocked user's id and profile, and a blocked flag
 * that starts true until setBlocked clears it. The class has only getters and setters and shares
 * no state.
 */
package com.ixrivex.android.model.bean;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.session.UserManager;

public class BlacklistInfo {

    private String uid;
    private PersonInfo blockInfo;
    private String blockid;
    private boolean blocked = true;

    public PersonInfo getBlockInfo() {
        // Falls back to the shared empty user when no profile was set, so callers can read fields
        // without a null check.
        return blockInfo == null ? UserManager.EMPTY_USER : blockInfo;
    }

    public String getBlockid() {
        return blockid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlockInfo(PersonInfo blockInfo) {
        this.blockInfo = blockInfo;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
