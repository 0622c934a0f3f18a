/*
 * Adds nothing to AppCompatEditText. The three constructors pass their arguments straight on, so
 * it behaves as a standard input, whether built from code or inflated from XML with or without a
 * style attribute.
 */
package com.ixrivex.android.widget.im.emoji.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text input that emoji from the emoji panel are typed into.
 */
public class EmojiEditText extends AppCompatEditText {
    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
