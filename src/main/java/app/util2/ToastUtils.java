/*
 * Shows toasts through one lazily created instance bound to the application context from
 * Utils.getApp(). That instance keeps the last toast so the next one can cancel it. Every public
 * show variant ends in showToast with isCancel true, resource-id variants first resolve the
 * string, and every toast is centered vertically.
 */
package app.util2;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * 单例Toast，取消重复弹出
 */
public class ToastUtils {

    /**
     * Created by the first showToast call and kept for the life of the process.
     */
    private static ToastUtils instance = null;
    private Context mContext;
    private Toast mToast;

    private ToastUtils(Context context) {
        mContext = context;
    }

    public Toast makeToast(String text) {
        // Always created as LENGTH_LONG; showToast then sets the requested duration.
        return Toast.makeText(mContext, text, Toast.LENGTH_LONG);
    }

    public static void showLong(int msgId) {
        // msgId must be a string resource, or getString throws Resources.NotFoundException.
        showLong(Utils.getApp().getString(msgId));
    }


    public static void showShort(int msgId) {
        showShort(Utils.getApp().getString(msgId));
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int duration) {
        showToast(msg, duration, true);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showToast(String msg, int duration, boolean isCancel) {
        // The lazy setup is not synchronized, and Toast.makeText needs a thread with a Looper,
        // normally the main thread.
        if (null == instance) {
            instance = new ToastUtils(Utils.getApp());
        }

        // Only the last toast is tracked; a new one cancels it when isCancel is set.
        if (isCancel && null != instance.mToast) {
            instance.mToast.cancel();
        }

        // A new Toast is built on every call, and the field now points to it, so only this latest
        // toast can be cancelled next time.
        instance.mToast = instance.makeToast(msg);
        instance.mToast.setDuration(duration);
        instance.mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        instance.mToast.show();
    }

    public static void show(CharSequence msg) {
        // String.valueOf turns a null message into the text "null".
        show(String.valueOf(msg), Toast.LENGTH_SHORT);
    }

    public static void show(int msgId) {
        showShort(msgId);
    }

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(int msgId) {
        showShort(msgId);
    }

    public static void showToast(String msg, int duration) {
        show(msg, duration);
    }

    public static void showToastRes(int msgId) {
        showShort(msgId);
    }

    public static void showShortRes(int msgId) {
        showShort(msgId);
    }

    public static void showRes(int msgId) {
        showShort(msgId);
    }

    public static void toastRes(int msgId) {
        showShort(msgId);
    }

    public static void showText(String msg) {
        showShort(msg);
    }

    /**
     * showSuccess, showError and showFailure all show the same short, centered toast; nothing in
     * their look differs.
     */
    public static void showSuccess(int msgId) {
        showShort(msgId);
    }

    public static void showError(int msgId) {
        showShort(msgId);
    }

    public static void showError(String msg) {
        showShort(msg);
    }

    public static void showFailure(int msgId) {
        showShort(msgId);
    }
}
