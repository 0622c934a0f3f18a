/*
 * Shows MaterialDialog message dialogs built in a fixed way: optional title, message content,
 * default typeface, and button labels from string resources. Convenience overloads fill in the
 * title and the cancel flags, then delegate to showConfirmDialog (one confirm button),
 * showYesNoDialog or showDetermineDialog (two buttons). These three do nothing when
 * ViewUtils.isContextActivityAlive reports false for the context. createDialog only builds the
 * dialog and leaves showing it to the caller.
 */
package app.util2;

import com.ixrivex.awoo.R;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 对话框工具类
 */

public class DialogUtils {
    public static void showDialogByRes(Context context, @StringRes int msgId, MaterialDialog.SingleButtonCallback okCallback) {
        showDialog(context, ResourceUtils.getString2(msgId), okCallback);
    }

    public static void showConfirmDialog(final Context context, String title, String msg, boolean canceledOnTouchOutside, boolean cancelable, MaterialDialog.SingleButtonCallback okCallback) {
        // The liveness check comes before the builder is created, so nothing is built for a
        // context that fails it.
        if (!ViewUtils.isContextActivityAlive(context)) return;
        MaterialDialog.Builder ad = new MaterialDialog.Builder(context).title(title).content((CharSequence) msg);
        ad.positiveText(R.string.confirm).cancelable(cancelable).canceledOnTouchOutside(canceledOnTouchOutside).onPositive(okCallback)
                .typeface(Typeface.DEFAULT, null).show();
    }

    public static void showYesNoDialog(final Context context, String title, String msg, boolean canceledOnTouchOutside, boolean cancelable,
                                       MaterialDialog.SingleButtonCallback yesCallback, MaterialDialog.SingleButtonCallback noCallback) {
        if (!ViewUtils.isContextActivityAlive(context)) return;
        MaterialDialog.Builder ad = new MaterialDialog.Builder(context).title(title).content((CharSequence) msg);
        ad.positiveText(R.string.yes).negativeText(R.string.no).cancelable(cancelable).canceledOnTouchOutside(canceledOnTouchOutside).onPositive(yesCallback).onNegative(noCallback)
                .typeface(Typeface.DEFAULT, null).show();
    }

    public static void showDialogCancelable(Context context, String msg, MaterialDialog.SingleButtonCallback okCallback) {
        // Despite the name, this shows yes/no buttons with no callback for "no", and it can be
        // dismissed by back or an outside touch.
        showYesNoDialog(context, null, msg, true, true, okCallback, null);
    }

    public static void showDialog(Context context, String msg, MaterialDialog.SingleButtonCallback okCallback) {
        // Not cancelable and not closable by an outside touch, so the confirm button is the only
        // way to close it.
        showConfirmDialog(context, null, msg, false, false, okCallback);
    }

    public static void showMessage(Context context, String msg) {
        // No callback, so confirming only closes the dialog.
        showConfirmDialog(context, null, msg, true, true, null);
    }
    /**
     * No liveness check here, and build() returns the dialog without showing it.
     */
    public static MaterialDialog createDialog(final Context context, String title, String msg, boolean canceledOnTouchOutside, boolean cancelable, MaterialDialog.SingleButtonCallback yesCallback) {
        MaterialDialog.Builder ad = new MaterialDialog.Builder(context).title(title).content((CharSequence) msg);
        return ad.positiveText(R.string.confirm).cancelable(cancelable).canceledOnTouchOutside(canceledOnTouchOutside).onPositive(yesCallback)
                .typeface(Typeface.DEFAULT, null).build();
    }

    public static void showConfirmRes(Context context,
                                      @StringRes int message,
                                      MaterialDialog.SingleButtonCallback callback) {
        showConfirm(context, ResourceUtils.getString2(message), callback);
    }

    public static void showConfirm(Context context, String msg,
                                   MaterialDialog.SingleButtonCallback callback) {
        // Uses the determine/cancel labels, can be dismissed, and passes no callback for the
        // negative button.
        showDetermineDialog(context, null, msg, true, true, callback, null);
    }
    public static void showDetermineDialog(final Context context, String title, String msg, boolean canceledOnTouchOutside, boolean cancelable,
                                           MaterialDialog.SingleButtonCallback yesCallback, MaterialDialog.SingleButtonCallback noCallback) {
        if (!ViewUtils.isContextActivityAlive(context)) return;
        final MaterialDialog.Builder ad = new MaterialDialog.Builder(context).title(title).content((CharSequence) msg);
        ad.positiveText(R.string.determine).negativeText(R.string.cancel).cancelable(cancelable).canceledOnTouchOutside(canceledOnTouchOutside).onPositive(yesCallback).onNegative(noCallback)
                .typeface(Typeface.DEFAULT, null).show();
    }
}
