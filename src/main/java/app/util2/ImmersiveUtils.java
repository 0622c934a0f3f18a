/*
 * Switches an AppCompat activity's window into and out of fullscreen by toggling the fullscreen
 * window flag and hiding or showing the support action bar. It also computes the usable height of
 * a fullscreen layout. The height helper changes the window too, adding the translucent status bar
 * flag on API 19 and later.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * {@link androidx.appcompat.app.AppCompatActivity} 全屏（沉浸式）相关工具类
 */
public class ImmersiveUtils {

    /**
     * 进入全屏模式
     */
    @SuppressLint("RestrictedApi")
    public static void enterFullScreen(AppCompatActivity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (activity.getSupportActionBar() != null) {
            // Disabling the show/hide animation first makes the action bar vanish at once instead
            // of animating out; this restricted call is why the lint warning is suppressed.
            activity.getSupportActionBar().setShowHideAnimationEnabled(false);
            activity.getSupportActionBar().hide();
        }
    }

    /**
     * 退出全屏
     */
    public static void exitFullScreen(AppCompatActivity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().show();
        }
    }

    /**
     * 计算全屏时 UI 的高度。
     * API 19 及以上会为窗口设置半透明状态栏。
     *
     * @return UI的高度
     */
    public static int getImmersiveHeight(Window window) {
        int immersiveHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 半透明状态栏，内容延伸到状态栏下方
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //屏幕长
            immersiveHeight = ScreenUtils.getScreenHeight();
        } else {
            //屏幕长去除状态栏的高度
            immersiveHeight = ScreenUtils.getScreenHeight() - ResourceUtils.getStatusBarHeight();
        }
        return immersiveHeight;
    }
}
