// Stand-in for Facebook SDK com.facebook.GraphResponse: the answer of a graph request (object, or an error message).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;
    private final String error;

    GraphResponse(JSONObject object, String error) {
        this.object = object;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return object;
    }

    public String getError() {
        return error;
    }
}
