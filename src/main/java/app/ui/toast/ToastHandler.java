/*
 * Displays a Toast's view by adding it to an Activity's WindowManager, then removes it after the
 * toast's duration. The activity comes from the given context, or else from ActivityManager2's
 * visible activity. show() adds the view and posts delayed message 0. handleMessage and hide()
 * remove the view, and the shown flag makes repeated show or hide calls no-ops.
 */
package app.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import app.manager.ActivityManager2;
import app.util2.ViewUtils;

import java.lang.ref.WeakReference;

final class ToastHandler extends Handler {
    /**
     * Held weakly and left null when no activity was found. show() then throws a
     * NullPointerException that it catches and prints, so nothing appears.
     */
    private WeakReference<Activity> activityRef;
    private final String packageName;
    private boolean shown;
    private final Toast toast;
    private WeakReference<WindowManager> windowManager;

    ToastHandler(Toast toast, Context context) {
        // The main looper makes the delayed hide run on the UI thread.
        super(Looper.getMainLooper());
        this.toast = toast;
        this.packageName = context.getPackageName();
        Activity activity = ViewUtils.findActivity(context);
        if(activity == null){
            activity = ActivityManager2.getInstance().getVisibleActivity();
        }
        if(activity!=null) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    private static WindowManager getWindowManager(Activity activity) {
        if (ViewUtils.isActivityAlive((Activity)activity)) {
            return (WindowManager)activity.getSystemService("window");
        }
        return null;
    }

    void hide() {
        // The pending timeout is cancelled first, so a timer from an earlier show cannot remove a
        // view shown later.
        this.removeMessages(0);
        if (this.shown) {
            try {
                WindowManager windowManager;
                // This field is set by show() before shown becomes true. A cleared reference
                // leaves the view in place, but shown is still reset.
                Object object = this.windowManager.get();
                if (object == null) {
                    windowManager = null;
                } else {
                    windowManager = (WindowManager)object;
                }
                if (windowManager != null) {
                    windowManager.removeViewImmediate(this.toast.getView());
                }
            }
            catch (NullPointerException nullPointerException) {
            }
            catch (IllegalArgumentException illegalArgumentException) {
            }
            this.shown = false;
        }
    }

    @Override
    public void handleMessage(Message message) {
        this.hide();
    }

    void show() {
        if (!this.shown) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.height = -2;
            layoutParams.width = -2;
            layoutParams.format = -3;
            layoutParams.windowAnimations = android.R.style.Animation_Toast;
            layoutParams.flags = 152;
            layoutParams.packageName = this.packageName;
            layoutParams.gravity = this.toast.getGravity();
            layoutParams.x = this.toast.getXOffset();
            layoutParams.y = this.toast.getYOffset();
            try {
                // A WindowManager is returned only while ViewUtils reports the activity alive;
                // otherwise nothing is added and shown stays false.
                WindowManager windowManager = getWindowManager(this.activityRef.get());
                if (windowManager != null) {
                    this.windowManager = new WeakReference<WindowManager>(windowManager);
                    windowManager.addView(this.toast.getView(), layoutParams);
                    this.shown = true;
                    // Duration 1 maps to 3500 ms and 0 to 2000 ms. Any other value, such as 5000,
                    // is used directly as the delay before message 0 calls hide().
                    this.sendEmptyMessageDelayed(0, (long)(this.toast.getDuration() == 1 ? 3500 : (this.toast.getDuration() == 0 ? 2000 : this.toast.getDuration())));
                }
            }
            catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
            catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
            }
            catch (WindowManager.BadTokenException badTokenException) {
                badTokenException.printStackTrace();
            }
        }
    }
}
