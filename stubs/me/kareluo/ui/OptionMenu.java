// Stand-in for PopMenu's OptionMenu (not served by Maven Central): one menu entry; built from a string resource,
// its id is that resource id.
package me.kareluo.ui;

import android.content.Context;
import android.view.MenuItem;

public class OptionMenu {
    private int id;
    private int titleRes;
    private CharSequence title;
    private boolean enable = true;
    private boolean visible = true;

    public OptionMenu(int titleRes) {
        this.titleRes = titleRes;
        this.id = titleRes;
    }

    public OptionMenu(CharSequence title) {
        this.title = title;
    }

    public OptionMenu(MenuItem item) {
        this.id = item.getItemId();
        this.title = item.getTitle();
        this.enable = item.isEnabled();
        this.visible = item.isVisible();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getTitle(Context context) {
        return title != null ? title : titleRes != 0 ? context.getText(titleRes) : "";
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
