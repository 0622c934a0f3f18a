package com.ixrivex.android.model.http.room.bean;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

import java.io.Serializable;

/**
 * An invitation to chat in a voice room: creator is true when I sent it; status 1 open, 2 accepted, 3 refused.
 */
public class RoomInvitation implements Serializable {
    private long invitationId;
    private boolean creator;
    private int status;
    private PersonInfo targetInfo;

    public long getInvitationId() {
        return invitationId;
    }

    public boolean getCreator() {
        return creator;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PersonInfo getTargetInfo() {
        return targetInfo;
    }
}
