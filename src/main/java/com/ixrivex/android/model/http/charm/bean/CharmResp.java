/*
 * Response wrapper whose nested CharmAccount carries the user's charm count in charmNum; both are
 * public fields.
 */
package com.ixrivex.android.model.http.charm.bean;

import java.io.Serializable;

/**
 * A user's charm account (v1/charm/charmAccount).
 */
public class CharmResp implements Serializable {
    public CharmAccount charmAccountDb;

    public static class CharmAccount implements Serializable {
        public int charmNum;
    }
}
