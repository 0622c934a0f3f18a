/*
 * Holds process-wide static state: the application Context, a lazily created main-looper Handler,
 * and the debug flag that gates logging and toasts. init must run first, since getAppContext
 * returns whatever init stored.
 */
package mp3.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class RecorderContext {

    private static Context appContext;

    /**
     * 获取 Context
     *
     * @return Context 对象
     */
    public static Context getAppContext() {
        return appContext;
    }

    private static Handler mainHandler;

    static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static boolean debugEnabled;

    static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * 初始化
     *
     * @param context         Context 对象
     * @param enableDebugLogs 是否输出日志和提示
     */
    public static void init(Context context, boolean enableDebugLogs) {
        appContext = context;
        debugEnabled = enableDebugLogs;
        // Creates the Handler right away if it does not exist yet.
        mainHandler = getMainHandler();
    }

    static void runOnMainThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * Does nothing unless debug is on; otherwise it posts to the main looper, so callers on any
     * thread can use it.
     */
    static void showToast(final String content) {
        if (!debugEnabled) return;
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, content, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
