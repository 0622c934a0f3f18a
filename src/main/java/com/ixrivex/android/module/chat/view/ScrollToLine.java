/*
 * Runs after the content text has been laid out and scrolls the material's scroll view so that the
 * line holding a given character offset sits in the middle of the visible area. If no line reaches
 * the offset, it falls back to the first line.
 */
package com.ixrivex.android.module.chat.view;

import android.text.Layout;

import app.common.interfaces.VarargsConsumer;

final class ScrollToLine implements VarargsConsumer {
    final int offset;
    final MaterialView view;
    final int index;

    ScrollToLine(int offset, MaterialView view, int index) {
        this.offset = offset;
        this.view = view;
        this.index = index;
    }

    @Override
    public final void accept(Object[] array) {
        Layout layout = view.getTvContent$app_productRelease().getLayout();
        // With no Layout yet, nothing is scrolled.
        if (layout != null) {
            int lineCount = layout.getLineCount();
            int line = 0;
            // first layout line that reaches the start of the highlighted text
            for (int i = 0; i < lineCount; i++) {
                // getLineEnd is exclusive, so subtracting one gives the index of the line's last
                // character.
                if (layout.getLineEnd(i) - 1 >= offset) {
                    line = i;
                    break;
                }
            }
            // scroll so that this line ends up in the middle of the visible area
            int scrollY = layout.getLineBottom(line) - (view.getScrollView$app_productRelease().getHeight()
                    - view.getScrollView$app_productRelease().getPaddingTop()
                    - view.getScrollView$app_productRelease().getPaddingBottom()) / 2;
            // A negative value means the line already sits in the upper half, so the current
            // scroll position is kept.
            if (scrollY > 0) {
                view.getScrollView$app_productRelease().setScrollY(scrollY);
            }
        }
    }
}
