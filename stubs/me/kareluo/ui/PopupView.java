// Stand-in for PopMenu's PopupView (not served by Maven Central): a PopupWindow placed on a side of an anchor view
// (top, left, right or bottom, tried in the order of its sites) that fits inside a frame.
package me.kareluo.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupView extends PopupWindow {
    public static final int SITE_TOP = 0;
    public static final int SITE_LEFT = 1;
    public static final int SITE_RIGHT = 2;
    public static final int SITE_BOTTOM = 3;

    private final Context mContext;
    private int mSites = SITE_BOTTOM << 6 | SITE_RIGHT << 4 | SITE_LEFT << 2 | SITE_TOP;

    public PopupView(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public Context getContext() {
        return mContext;
    }

    /** Sides to try, two bits each from the low end (SITE_TOP..SITE_BOTTOM). */
    public void setSites(int sites) {
        mSites = sites;
    }

    public void setSites(int... sites) {
        if (sites == null || sites.length == 0) return;
        mSites = 0;
        for (int i = sites.length - 1; i >= 0; i--) mSites = (mSites << 2) | (sites[i] & 3);
    }

    public void show(View anchor) {
        show(anchor, null, null);
    }

    public void show(View anchor, Rect frame) {
        show(anchor, frame, null);
    }

    public void show(View anchor, Rect frame, Point origin) {
        if (frame == null) frame = new Rect();
        if (origin == null) origin = new Point(-1, -1);
        int[] location = reviseFrameAndOrigin(anchor, frame, origin);
        int x = location[0], y = location[1];
        int w = getContentWidth(), h = getContentHeight();
        int xOff = origin.x - w / 2;
        int sites = mSites;
        for (int i = 0; i < 4; i++, sites >>= 2) {
            switch (sites & 3) {
                case SITE_TOP:
                    if (y + origin.y - h > frame.top) {
                        showAtTop(anchor, origin, xOff, -anchor.getHeight() + origin.y - h);
                        return;
                    }
                    break;
                case SITE_LEFT:
                    if (x + origin.x - w > frame.left) {
                        showAtLeft(anchor, origin, origin.x - w, -anchor.getHeight() + origin.y - h / 2);
                        return;
                    }
                    break;
                case SITE_RIGHT:
                    if (x + origin.x + w < frame.right) {
                        showAtRight(anchor, origin, origin.x, -anchor.getHeight() + origin.y - h / 2);
                        return;
                    }
                    break;
                case SITE_BOTTOM:
                    if (y + origin.y + h < frame.bottom) {
                        showAtBottom(anchor, origin, xOff, -anchor.getHeight() + origin.y);
                        return;
                    }
                    break;
            }
        }
        showAtBottom(anchor, origin, xOff, -anchor.getHeight() + origin.y);
    }

    /** The anchor's location in its window; fills an empty frame with the visible window and centres a negative origin. */
    public int[] reviseFrameAndOrigin(View anchor, Rect frame, Point origin) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        if (origin.x < 0 || origin.y < 0) origin.set(anchor.getWidth() >> 1, anchor.getHeight() >> 1);
        if (frame.isEmpty() || !frame.contains(origin.x + location[0], origin.y + location[1])) {
            anchor.getWindowVisibleDisplayFrame(frame);
        }
        return location;
    }

    public void showAtTop(View anchor, Point origin, int xOff, int yOff) {
        showAsDropDown(anchor, xOff, yOff);
    }

    public void showAtLeft(View anchor, Point origin, int xOff, int yOff) {
        showAsDropDown(anchor, xOff, yOff);
    }

    public void showAtRight(View anchor, Point origin, int xOff, int yOff) {
        showAsDropDown(anchor, xOff, yOff);
    }

    public void showAtBottom(View anchor, Point origin, int xOff, int yOff) {
        showAsDropDown(anchor, xOff, yOff);
    }

    private void measureContent() {
        View content = getContentView();
        if (content != null) {
            content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }

    public int getContentWidth() {
        measureContent();
        return getContentView() == null ? 0 : getContentView().getMeasuredWidth();
    }

    public int getContentHeight() {
        measureContent();
        return getContentView() == null ? 0 : getContentView().getMeasuredHeight();
    }
}
