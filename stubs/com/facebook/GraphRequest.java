// Stand-in for Facebook SDK com.facebook.GraphRequest: /me answered from the account LoginManager signed in
// (id, name, email), for a token it issued.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void executeAsync() {
        // Unlike the SDK, which calls the Graph API over the network, this stub answers locally
        // from LoginManager and ignores the parameters, such as fields.
        final JSONObject me = accessToken == null ? null : LoginManager.getInstance().me(accessToken.getToken());
        final GraphResponse response = new GraphResponse(me, me == null ? "Invalid OAuth access token." : null);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onCompleted(me, response);
        });
    }
}
