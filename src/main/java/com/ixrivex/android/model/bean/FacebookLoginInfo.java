package com.ixrivex.android.model.bean;

/**
 * Answer of the Facebook login and register calls: flag tells whether the Facebook account is
 * registered, alias is the user's id when it is.
 */
public class FacebookLoginInfo {
    private boolean flag;
    private String alias;

    public FacebookLoginInfo(boolean flag, String alias) {
        this.flag = flag;
        this.alias = alias;
    }

    public boolean getFlag() {
        return flag;
    }

    public String getAlias() {
        return alias;
    }
}
