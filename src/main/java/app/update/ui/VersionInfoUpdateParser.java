/*
 * Turns the server's version JSON into an XUpdate UpdateEntity by comparing it with the installed
 * app's version code; it parses synchronously, and the callback variant is left empty.
 */
package app.update.ui;

import com.blankj.utilcode.util.AppUtils;
import com.ixrivex.android.model.bean.VersionInfo;
import com.xuexiang.xupdate.entity.UpdateEntity;

import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import org.jetbrains.annotations.Nullable;

public final class VersionInfoUpdateParser implements IUpdateParser {
    @Nullable
    @Override
    public UpdateEntity parseJson(@Nullable String json) {
        VersionInfo versionInfo = app.util2.GsonUtils2.fromJsonSafe(json, VersionInfo.class);
        if (versionInfo != null) {
            UpdateEntity entity = new UpdateEntity();
            int versionCode = AppUtils.getAppVersionCode();
            // Only a server version code above the installed one fills the entity; an equal code
            // counts as current. Below minVersionCode, the update is forced.
            if (versionCode >= versionInfo.getVersionCode()) {
                entity.setHasUpdate(false);
            } else {
                entity.setHasUpdate(true);
                entity.setIsIgnorable(versionInfo.getIgnorable());
                // Example: installed 120, server 125, minimum 122 gives a forced update, while
                // installed 123 gives an optional one.
                entity.setForce(versionCode < versionInfo.getMinVersionCode());
                entity.setDownloadUrl(versionInfo.getDownloadUrl());
                entity.setVersionCode(versionInfo.getVersionCode());
                entity.setVersionName(versionInfo.getVersionName());
                entity.setUpdateContent(versionInfo.getUpdateContent());
                entity.setSize(versionInfo.getSize());
            }

            return entity;
        }

        // When fromJsonSafe gives null, the caller still receives a fresh, default UpdateEntity
        // rather than null.
        return new UpdateEntity();
    }

    @Override
    public void parseJson(@Nullable String url, @Nullable IUpdateParseCallback callback) {
    }

    @Override
    public boolean isAsyncParser() {
        // False tells XUpdate to call the synchronous parseJson(String) above.
        return false;
    }
}
