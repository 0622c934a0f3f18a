/*
 * Immutable message carrying the user's new diamond balance, set once in the constructor and read
 * through getDiamondNum.
 */
package com.ixrivex.android.model.event;

/**
 * The user's diamond balance changed.
 */
public class UserDiamondNumUpdateEvent {
    private final int diamondNum;

    public UserDiamondNumUpdateEvent(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public int getDiamondNum() {
        return diamondNum;
    }
}
