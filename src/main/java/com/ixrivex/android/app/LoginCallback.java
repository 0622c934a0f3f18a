package com.ixrivex.android.app;

import android.content.Context;

import app.init.ComponentInitializer;
import app.session.UserManager;
import app.article.feed.LoginUtils;

/**
 * Login hooks for ContextHolder: init sets up LoginUtils, and isReady is true only while a user is
 * logged in.
 */
public final class LoginCallback implements ComponentInitializer {
    
    @java.lang.Override()
    public void init(Context applicationContext) {
        LoginUtils.init();
    }
    
    @java.lang.Override()
    public boolean isReady(Context applicationContext) {
        return UserManager.isLogin();
    }
    
    LoginCallback() {
        super();
    }
}
