// Stand-in for PopMenu's OptionMenuView (not served by Maven Central): a row (or column) of the menu entries that
// reports clicks.
package me.kareluo.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionMenuView extends LinearLayout {
    private final List<OptionMenu> mOptionMenus = new ArrayList<>();
    private OnOptionMenuClickListener mMenuClickListener;

    public interface OnOptionMenuClickListener {
        boolean onOptionMenuClick(int position, OptionMenu menu);
    }

    public OptionMenuView(Context context) {
        this(context, 0);
    }

    public OptionMenuView(Context context, int menuRes) {
        this(context, menuRes, null);
    }

    public OptionMenuView(Context context, int menuRes, Menu menu) {
        super(context);
        if (menuRes != 0) {
            if (menu == null) menu = new android.widget.PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            List<OptionMenu> menus = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) menus.add(new OptionMenu(menu.getItem(i)));
            setOptionMenus(menus);
        }
    }

    public void setOptionMenus(List<OptionMenu> optionMenus) {
        mOptionMenus.clear();
        if (optionMenus != null) mOptionMenus.addAll(optionMenus);
        notifyMenusChange();
    }

    public List<OptionMenu> getOptionMenus() {
        return mOptionMenus;
    }

    public void notifyMenusChange() {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mOptionMenus.size(); i++) {
            final OptionMenu menu = mOptionMenus.get(i);
            if (!menu.isVisible()) continue;
            TextView item = new TextView(getContext());
            item.setText(menu.getTitle(getContext()));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            item.setEnabled(menu.isEnable());
            final int position = i;
            item.setOnClickListener(v -> {
                if (mMenuClickListener != null) mMenuClickListener.onOptionMenuClick(position, menu);
            });
            addView(item);
        }
    }

    public void setOnOptionMenuClickListener(OnOptionMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    public View getMenuItemView(int position) {
        return getChildAt(position);
    }
}
