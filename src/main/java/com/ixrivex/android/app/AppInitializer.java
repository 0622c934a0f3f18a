/*
 * Starts the app's libraries in three stages. onCreate sets up image loading, update checks, the
 * recorder, MMKV storage and the login hooks at once, then queues InitDelayHandler on the current
 * looper. When that looper goes idle, initDelay starts RongIM, Umeng and TalkingData, reconnects a
 * logged-in user, sets idleInitFinish and queues InitSecondDelayHandler. On a later idle pass that
 * handler installs the HTTP response cache and calls App.initOnIdle. Each stage is queued only by
 * the one before it, so they always run in that order.
 */
package com.ixrivex.android.app;

import android.app.Application;
import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Looper;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.ViewTarget;
import com.tencent.mmkv.MMKV;
import com.tendcloud.tenddata.TCAgent;
import com.ixrivex.android.widget.imagepicker.GlideNineGridLoader;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.ninegridview.NineGridView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.utils.UpdateUtils;

import app.init.ContextHolder;
import app.update.ui.UpdateCheckHandler;
import app.update.ui.UpdateDialogConfig;
import app.update.ui.VersionInfoUpdateParser;
import app.session.UserManager;
import app.article.feed.LoginUtils;
import app.util.ChannelHelper;
import app.im.chat.ChatMessageManager;
import app.im.chat.MessageManager;
import mp3.recorder.RecorderContext;

import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.io.File;
import java.io.IOException;

public final class AppInitializer {
    /**
     * Becomes true at the end of the first idle stage and is never reset; isIdleInitFinish reports
     * it.
     */
    private static boolean idleInitFinish;
    public static final AppInitializer INSTANCE = new AppInitializer();

    /**
     * Static bridges that let the idle handler classes reach the private stage methods.
     */
    public static final void runInitDelay(AppInitializer initializer) {
        initializer.initDelay();
    }

    public static final void runInitSecondDelay(AppInitializer initializer) {
        initializer.initSecondDelay();
    }
    
    private final void initGlide() {
        // Glide keeps its request under this id rather than the default view tag, so views can
        // still use setTag for their own data.
        ViewTarget.setTagId(R.id.glide_view_id);
        NineGridView.setGlobalImageLoader(new GlideNineGridLoader());
    }
    
    private final void initSvga(Context context) {
        File cacheDir = new File(context.getCacheDir(), "http");
        if (!cacheDir.exists()) {
            // The result of mkdir is ignored; if the directory can't be made, install fails, only
            // a stack trace is printed, and the app runs without a response cache.
            cacheDir.mkdir();
        }
        try {
            // 128 MB HTTP response cache
            HttpResponseCache.install(cacheDir, 134217728L);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private final void initLoginManager() {
        ContextHolder.getInstance().init(Utils.getApp(), new LoginCallback());
    }
    
    private final void initUM(Context context) {
        UMConfigure.setLogEnabled(false);
        // Uses the same ChannelHelper channel as TalkingData, so both tools report one channel.
        UMConfigure.init(context, null, ChannelHelper.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // 120000 ms, 2 minutes: a return to the app within that time continues the same session.
        MobclickAgent.setSessionContinueMillis(120000L);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }
    
    private final void initUpdate(Application application) {
        // Updates are checked with GET on any network and are never installed silently; failures
        // go to UpdateErrorHandler, and downloaded APKs are kept in the "update" disk cache
        // directory.
        XUpdate.get().debug(false).isWifiOnly(false).isGet(true).isAutoMode(false).setOnUpdateFailureListener(UpdateErrorHandler.INSTANCE)
                .setApkCacheDir(UpdateUtils.getDiskCacheDir(application, "update")).supportSilentInstall(false).setIUpdateHttpService(new UpdateDialogConfig())
                .setIUpdateParser(new VersionInfoUpdateParser()).setIUpdateChecker(new UpdateCheckHandler()).init(application);
    }
    
    private final void initTalkingData(Context context) {
        TCAgent.LOG_ON = false;
        TCAgent.init(context, "YOUR_TALKINGDATA_APP_ID", ChannelHelper.getChannel());
        TCAgent.setReportUncaughtExceptions(false);
    }
    
    public final boolean isIdleInitFinish() {
        return idleInitFinish;
    }
    
    private final void initRongIM(Context context) {
        String appKey = MetaDataUtils.getMetaDataInApp("RONG_CLOUD_APP_KEY");
        // This app key uses its own navigation and upload servers
        if ("YOUR_RONG_CLOUD_APP_KEY".equals(appKey)) {
            RongIMClient.setServerInfo("navsg01.cn.ronghub.com", "upload.qiniup.com");
        }
        // Push and server settings are applied before ChatMessageManager.init receives the app
        // key.
        RongPushClient.setPushConfig(new PushConfig.Builder().enableFCM(true).build());
        RongPushClient.updatePushContentShowStatus(context, true);
        ChatMessageManager.init(context, appKey);
    }
    
    /**
     * Must be called on a thread with a Looper, normally the main thread, because the idle handler
     * is added to Looper.myQueue(); every step before that runs at once.
     */
    public final void onCreate(Application application) {
        initGlide();
        initUpdate(application);
        // A shrunk library's init(application, false) stood here; the library can't be identified (see README).
        ButterKnife.setDebug(false);
        RecorderContext.init(application, false);
        initMMKV(application);
        initLoginManager();
        // The remaining initialisation runs once the main looper is idle
        Looper.myQueue().addIdleHandler(InitDelayHandler.INSTANCE);
    }
    
    private final void initDelay() {
        Application app = Utils.getApp();
        // RongIM is set up before initLoginExtra, which reads the client's connection status and
        // may reconnect through it.
        initRongIM(app);
        initUM(app);
        initTalkingData(app);
        initLoginExtra();
        idleInitFinish = true;
        // Queued from inside this idle pass, so the second stage runs on a later idle pass.
        Looper.myQueue().addIdleHandler(InitSecondDelayHandler.INSTANCE);
    }
    
    private final void initLoginExtra() {
        // Other states, such as connected or connecting, are left alone, and no connection is made
        // for a logged-out user.
        RongIMClient instance = RongIMClient.getInstance();
        // Reconnect to RongIM when a logged-in user is disconnected
        if (instance.getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED
                && UserManager.isLoggedIn()) {
            MessageManager.getInstance().connect(UserManager.getToken());
        }
    }
    
    private final void initSecondDelay() {
        Application app = Utils.getApp();
        initSvga(app);
        App.initOnIdle();
    }
    
    private final java.lang.String[] getTestDeviceInfo(android.content.Context context) {
        String[] deviceInfo = new String[2];
        try {
            // If either lookup throws, the exception is swallowed and that slot, and any after it,
            // stays null.
            deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
            deviceInfo[1] = DeviceConfig.getMac(context);
        } catch (Exception e) {
        }
        return deviceInfo;
    }
    
    private final void initMMKV(Context context) {
        File filesDir = context.getFilesDir();
        // MMKV keeps its files under filesDir/mmkv and loads its native library through
        // ReLinkerLibLoader.
        MMKV.initialize(filesDir.getAbsolutePath() + "/mmkv", ReLinkerLibLoader.INSTANCE);
    }
    
    /**
     * Private, so INSTANCE is the only instance.
     */
    private AppInitializer() {
        super();
    }
}
