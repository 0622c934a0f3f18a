/*
 * Predicate for CollectionUtils.indexOf: apply casts each element to PendantType and returns,
 * boxed as Boolean, whether its id equals the id fixed at construction.
 */
package com.ixrivex.android.module.my.activity;

import com.ixrivex.android.model.bean.PendantType;

final class PendantIdMatcher<T, R> implements app.common.interfaces.Function {
    final long id;

    @Override
    public Object apply(Object o) {
        return matchesTypeId((PendantType) o);
    }

    public final boolean matchesTypeId(PendantType pendantType) {
        return pendantType.getId() == id;
    }

    PendantIdMatcher(long id) {
        this.id = id;
    }
}
