// Stand-in for XhsEmoticonsKeyboard's EmoticonsIndicatorView (not served by Maven Central): one dot per page of the
// current set, the current page's dot highlighted.
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import sj.keyboard.data.PageSetEntity;

public class EmoticonsIndicatorView extends LinearLayout {
    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private void updateDots(int count, int selected) {
        if (getChildCount() != count) {
            removeAllViews();
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams lp = new LayoutParams(size, size);
                lp.leftMargin = lp.rightMargin = size / 2;
                addView(dot, lp);
            }
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? 0xFF888888 : 0xFFDDDDDD);
            getChildAt(i).setBackground(drawable);
        }
    }

    public void playTo(int position, PageSetEntity pageSetEntity) {
        if (!pageSetEntity.isShowIndicator()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        updateDots(pageSetEntity.getPageCount(), position);
    }

    public void playBy(int startPosition, int nextPosition, PageSetEntity pageSetEntity) {
        // startPosition is ignored and the highlight jumps straight to nextPosition, whereas the
        // library view animates the change between the two dots.
        playTo(nextPosition, pageSetEntity);
    }
}
