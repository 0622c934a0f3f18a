/*
 * Looks up colors, drawables, strings, dimensions and resource ids through the application context
 * from Utils.getApp(), with some overloads taking an explicit Context instead. Name-based lookups
 * go through getResourceIdentifier, which returns 0 when the name is null or unknown. The status
 * bar height is cached in a static field after the first successful lookup.
 */
package app.util2;

import android.util.TypedValue;

import com.ixrivex.awoo.R;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;


import java.util.Locale;

@SuppressWarnings("ALL")
public class ResourceUtils {
    /**
     * Holds 0 until the system dimension has been found once; later calls return it without a
     * lookup.
     */
    private static int statusBarHeight;

    public static int getAccentColor() {
        return getColor(R.color.colorAccent);
    }

    public static ForegroundColorSpan getAccentColorSpan() {
        return getForegroundColorSpan(R.color.colorAccent);
    }

    public static int getColor(Context context, @ColorRes int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static int getColor(@ColorRes int colorResId) {
        return ContextCompat.getColor(Utils.getApp(), colorResId);
    }

    public static ForegroundColorSpan getForegroundColorSpan(@ColorRes int colorId) {
        return new ForegroundColorSpan(ContextCompat.getColor(Utils.getApp(), colorId));
    }

    public static Bitmap getBitmapFromDrawable(@DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), drawableId);
        // Returns null when no drawable is found for the id instead of converting it.
        if (drawable != null) return ConvertUtils.drawable2Bitmap(drawable);
        return null;
    }

    public static int getIdResourceId(String resourceName) {
        return getResourceId(resourceName, "id");
    }

    public static int getDrawableId(String drawableName) {
        return getResourceId(drawableName, "drawable");
    }


    @SuppressLint("ResourceType")
    public static Drawable getDrawable(@DrawableRes int resId) {
        // Zero or negative ids short-circuit to null instead of querying the resources.
        return resId <= 0 ? null : ContextCompat.getDrawable(Utils.getApp(), resId);

    }

    public static int getResourceId(String resourceName, String tagName) {
        // Searches the app's own package, so getDrawableId("icon") resolves the drawable named
        // icon, or 0 if there is none.
        return getResourceId(resourceName, tagName, Utils.getApp().getPackageName());
    }

    public static int getResourceId(String resourceName, String tagName, String packageName) {
        return getResourceIdentifier(Utils.getApp(), resourceName, tagName, packageName);
    }


    public static int getResourceIdentifier(Context context, String name, String defType, String defPackage) {
        if (name == null) return 0;
        // Returns 0 when no resource of that name and type exists in defPackage.
        return context.getResources().getIdentifier(name, defType, defPackage);
    }


    public static int getStatusBarHeight() {
        return getStatusBarHeight(Utils.getApp());
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight <= 0) {
            // Reads the framework's status_bar_height dimension from the android package; if it is
            // missing the cache stays 0 and the lookup repeats on the next call.
            int id = getResourceIdentifier(context, "status_bar_height", "dimen", "android");
            // The size comes from Resources.getSystem(), so the given context is used only for the
            // identifier lookup.
            if (id > 0) statusBarHeight = Resources.getSystem().getDimensionPixelSize(id);
        }
        return statusBarHeight;
    }

    /** The theme's action bar (toolbar) height in pixels. */
    public static int getToolbarHeight() {
        TypedValue value = new TypedValue();
        Utils.getApp().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true);
        // The attribute holds a complex dimension value, which complexToDimensionPixelSize turns
        // into pixels for the current display density.
        return TypedValue.complexToDimensionPixelSize(value.data, Utils.getApp().getResources().getDisplayMetrics());
    }

    public static String getString2(@StringRes int resId) {
        // Id 0 gives an empty string instead of the NotFoundException that Resources raises for an
        // unknown id.
        return resId != 0 ? Utils.getApp().getString(resId) : "";
    }

    public static String formatString(@StringRes int resId, Object... value) {
        // Locale.US keeps numbers in the same form on every device: %.1f of 1.5 yields 1.5, never
        // 1,5.
        return resId != 0 ? String.format(Locale.US, Utils.getApp().getString(resId), value) : "";
    }

    public static String[] getStringArray2(@ArrayRes int arrayId) {
        return Utils.getApp().getResources().getStringArray(arrayId);
    }

    public static int getDimensionPixelSize2(@DimenRes int dimenId) {
        return Utils.getApp().getResources().getDimensionPixelSize(dimenId);
    }

    public static int getDimensionPixelSize3(Context context, @DimenRes int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static Uri getResourceUri(int resId) {
        Resources resources = Utils.getApp().getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(resId) + '/'
                + resources.getResourceTypeName(resId) + '/'
                + resources.getResourceEntryName(resId));
    }
}
