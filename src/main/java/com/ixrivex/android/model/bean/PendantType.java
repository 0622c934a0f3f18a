package com.ixrivex.android.model.bean;

import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import java.io.Serializable;

/**
 * A kind of avatar pendant (a tab of the dress-up page). PURCHASED_TYPE is the extra tab that
 * lists the pendants I own.
 */
public class PendantType implements Serializable {
    public static final PendantType PURCHASED_TYPE = new PendantType(-1L, ResourceUtils.getString2(R.string.already_purchased));

    private long id;
    private String name;

    public PendantType(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isPurchased() {
        return id == PURCHASED_TYPE.id;
    }
}
