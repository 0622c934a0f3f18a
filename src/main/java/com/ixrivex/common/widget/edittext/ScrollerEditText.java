/*
 * An edit text that scrolls its own text vertically inside a scrolling parent and hands the
 * gesture back to the parent once the text reaches its top or bottom. While not at an edge,
 * onTouchEvent asks the parent not to intercept. When onScrollChanged or a drag that cannot scroll
 * reaches an edge, the parent may intercept again and scrolledToEdge is set. From then on,
 * dispatchTouchEvent turns the rest of the gesture into cancel events. A new ACTION_DOWN clears
 * the flag.
 */
package com.ixrivex.common.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ScrollerEditText extends AppCompatEditText {

    private boolean scrolledToEdge = false;
    private float lastY;

    private void init() {

    }

    public ScrollerEditText(Context context) {
        super(context);
        init();
    }

    public ScrollerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrolledToEdge = false;
        }
        if (scrolledToEdge) {
            // Rewrites the event in place so this view stops tracking the gesture once the parent
            // has taken it.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t of 0 is the top; getOffsetHeight is the bottom.
        if (t == getOffsetHeight() || t == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            scrolledToEdge = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = super.onTouchEvent(event);
        // A drag that the text can't follow (down at the top, up at the bottom, or text that fits)
        // changes no scroll, so that edge is caught here.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && (event.getY() > lastY ? getScrollY() <= 0 : getScrollY() >= getOffsetHeight())) {
            getParent().requestDisallowInterceptTouchEvent(false);
            scrolledToEdge = true;
        }
        // Kept so the next move can tell whether the finger is going down or up.
        lastY = event.getY();
        if (!scrolledToEdge) {
            // Re-sent on every event until an edge is hit, because a parent may clear the request.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return onTouchEvent;

    }

    private int getOffsetHeight() {
        // Largest scroll offset: text height plus vertical padding minus view height, e.g. 500 +
        // 20 - 200 = 320; it is zero or negative when the text fits.
        return getLayout().getHeight() + getTotalPaddingTop()
                + getTotalPaddingBottom() - getHeight();
    }


}
