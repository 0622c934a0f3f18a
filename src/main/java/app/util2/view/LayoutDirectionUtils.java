package app.util2.view;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * The layout direction a view really lays out in, also before it is attached (then taken from
 * the locale).
 */
public final class LayoutDirectionUtils {
    private LayoutDirectionUtils() {
    }

    public static int getRealLayoutDirection(View view) {
        if (view.isLayoutDirectionResolved()) {
            return view.getLayoutDirection();
        }
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
    }
}
