// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): an update error with its code.
package com.xuexiang.xupdate.entity;

import android.content.Context;

public class UpdateError extends Throwable {
    public static final int CHECK_NET_REQUEST = 2000;
    public static final int CHECK_PARSE = 2006;
    public static final int DOWNLOAD_FAILED = 4000;
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    /** Loads the error texts for the current language; this stand-in's texts are the codes. */
    public static void init(Context context) {
    }

    public int getCode() {
        return code;
    }

    public String getDetailMsg() {
        return "update error " + code + (getMessage() == null ? "" : ": " + getMessage());
    }
}
