/*
 * Static logging front for the Logger library. Every call that writes checks the public enabled
 * flag, which starts false, so nothing is written until it is set. Objects are rendered as JSON
 * through GsonUtils2, or, for Intents, as data plus extras. A shared uptime mark measures
 * intervals between calls.
 */
package app.util2;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.Set;

/**
 * 日志相关<br/>
 * 通用性功能
 */
public class Logger {

    public static boolean enabled;

    /**
     * Uptime mark in milliseconds; it stays 0 until startTimer or an enabled logElapsed sets it.
     */
    private static long startTime;

    public static void logError(String tag, Object msg) {
        if (enabled) {
            // Goes through describeObject, so an Intent is logged as its data and extras rather
            // than its toString.
            com.orhanobut.logger.Logger.log(Log.ERROR, tag, describeObject(msg), null);
        }
    }

    public static void logDebug(Object msg) {
        if (enabled) {
            com.orhanobut.logger.Logger.d(String.valueOf(msg), new Object[0]);
        }
    }

    public static void logMessage(String msg) {
        if (enabled) {
            com.orhanobut.logger.Logger.d(msg, new Object[0]);
        }
    }

    public static String describeObject(Object msg) {
        // An Intent with no data and one extra id=7 renders as the extras header line followed by
        // "id: 7"; an Intent with neither data nor extras gives an empty string, and a null msg
        // gives "null".
        if (msg instanceof Intent) {
            Intent intent = (Intent) msg;
            StringBuilder sb = new StringBuilder();
            if (intent.getData() != null) {
                sb.append("Data: ").append(intent.getData().toString()).append("\n");
            }
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                sb.append("-------- Extras -------").append("\n");
                Set<String> keys = bundle.keySet();
                if (CollectionUtils.isNotEmpty(keys)) {
                    for (String key : keys) {
                        sb.append(key).append(": ").append(bundle.get(key)).append("\n");
                    }
                }
            }
            return sb.toString();
        }
        return String.valueOf(msg);
    }

    public static void logException(String tag, Throwable exception) {
        if (enabled) {
            // A null exception message is passed on as an empty string.
            com.orhanobut.logger.Logger.t(tag).e(exception, exception.getMessage() == null ? "" : exception.getMessage());
        }
    }

    /**
     * 把javabean类的内容输出<br>
     *
     * @param tag string
     * @param obj java bean object
     */
    public static void logObjectWithTag(String tag, Object obj) {
        if (enabled) {
            com.orhanobut.logger.Logger.t(tag).i(GsonUtils2.toJson(obj), new Object[0]);
        }
    }

    /**
     * 输出log日志
     *
     * @param tag
     * @param msg
     */
    public static void logWithTag(String tag, Object msg) {
        if (enabled) {
            // Logs at error level; msg is passed as the argument to %s rather than as the format
            // itself.
            com.orhanobut.logger.Logger.t(tag).e("%s", msg);
        }
    }

    public static void logTextWithTag(String tag, String msg) {
        if (enabled) {
            com.orhanobut.logger.Logger.t(tag).i(msg, new Object[0]);
        }
    }


    // Logs the time passed since the previous mark and starts a new mark
    public static void logElapsed(String tag) {
        if (enabled) {
            long now = SystemClock.uptimeMillis();
            // With startTimer at uptime 1000 and this call at 1250 with tag load, the line
            // "load-250" goes to tag debugTime and the mark moves to 1250; with no earlier mark
            // the value is the full uptime.
            String msg = tag + "-" + (now - startTime);
            startTime = now;
            logTextWithTag("debugTime", msg);
        }
    }


    public static void logValue(Object obj) {
        if (enabled) {
            com.orhanobut.logger.Logger.d(GsonUtils2.toJson(obj), new Object[0]);
        }
    }

    /**
     * 输出错误信息
     */
    public static void logThrowable(Throwable throwable) {
        if (enabled) {
            com.orhanobut.logger.Logger.e(throwable, throwable.getMessage() == null ? "" : throwable.getMessage());
        }
    }

    public static void logText(String text) {
        if (enabled) {
            // The cast picks the single-Object overload instead of the format-string one.
            com.orhanobut.logger.Logger.d((Object) text);
        }
    }

    public static void logAny(Object any) {
        if (enabled) {
            com.orhanobut.logger.Logger.d(any);
        }
    }


    public static void startTimer() {
        // Sets the mark even when logging is off, unlike logElapsed.
        startTime = SystemClock.uptimeMillis();
    }

    public static void logInfo(String info) {
        if (enabled) {
            com.orhanobut.logger.Logger.i(info, new Object[0]);
        }
    }
}
