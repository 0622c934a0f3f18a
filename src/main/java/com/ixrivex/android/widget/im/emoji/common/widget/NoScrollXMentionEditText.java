/*
 * A MentionEditText whose scrollTo always passes 0 as the horizontal offset, so the text never
 * scrolls sideways, while the vertical offset passes through unchanged.
 */
package com.ixrivex.android.widget.im.emoji.common.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NoScrollXMentionEditText extends MentionEditText {

    public NoScrollXMentionEditText(Context context) {
        super(context);
    }

    public NoScrollXMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollXMentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, y);
    }
}
