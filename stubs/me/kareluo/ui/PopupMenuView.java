// Stand-in for PopMenu's PopupMenuView (not served by Maven Central): a PopupView showing an OptionMenuView; a
// click goes to the listener and, when it returns true, closes the popup.
package me.kareluo.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Menu;
import android.view.View;

import java.util.List;

public class PopupMenuView extends PopupView implements OptionMenuView.OnOptionMenuClickListener {
    private final OptionMenuView mOptionMenuView;
    private OptionMenuView.OnOptionMenuClickListener mOnOptionMenuClickListener;

    public PopupMenuView(Context context) {
        this(context, 0);
    }

    public PopupMenuView(Context context, int menuRes) {
        this(context, menuRes, null);
    }

    public PopupMenuView(Context context, int menuRes, Menu menu) {
        super(context);
        mOptionMenuView = new OptionMenuView(context, menuRes, menu);
        mOptionMenuView.setOnOptionMenuClickListener(this);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xEE333333);
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        mOptionMenuView.setBackground(background);
        setContentView(mOptionMenuView);
    }

    public void setMenuItems(List<OptionMenu> optionMenus) {
        mOptionMenuView.setOptionMenus(optionMenus);
    }

    public List<OptionMenu> getMenuItems() {
        return mOptionMenuView.getOptionMenus();
    }

    public void setOrientation(int orientation) {
        mOptionMenuView.setOrientation(orientation);
    }

    public int getOrientation() {
        return mOptionMenuView.getOrientation();
    }

    public OptionMenuView getMenuView() {
        return mOptionMenuView;
    }

    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        mOnOptionMenuClickListener = listener;
    }

    @Override
    public void show(View anchor, Rect frame, Point origin) {
        mOptionMenuView.notifyMenusChange();
        super.show(anchor, frame, origin);
    }

    @Override
    public boolean onOptionMenuClick(int position, OptionMenu menu) {
        if (mOnOptionMenuClickListener != null && mOnOptionMenuClickListener.onOptionMenuClick(position, menu)) {
            dismiss();
        }
        return true;
    }
}
