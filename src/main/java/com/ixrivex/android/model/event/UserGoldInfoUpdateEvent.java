package com.ixrivex.android.model.event;

/**
 * The user's gold balance changed.
 */
public class UserGoldInfoUpdateEvent {
    public final int gold;

    public UserGoldInfoUpdateEvent(int gold) {
        this.gold = gold;
    }

    public int getGoldNum() {
        return gold;
    }
}
