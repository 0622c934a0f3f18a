// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): the global settings and the start of an update run.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    Application context;
    boolean isGet, isWifiOnly, isAutoMode, silentInstall;
    String apkCacheDir;
    OnUpdateFailureListener failureListener;
    IUpdateHttpService httpService;
    IUpdateParser parser;
    IUpdateChecker checker;

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    /**
     * The flag is ignored in this stub; XUpdate's debug turns its logging on or off.
     */
    public XUpdate debug(boolean debug) {
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        isWifiOnly = wifiOnly;
        return this;
    }

    public XUpdate isGet(boolean get) {
        isGet = get;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        isAutoMode = autoMode;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public XUpdate setApkCacheDir(String dir) {
        apkCacheDir = dir;
        return this;
    }

    public XUpdate supportSilentInstall(boolean silent) {
        silentInstall = silent;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    public XUpdate setIUpdateParser(IUpdateParser updateParser) {
        parser = updateParser;
        return this;
    }

    public XUpdate setIUpdateChecker(IUpdateChecker updateChecker) {
        checker = updateChecker;
        return this;
    }

    public IUpdateHttpService httpService() {
        return httpService;
    }

    public void init(Application application) {
        context = application;
    }
}
