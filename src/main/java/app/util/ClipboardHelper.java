/*
 * Copies text to the system clipboard as a plain-text clip. It uses the application context from
 * Utils.getApp, so callers need no Context.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Puts plain text on the system clipboard.
 */
public final class ClipboardHelper {
    private ClipboardHelper() {
    }

    public static void copy(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        // Nothing is copied when the service is unavailable.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
