/*
 * Mapping step for an RxJava chain that saves a nickname: it validates the API response, copies
 * the captured nickname onto the current user only if validation passes, and emits that nickname
 * downstream.
 */
package com.ixrivex.android.module.my.activity;

import app.session.UserManager;
import app.util.ResponseChecker;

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
        // A failed save throws here; a saved nickname becomes the current user's.
        ResponseChecker.checkResp((ApiResp) response);
        UserManager.getCurrentUser().setNick(nickname);
        return nickname;
    }
}
