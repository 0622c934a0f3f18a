// Stand-in for Umeng common com.umeng.commonsdk.UMConfigure: no analytics service here; init is accepted.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) { }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) { }
}
