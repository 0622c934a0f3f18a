/*
 * Controls the status bar's look: whether its icons are drawn dark, whether content is laid out
 * under a transparent bar, its color, and top padding that matches its height. Dark icons use the
 * standard light-status-bar flag on API 23 and above, plus Meizu and MIUI window attributes
 * reached by reflection. Many public methods are aliases that forward to setLightStatusBarWindow
 * or makeWindowTranslucent. The vendor methods return false when the ROM check fails or reflection
 * throws, so callers can try another way.
 */
package app.util2;

import android.app.Activity;
import com.blankj.utilcode.util.RomUtils;
import android.graphics.Color;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    public static void setDecorLightStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        // Below API 23 nothing happens. Only the light-status-bar bit is changed and the other
        // visibility flags are kept, but unlike setLightStatusBarWindow this does not add
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();
            if (dark) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(ui);
        }
    }

    public static void setLightStatusBarWindow(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            if (decor != null) {
                int ui = decor.getSystemUiVisibility();
                if (dark) {
                    // The light-status-bar flag takes effect only when the window draws its own
                    // system bar backgrounds, so that window flag is added if it is missing.
                    if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) == 0) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    }
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(ui);
            }
        }
    }

    public static void applyLightStatusBar(Window window, boolean lightStatusBar) {
        StatusBarUtils.setLightStatusBarWindow(window, lightStatusBar);
    }

    /**
     * Toggles the dark status bar icon flag through Meizu's hidden window attributes.
     */
    public static boolean setMeizuLightStatusBar(Window window, boolean dark) {
        // Returns false on other ROMs before any reflection is tried.
        if (!RomUtils.isMeizu()) {
            return false;
        }

        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag =
                        WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static constant, while meizuFlags is read from this
                // window's params. Read-modify-write keeps the other vendor bits, and
                // setAttributes is what makes the window apply the change. Any exception leaves
                // result false.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception ignore) {
            }
        }

        return result;
    }

    public static void setLightStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        applyLightStatusBar(window, dark);
    }

    /**
     * Sets MIUI's dark status bar extra flag, then applies the standard light status bar flag.
     */
    public static boolean setMiuiLightStatusBar(Window window, boolean dark) {
        // Returns false on other ROMs before any reflection is tried.
        if (!RomUtils.isXiaomi()) {
            return false;
        }

        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the argument passed to getInt is not used. A missing
                // MIUI class, field or method returns false before the standard flag is touched.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField =
                        clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
            } catch (Exception e) {
                return false;
            }

            try {
                // The standard flag is applied as well, with its failures swallowed, so true means
                // only that the MIUI call succeeded.
                setLightStatusBarWindow(window, dark);
            } catch (Exception e) {
            }

            return true;
        }

        return false;
    }

    public static void makeStatusBarTranslucent(Activity activity) {
        makeWindowTranslucent(activity.getWindow());
    }

    // Draws the layout under a transparent status bar.
    public static void makeWindowTranslucent(Window window) {
        // FLAG_TRANSLUCENT_STATUS is cleared because it would override the status bar color.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        // LAYOUT_FULLSCREEN places content under the bar, and LAYOUT_STABLE keeps the insets
        // steady.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTransparent(Activity activity) {
        makeWindowTranslucent(activity.getWindow());
    }

    public static void setTranslucent(Activity activity) {
        // makeWindowTranslucent clears this flag, so calling it afterwards undoes this effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void init(Activity activity) {
        makeWindowTranslucent(activity.getWindow());
    }

    public static void setStatusBarBackground(Activity activity, int colorRes) {
        // colorRes must be a color resource id, not an ARGB value; an unknown id makes getColor
        // throw Resources.NotFoundException.
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    public static void setStatusBarColor(Activity activity) {
        setStatusBarBackground(activity, com.ixrivex.awoo.R.color.colorPrimaryDark);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Looks up the framework dimension by name in the system resources and returns 0 when the
        // identifier is not found.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    // Adds the status bar height to the view's top padding.
    public static void applyStatusBarPadding(View view) {
        // Each call adds the height again, so with a 24 px bar a top padding of 8 becomes 32 and
        // then 56 on a second call.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void fitStatusBar(View view) {
        applyStatusBarPadding(view);
    }
}
