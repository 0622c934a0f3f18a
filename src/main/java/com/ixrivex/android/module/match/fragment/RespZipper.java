/*
 * Zip combiner that hands back the response unchanged and drops the timer's Long. Zipping a
 * request with a timer through it only delays the response until both sources have emitted.
 */
package com.ixrivex.android.module.match.fragment;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.InvitationDetail;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class RespZipper
        implements BiFunction<ApiResp<List<InvitationDetail>>, Long, ApiResp<List<InvitationDetail>>> {
    public static final RespZipper INSTANCE = new RespZipper();

    private RespZipper() {
    }

    @Override
    public final ApiResp<List<InvitationDetail>> apply(ApiResp<List<InvitationDetail>> t1, Long t2) {
        return t1;
    }
}
