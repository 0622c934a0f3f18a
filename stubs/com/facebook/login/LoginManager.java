// Stand-in for Facebook SDK com.facebook.login.LoginManager: signs in the account set with setAccount (tests, start
// command) without a browser: the registered callback gets a token for it; with no account set the login is cancelled.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashSet;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static String accountId, accountName, accountEmail;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Stand-in only: the Facebook account that the next login signs in (null id: none, logins are cancelled). */
    public static void setAccount(String userId, String name, String email) {
        accountId = userId;
        accountName = name;
        accountEmail = email;
    }

    /** The token issued for an account: fixed per account, so the backend can tell whose it is. */
    public static String tokenFor(String userId) {
        return "fb-token-" + userId;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        login(permissions);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        login(permissions);
    }

    private void login(Collection<String> permissions) {
        final FacebookCallback<LoginResult> cb = callback;
        final String id = accountId;
        if (id != null) AccessToken.setCurrentAccessToken(new AccessToken(tokenFor(id), id));
        final LoginResult result = id == null ? null : new LoginResult(AccessToken.getCurrentAccessToken(), new LinkedHashSet<>(permissions));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cb == null) return;
            if (result == null) cb.onCancel();
            else cb.onSuccess(result);
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** The /me answer for a token this manager issued; null for any other token. */
    public JSONObject me(String token) {
        if (accountId == null || !tokenFor(accountId).equals(token)) return null;
        JSONObject o = new JSONObject();
        try {
            o.put("id", accountId);
            o.put("name", accountName);
            o.putOpt("email", accountEmail);
        } catch (JSONException ignored) {
        }
        return o;
    }
}
