/*
 * A shared LinkMovementMethod that tracks which ColorClickSpan a touch started on, marks it
 * pressed and selects its text while the finger stays on it, and drops it once a move leaves it.
 * Any other action releases the span and, only if one is still tracked, passes the event to
 * LinkMovementMethod, which clicks the span on ACTION_UP. activeSpan lives on the single instance,
 * so every TextView using getInstance shares it.
 */
package com.ixrivex.common.widget.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 复写LinkMovementMethod来动态响应tv的点击事件
 *
 */
public class ClickSpanMovementMethod extends LinkMovementMethod {

    private static ClickSpanMovementMethod sharedInstance;

    private ColorClickSpan activeSpan;

    /**
     * 根据touch事件获取ClickSpan
     */
    private ColorClickSpan findClickSpan(TextView textView, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates: remove padding, then add scroll, e.g. x
        // 50, padding 16 and scroll 0 give 34.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int index = layout.getOffsetForHorizontal(line, x);

        // An empty range also returns spans that end exactly at index.
        ColorClickSpan[] spans = spannable.getSpans(index, index, ColorClickSpan.class);
        for (ColorClickSpan span : spans) {
            // The first span whose half-open range holds the index wins.
            if (index >= spannable.getSpanStart(span) && index < spannable.getSpanEnd(span)) {
                return span;
            }
        }
        // Otherwise a touch just after the last character still counts, by taking the first span
        // that ends at index.
        return (spans.length > 0 && isOffsetInSpan(index, spannable, spans[0])) ? spans[0] : null;
    }

    public static MovementMethod getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ClickSpanMovementMethod();
        }
        return sharedInstance;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        // getAction is not masked, so a second finger's pointer events fall into the final branch
        // and end the press.
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // If we're above a ColorClickSpan, record it (at this point our selection is empty)
            activeSpan = findClickSpan(textView, spannable, event);
            if (activeSpan != null) {
                activeSpan.setPressed(true);
                // Selecting the span's text gives it a highlight while pressed.
                Selection.setSelection(spannable, spannable.getSpanStart(activeSpan), spannable.getSpanEnd(activeSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // If the movement has taken us outside of our initially touched ColorClickSpan, clear the record
            ColorClickSpan touchedSpan = findClickSpan(textView, spannable, event);
            // Moving onto another span or onto plain text cancels the press; the new span is not
            // picked up.
            if (activeSpan != null && touchedSpan != activeSpan) {
                activeSpan.setPressed(false);
                activeSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            if (activeSpan != null) {
                activeSpan.setPressed(false);
                // Skipped when the press was dropped, so a drag off a span never clicks.
                super.onTouchEvent(textView, spannable, event);
            }
            activeSpan = null;
            Selection.removeSelection(spannable);
        }

        // True only while a span is tracked, so events not on a span are reported as unhandled.
        return activeSpan != null;
    }

    /**
     * 判断index有没有在span范围内
     */
    private boolean isOffsetInSpan(int index, Spannable spannable, Object span) {
        return index >= spannable.getSpanStart(span) && index <= spannable.getSpanEnd(span);
    }

}
