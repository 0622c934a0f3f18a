/*
 * Plain text that is not empty and carries no spans is first passed through EmojiInserter.insert
 * before the normal TextView setText; text that is already Spannable, or empty, is set unchanged.
 */
package com.ixrivex.android.widget.im.emoji.common.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.main.ui.chat.emoticon.text.EmojiInserter;

public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(Context context) {
        this(context, null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        CharSequence tempCharSequence = text;
        // The Spannable check means styled text, such as text already returned by a previous
        // insertion, is not processed a second time.
        if (!TextUtils.isEmpty(text) && !(text instanceof Spannable)) {
            tempCharSequence = EmojiInserter.insert(this, text);
        }
        super.setText(tempCharSequence, type);
    }

}
