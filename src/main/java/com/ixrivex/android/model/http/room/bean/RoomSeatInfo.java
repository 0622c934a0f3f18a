package com.ixrivex.android.model.http.room.bean;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

import java.io.Serializable;

/**
 * Seat number n of a voice room: locked, and the user sitting there (null when free).
 */
public class RoomSeatInfo implements Serializable {
    private int n;
    private boolean locked;
    private PersonInfo user;

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public boolean getLocked() {
        return locked;
    }

    public PersonInfo getUser() {
        return user;
    }

    public void setUser(PersonInfo user) {
        this.user = user;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Takes the state of the same seat from a newer copy. */
    public void updateInfo(RoomSeatInfo other) {
        this.locked = other.locked;
        this.user = other.user;
    }
}
