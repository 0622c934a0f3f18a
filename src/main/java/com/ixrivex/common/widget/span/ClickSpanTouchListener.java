/*
 * A single shared touch listener that gives ColorClickSpan text a pressed look and fires the
 * span's onClick on release, without needing a movement method. install turns the view's text into
 * a Spanned and attaches the listener. On down, the span under the finger is pressed, its text
 * selected and the view redrawn. A move off it releases the span, and up calls onClick; cancel and
 * other actions release without a click. pressedSpan lives on the singleton, so one gesture at a
 * time is tracked across all installed views.
 */
package com.ixrivex.common.widget.span;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The listener never calls performClick, so this lint check is silenced.
 */
@SuppressLint("ClickableViewAccessibility")
public class ClickSpanTouchListener implements View.OnTouchListener {

    private static ClickSpanTouchListener sharedInstance;

    private ColorClickSpan pressedSpan;

    private ClickSpanTouchListener() {
    }


    public static void install(TextView tv) {
        CharSequence text = tv.getText();
        if (!(text instanceof Spanned)) {
            // If it's not already a Spanned, make it one
            SpannableString spannableString = new SpannableString(text);
            tv.setText(spannableString);
        }
        // Existing Spanned text is kept as it is; only the listener is added.
        tv.setOnTouchListener(ClickSpanTouchListener.getInstance());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The listener must be attached to a TextView, or this cast throws.
        TextView tv = (TextView) view;

        boolean isHandled = false;

        if (tv != null && tv.getText() instanceof Spanned) {
            Spanned text = (Spanned) tv.getText();
            Spannable spannable;
            // Spanned text that is not Spannable still gets the pressed look and click, only
            // without a selection highlight.
            if (text instanceof Spannable) {
                spannable = (Spannable) text;
            } else {
                // Just in case we couldn't convert text to a Spannable automatically
                spannable = null;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // If we're above a ColorClickSpan, record it (at this point our selection is empty)
                pressedSpan = findClickSpan(tv, text, event);
                if (pressedSpan != null) {
                    pressedSpan.setPressed(true);
                    if (spannable != null) {
                        Selection.setSelection(spannable, text.getSpanStart(pressedSpan), text.getSpanEnd(pressedSpan));
                    }
                    // setPressed only flips a flag, so a redraw is needed for updateDrawState to
                    // use the pressed colour.
                    tv.invalidate();
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // If the movement has taken us outside of our initially touched ColorClickSpan, clear the record
                ColorClickSpan touchedSpan = findClickSpan(tv, text, event);
                if (pressedSpan != null && touchedSpan != pressedSpan) {
                    pressedSpan.setPressed(false);
                    tv.invalidate();
                    pressedSpan = null;
                    if (spannable != null) {
                        Selection.removeSelection(spannable);
                    }
                }
            } else {
                if (pressedSpan != null) {
                    pressedSpan.setPressed(false);
                    tv.invalidate();
                    // Only a real release clicks; ACTION_CANCEL and unmasked pointer events just
                    // release.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        pressedSpan.onClick(tv);
                    }
                }
                pressedSpan = null;
                if (spannable != null) {
                    Selection.removeSelection(spannable);
                }
            }

            // False lets the TextView's own onTouchEvent handle the event.
            isHandled = pressedSpan != null;
        }

        return isHandled;
    }

    private ColorClickSpan findClickSpan(TextView tv, Spanned text, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= tv.getTotalPaddingLeft();
        y -= tv.getTotalPaddingTop();

        x += tv.getScrollX();
        y += tv.getScrollY();

        Layout layout = tv.getLayout();
        int line = layout.getLineForVertical(y);
        int index = layout.getOffsetForHorizontal(line, x);

        ColorClickSpan[] spans = text.getSpans(index, index, ColorClickSpan.class);
        // The end is inclusive, so the offset just after the span's last character still hits the
        // span.
        // When spans meet at the offset, the one that starts there wins over the one ending there.
        ColorClickSpan touchedSpan = null;
        // E.g. spans [0,5) and [5,9) at index 5 both match, and the one starting at 5 is chosen.
        for (ColorClickSpan span : spans) {
            if (isOffsetInSpan(index, text, span)
                    && (touchedSpan == null || text.getSpanStart(span) > text.getSpanStart(touchedSpan))) {
                touchedSpan = span;
            }
        }

        return touchedSpan;
    }

    private boolean isOffsetInSpan(int index, Spanned text, Object span) {
        // Inclusive end, e.g. a span over 2..6 is hit at index 6.
        return index >= text.getSpanStart(span) && index <= text.getSpanEnd(span);
    }

    public static ClickSpanTouchListener getInstance() {
        if (sharedInstance == null) {
            // Created on the first call and reused by every install.
            sharedInstance = new ClickSpanTouchListener();
        }
        return sharedInstance;
    }

}
