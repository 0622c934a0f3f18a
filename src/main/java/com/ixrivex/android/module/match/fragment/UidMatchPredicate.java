/*
 * Matches invitation details whose uid equals the stored uid, using a null-aware comparison;
 * removeDataByUid uses it to drop items. test casts each item, so it suits only lists of
 * InvitationDetail.
 */
package com.ixrivex.android.module.match.fragment;

import com.ixrivex.android.model.bean.InvitationDetail;

import app.common.interfaces.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class UidMatchPredicate<T> implements Predicate {
    final String uid;

    @Override
    public boolean test(Object item) {
        return this.matchesUid((InvitationDetail) item);
    }

    public final boolean matchesUid(InvitationDetail invitationDetail) {
        String expectedUid = this.uid;
        Intrinsics.checkExpressionValueIsNotNull(invitationDetail, "invitationDetail");
        return Intrinsics.areEqual(expectedUid, invitationDetail.getUid());
    }

    UidMatchPredicate(String uid) {
        this.uid = uid;
    }
}
