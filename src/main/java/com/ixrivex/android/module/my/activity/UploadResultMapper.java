/*
 * Runs ResponseChecker.checkResp on an API response and then returns the album list captured at
 * construction, so a response that passes the check yields that list.
 */
package com.ixrivex.android.module.my.activity;

import com.ixrivex.android.model.bean.ApiResp;

import app.util.ResponseChecker;

import io.reactivex.functions.Function;

import java.util.List;

final class UploadResultMapper<T, R> implements Function<ApiResp<Void>, List<String>> {
    final List<String> albumList;

    @Override
    public List<String> apply(ApiResp<Void> resp) {
        ResponseChecker.checkResp(resp);
        return albumList;
    }

    UploadResultMapper(List<String> albumList) {
        this.albumList = albumList;
    }
}
