package com.ixrivex.android.model.http.charm.bean;

import java.util.List;
import java.io.Serializable;

/**
 * One page of the gifts I received.
 */
public class CharmDetailResp implements Serializable {
    private List<CharmDetail> giftOperates;

    public List<CharmDetail> getGiftOperates() {
        return giftOperates;
    }
}
