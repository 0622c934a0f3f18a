package com.ixrivex.android.module.my.activity;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

public final class NicknameUpdater implements Function {
    private final String nickname;

    public NicknameUpdater(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public final Object apply(Object response) throws Exception {
        String nickname = this.nickname;
        PersonInfoActivity.access$7100(nickname, (ApiResp) response);
        return nickname;
    }
}
