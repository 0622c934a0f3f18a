/*
 * Converts dp, sp, millimetre, inch and point values to whole pixels through
 * TypedValue.applyDimension with the display metrics of a context. The one-argument dp and sp
 * forms use the application context, and the two-argument ones fall back to it when context is
 * null.
 */
package app.util2;

import android.content.Context;
import android.util.TypedValue;

import com.blankj.utilcode.util.Utils;

public final class DimensionUtils {

    private DimensionUtils() {
        // Throwing here also blocks instantiation through reflection that makes the constructor
        // accessible.
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * dp -> 像素
     *
     * @param dpValue dp值
     * @return 像素值
     */
    public static int dpToPx(float dpValue) {
        return dpToPx(Utils.getApp(), dpValue);
    }

    /**
     * sp -> 像素
     *
     * @param spValue sp值
     * @return 像素值
     */
    public static int spToPx(float spValue) {
        return spToPx(Utils.getApp(), spValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5, plus 0.5 is 28.0, so 28 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, (context == null ? Utils.getApp() : context).getResources()
                .getDisplayMetrics()) + 0.5F);
    }

    public static int spToPx(Context context, float spValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, (context == null ? Utils.getApp() : context).getResources()
                .getDisplayMetrics()) + 0.5F);
    }

    public static int mmToPx(Context context, float mmValue) {
        // Unlike the dp and sp forms, these units have no null fallback, so context must not be
        // null.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mmValue, context.getResources()
                .getDisplayMetrics()) + 0.5F);
    }

    public static int inToPx(Context context, float inValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, inValue, context.getResources()
                .getDisplayMetrics()) + 0.5F);
    }

    public static int ptToPx(Context context, float ptValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, ptValue, context.getResources()
                .getDisplayMetrics()) + 0.5F);
    }

}
