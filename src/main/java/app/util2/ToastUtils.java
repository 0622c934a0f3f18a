package app.util2;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

import app.util2.ToastUtils2;

/**
 * 单例Toast，取消重复弹出
 */
public class ToastUtils {

    private static ToastUtils instance = null;
    private Context mContext;
    private Toast mToast;

    private ToastUtils(Context context) {
        mContext = context;
    }

    public Toast makeToast(String str) {
        return Toast.makeText(mContext, str, Toast.LENGTH_LONG);
    }

    public static void showLong(int msgId) {
        showLong(Utils.getApp().getString(msgId));
    }


    public static void showShort(int msgId) {
        showShort(Utils.getApp().getString(msgId));
    }

    public static void showShort(String msg) {
        ToastUtils2.showShort(msg);

    }

    public static void show(String msg, int duration) {
        showToast(msg, duration, true);
    }

    public static void showLong(String msg) {
        ToastUtils2.show(msg, Toast.LENGTH_LONG);
    }

    public static void showToast(String msg, int duration, boolean isCancel) {
        if (null == instance) {
            // Created once with the application context, so no activity is held.
            instance = new ToastUtils(Utils.getApp());
        }

        // Only toasts shown through here are tracked. showShort and showLong go to ToastUtils2 and
        // leave mToast untouched.
        if (isCancel && null != instance.mToast) {
            instance.mToast.cancel();
        }

        instance.mToast = instance.makeToast(msg);
        // Overrides the LENGTH_LONG chosen in makeToast.
        instance.mToast.setDuration(duration);
        instance.mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        instance.mToast.show();
    }

}
