package com.ixrivex.android.model.http.intimacy.bean;

import java.io.Serializable;

public class IntimacyRankInfo implements Serializable {
    /** The other user of the pair. */
    public com.ixrivex.android.model.http.user.bean.PersonInfo user;
    /** Intimacy points of the pair. */
    public int intimacy;
}
