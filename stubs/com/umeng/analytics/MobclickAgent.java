// Stand-in for Umeng analytics com.umeng.analytics.MobclickAgent: no analytics service here; calls are accepted and dropped.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) { }
    public static void setSessionContinueMillis(long millis) { }
    /**
     * There is no crash capture here to switch; Umeng's SDK toggles its own with this.
     */
    public static void setCatchUncaughtExceptions(boolean enable) { }
    public static void onEvent(Context context, String eventId) { }
    public static void onEvent(Context context, String eventId, String label) { }
    public static void onEvent(Context context, String eventId, Map<String, String> map) { }
    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) { }
    public static void onProfileSignIn(String userId) { }
    public static void onProfileSignOff() { }
}
