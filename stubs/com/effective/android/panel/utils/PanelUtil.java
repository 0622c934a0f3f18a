// Stand-in for PanelSwitchHelper's PanelUtil (not served by Maven Central): the last keyboard height seen, and
// showing or hiding the soft keyboard.
package com.effective.android.panel.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class PanelUtil {
    private static final String PREFS = "ky_panel_name";
    private static final String KEY_HEIGHT = "keyboard_height_for_p";

    private PanelUtil() {
    }

    public static int getKeyBoardHeight(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_HEIGHT, 0);
    }

    public static boolean setKeyBoardHeight(Context context, int height) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_HEIGHT, height).commit();
    }

    public static boolean showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.showSoftInput(view, 0);
    }

    public static boolean hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
