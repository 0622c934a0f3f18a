/*
 * Request body carrying ids, seeded with the constructor's single id.
 */
package com.ixrivex.android.model.bean.request;

import java.util.ArrayList;
import java.util.Collection;

public class IdsReq {
    /**
     * The field initializer runs before this body, so ids already exists here.
     */
    public IdsReq(long id) {
        ids.add(id);
    }

    public Collection<Object> ids = new ArrayList<>(1);
}
