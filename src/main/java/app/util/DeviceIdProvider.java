/*
 * Picks a device identifier, trying the phone's own identifiers first and falling back to
 * DeviceIdentifier.
 */
package app.util;

import android.Manifest;
import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

import lib.deviceid.DeviceIdentifier;

public class DeviceIdProvider {

    public static String getDeviceId() {
        String deviceId = null;
        // Phone identifiers are tried only when READ_PHONE_STATE is granted on API 28 or lower.
        // Each later source runs only when the previous result is null or whitespace.
        if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            deviceId = PhoneUtils.getIMEI();
            if (StringUtils.isSpace(deviceId)) {
                deviceId = PhoneUtils.getDeviceId();
            }
            if (StringUtils.isSpace(deviceId)) {
                deviceId = PhoneUtils.getSerial();
            }
        }
        // "unknown" is treated like a blank result, so it also triggers the fallback.
        if (StringUtils.isSpace(deviceId) || "unknown".equals(deviceId)) {
            deviceId = DeviceIdentifier.getDeviceId(Utils.getApp());
        }
        return deviceId;
    }

}
