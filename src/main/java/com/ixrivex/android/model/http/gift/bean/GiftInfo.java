/*
 * Read-only gift bean: private fields with getters and no setters or constructor arguments, so
 * values arrive only through deserialization or reflection.
 */
package com.ixrivex.android.model.http.gift.bean;

import java.io.Serializable;

/**
 * A gift: what it costs in gold and what it gives the receiver (charm, diamonds, intimacy).
 */
public class GiftInfo implements Serializable {
    private long id;
    private String name;
    private String iconUrl;
    private String animationUrl;
    /**
     * The four counts are primitive ints, so a value missing from the source reads as 0 rather
     * than null.
     */
    private int goldNum;
    private int charmNum;
    private int diamondNum;
    private int intimacyNum;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public int getCharmNum() {
        return charmNum;
    }

    public int getDiamondNum() {
        return diamondNum;
    }

    public int getIntimacyNum() {
        return intimacyNum;
    }
}
