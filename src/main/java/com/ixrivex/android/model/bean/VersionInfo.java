/*
 * Exposes the newest release's version codes, name, skip flag, download url, notes and size
 * through getters only; the class itself never sets these fields, so they hold whatever fills the
 * object, and Java defaults (0, false, null) otherwise.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;

/**
 * The newest app version (v1/product/version): below minVersionCode the update is forced.
 */
public class VersionInfo implements Serializable {
    private int versionCode;
    private int minVersionCode;
    private String versionName;
    private boolean ignorable;
    private String downloadUrl;
    private String updateContent;
    private long size;

    public int getVersionCode() {
        return versionCode;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean getIgnorable() {
        return ignorable;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public long getSize() {
        return size;
    }
}
