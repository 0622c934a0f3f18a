package com.ixrivex.android.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.danikula.videocache.HttpProxyCacheServer;

import app.core.common.di.component.CommonComponent;
import app.di.component.AppComponent;
import app.di.component.AppComponentImpl;

import java.io.File;

/**
 * The application: builds the app component, then hands start-up to AppInitializer.
 */
public class App extends Application implements CommonComponent {
    private static App instance;
    private static AppComponent appComponent;
    private static HttpProxyCacheServer proxyServer;
    private static HttpProxyCacheServer cacheServer;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The library registers this through its own manifest provider, which is not merged here.
        Utils.init(this);
        appComponent = AppComponentImpl.builder().setDependencies(this).build();
        AppInitializer.INSTANCE.onCreate(this);
    }

    @Override
    public Application getApplication() {
        return this;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static AppComponent getComponent() {
        return appComponent;
    }

    /**
     * The media caches are made on the second idle pass of start-up, or on first use.
     */
    static void initOnIdle() {
        getProxyServer();
        getCacheServer();
    }

    public static synchronized HttpProxyCacheServer getProxyServer() {
        if (proxyServer == null) {
            proxyServer = new HttpProxyCacheServer(instance, new File(instance.getCacheDir(), "video-cache"));
        }
        return proxyServer;
    }

    public static synchronized HttpProxyCacheServer getCacheServer() {
        if (cacheServer == null) {
            cacheServer = new HttpProxyCacheServer(instance, new File(instance.getCacheDir(), "audio-cache"));
        }
        return cacheServer;
    }
}
