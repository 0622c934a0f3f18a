package app.util2;

import com.ixrivex.awoo.R;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.StringRes;

import e.a.a.g_2;

/**
 * 对话框工具类
 */

public class DialogUtils {
    /**
     * Resolves the string resource, then shows it as showDialog does.
     */
    public static void showDialogByRes(Context context, @StringRes int msgId, g_2.n_2 okCallback) {
        showDialog(context, ResourceUtils.getString2(msgId), okCallback);
    }

    public static void showConfirmDialog(final Context context, String title, String msg, boolean canceledOnTouchOutside, boolean cancelable, g_2.n_2 okCallback) {
        // Returns without showing anything when the context's activity is not alive.
        if (!ViewUtils.isContextActivityAlive(context)) return;
        g_2.e_2 ad = new g_2.e_2(context).e(title).a((CharSequence) msg);
        ad.O(R.string.confirm).b(cancelable).c(canceledOnTouchOutside).d(okCallback)
                .a(Typeface.DEFAULT, null).i();
    }

    public static void showYesNoDialog(final Context context, String title, String msg, boolean canceledOnTouchOutside, boolean cancelable,
                                       g_2.n_2 yesCallback, g_2.n_2 noCallback) {
        if (!ViewUtils.isContextActivityAlive(context)) return;
        g_2.e_2 ad = new g_2.e_2(context).e(title).a((CharSequence) msg);
        ad.O(R.string.yes).G(R.string.no).b(cancelable).c(canceledOnTouchOutside).d(yesCallback).b(noCallback)
                .a(Typeface.DEFAULT, null).i();
    }

    public static void showDialogCancelable(Context context, String msg, g_2.n_2 okCallback) {
        // A yes/no dialog with no action on "no"; both flags are true.
        showYesNoDialog(context, null, msg, true, true, okCallback, null);
    }

    public static void showDialog(Context context, String msg, g_2.n_2 okCallback) {
        // Passes false for both canceledOnTouchOutside and cancelable.
        showConfirmDialog(context, null, msg, false, false, okCallback);
    }

    public static void showMessage(Context context, String msg) {
        // Passes true for both flags and no callback.
        showConfirmDialog(context, null, msg, true, true, null);
    }
    public static g_2 createDialog(final Context context, String title, String msg, boolean canceledOnTouchOutside, boolean cancelable, g_2.n_2 yesCallback) {
        // Unlike the show methods, there is no activity-alive check, and the built object is
        // returned to the caller.
        g_2.e_2 ad = new g_2.e_2(context).e(title).a((CharSequence) msg);
        return ad.O(R.string.confirm).b(cancelable).c(canceledOnTouchOutside).d(yesCallback)
                .a(Typeface.DEFAULT, null).d();
    }

    public static void showConfirmRes(Context context,
                                      @StringRes int message,
                                      g_2.n_2 callback) {
        showConfirm(context, ResourceUtils.getString2(message), callback);
    }

    public static void showConfirm(Context context, String msg,
                                   g_2.n_2 callback) {
        // Uses the determine/cancel labels with no action on cancel.
        showDetermineDialog(context, null, msg, true, true, callback, null);
    }
    public static void showDetermineDialog(final Context context, String title, String msg, boolean canceledOnTouchOutside, boolean cancelable,
                                           g_2.n_2 yesCallback, g_2.n_2 noCallback) {
        if (!ViewUtils.isContextActivityAlive(context)) return;
        final g_2.e_2 ad = new g_2.e_2(context).e(title).a((CharSequence) msg);
        ad.O(R.string.determine).G(R.string.cancel).b(cancelable).c(canceledOnTouchOutside).d(yesCallback).b(noCallback)
                .a(Typeface.DEFAULT, null).i();
    }
}
