// Stand-in for TalkingData com.tendcloud.tenddata.TCAgent: no analytics service here; calls are accepted and dropped.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent {
    public static boolean LOG_ON = true;

    public static void init(Context context, String appId, String channelId) { }
    /**
     * No crash handler is installed here. TalkingData's SDK catches and reports uncaught
     * exceptions when this is enabled.
     */
    public static void setReportUncaughtExceptions(boolean enabled) { }
    public static void onEvent(Context context, String eventId) { }
    public static void onEvent(Context context, String eventId, String label, Map<String, ?> map) { }
    public static void onLogin(String accountId, TDAccount.AccountType type, String name) { }
    public static void onRegister(String accountId, TDAccount.AccountType type, String name) { }
    public static void onPageStart(Context context, String pageName) { }
    public static void onPageEnd(Context context, String pageName) { }
}
