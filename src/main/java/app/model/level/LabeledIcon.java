/*
 * Holds an icon resource with optional label text and an integer type; the constructors differ in
 * which of these they set.
 */
package app.model.level;

import com.blankj.utilcode.util.Utils;

public class LabeledIcon {
    public String text;
    public int iconRes;
    public int type;

    public LabeledIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public LabeledIcon(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }

    public LabeledIcon(int type, int iconRes, int textRes) {
        // A textRes of 0 or below leaves text null instead of loading a string from the app's
        // resources.
        this(type, iconRes, (textRes > 0) ? Utils.getApp().getString(textRes) : null);
    }

    public LabeledIcon(int type, int iconRes) {
        this(type, iconRes, 0);
    }

    public LabeledIcon(int type, int iconRes, String text) {
        this.type = type;
        this.iconRes = iconRes;
        this.text = text;
    }
}
