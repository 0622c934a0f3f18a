package app.update.ui;

import com.blankj.utilcode.util.AppUtils;
import com.ixrivex.android.model.bean.VersionInfo;
import com.xuexiang.xupdate.entity.UpdateEntity;

import e.d0.a.h.e_2;

import org.jetbrains.annotations.Nullable;

public final class VersionInfoUpdateParser implements e_2 {
    @Nullable
    @Override
    public UpdateEntity a(@Nullable String json) {
        // When parsing gives null, a new empty UpdateEntity is returned, so callers never get
        // null.
        VersionInfo versionInfo = app.util2.GsonUtils2.fromJsonSafe(json, VersionInfo.class);
        if (versionInfo != null) {
            UpdateEntity entity = new UpdateEntity();
            int versionCode = AppUtils.getAppVersionCode();
            // Only a server version code above the installed one fills the entity; an equal code
            // counts as current. Below minVersionCode, entity.a gets true.
            if (versionCode >= versionInfo.getVersionCode()) {
                entity.b(false);
            } else {
                entity.b(true);
                entity.e(versionInfo.getIgnorable());
                entity.a(versionCode < versionInfo.getMinVersionCode());
                entity.b(versionInfo.getDownloadUrl());
                entity.a(versionInfo.getVersionCode());
                entity.e(versionInfo.getVersionName());
                entity.d(versionInfo.getUpdateContent());
                entity.a(versionInfo.getSize());
            }

            return entity;
        }

        return new UpdateEntity();
    }

    @Override
    public void a(@Nullable String url, @Nullable e.d0.a.f.a callback) {
    }

    @Override
    public boolean a() {
        return false;
    }
}
