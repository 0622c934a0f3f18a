// Stand-in for Facebook SDK com.facebook.login.LoginResult: the token and permissions a login granted.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {
    private final AccessToken accessToken;
    private final Set<String> grantedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> grantedPermissions) {
        this.accessToken = accessToken;
        this.grantedPermissions = grantedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * Stub logins put every requested permission here, not only those the user granted.
     */
    public Set<String> getRecentlyGrantedPermissions() {
        return grantedPermissions;
    }
}
