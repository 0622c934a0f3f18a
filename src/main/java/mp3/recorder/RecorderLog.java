/*
 * Thin wrappers over android.util.Log that emit only while RecorderContext debug logging is
 * enabled; logError uses a fixed tag, and the others take the caller's tag.
 */
package mp3.recorder;

import android.util.Log;

public class RecorderLog {

    public static void logError(String msg) {
        if (RecorderContext.isDebugEnabled()) Log.e("mp3recoder", msg);
    }

    public static void logErrorWithTag(String tag, String msg) {
        if (RecorderContext.isDebugEnabled()) Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (RecorderContext.isDebugEnabled()) Log.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (RecorderContext.isDebugEnabled()) Log.d(tag, msg);
    }
}
