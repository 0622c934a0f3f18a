package com.ixrivex.android.app;

import android.content.Context;

import app.init.ComponentInitializer;
import app.session.UserManager;
import app.article.feed.LoginUtils;

/**
 * Login hooks for ContextHolder: init asks the user to log in, and isReady is true only while a user is
 * logged in.
 */
public final class LoginCallback implements ComponentInitializer {
    
    @java.lang.Override()
    public void init(Context applicationContext) {
        LoginUtils.showNeedLoginDialogForTop();
    }
    
    @java.lang.Override()
    public boolean isReady(Context applicationContext) {
        return UserManager.isLoggedIn();
    }
    
    LoginCallback() {
        super();
    }
}
