/*
 * Shows HTML as styled text and can report link touches only. setTextViewHTML parses the markup
 * with Html.fromHtml and sets the spans as text. LinkTouchMethod maps a touch to a text offset,
 * selects a ClickableSpan on down and clicks it on up, and sets linkClicked when it hits a link.
 * onTouchEvent resets that flag before each event and, when consumeTouch is set, returns it in
 * place of the super result.
 */
package com.ixrivex.common.widget.textview;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {


    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    boolean linkClicked;
    boolean consumeTouch = true;

    public boolean onTouchEvent(MotionEvent event) {
        // Reset before super, because super dispatches to the movement method that may set it
        // during this event.
        linkClicked = false;
        boolean res = super.onTouchEvent(event);
        if (consumeTouch) {
            // With consumeTouch on, the default, touches that miss links return false and are not
            // consumed.
            return linkClicked;
        } else {
            return res;
        }
    }


    public void setTextViewHTML(String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(sequence);
        setText(stringBuilder);
    }

    public static class LinkTouchMethod extends LinkMovementMethod {
        static LinkTouchMethod instance;

        /**
         * The instance is created on first call and shared afterwards.
         */
        public static LinkTouchMethod getInstance() {
            if (instance == null)
                instance = new LinkTouchMethod();

            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView tv, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts to layout coordinates; a touch at x 50 with total left padding 16 and
                // scrollX 0 gives 34.
                x -= tv.getTotalPaddingLeft();
                y -= tv.getTotalPaddingTop();

                x += tv.getScrollX();
                y += tv.getScrollY();

                Layout layout = tv.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Finds clickable spans covering the touched character offset.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(tv);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // On down the link's text is selected, which highlights it until up.
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }

                    if (tv instanceof HtmlTextView) {
                        ((HtmlTextView) tv).linkClicked = true;
                    }
                    return true;
                } else {
                    // A miss clears the selection and still lets Touch scroll, but reports the
                    // event as unhandled.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(tv, buffer, event);
                    return false;
                }
            }
            // Actions other than down and up, such as move, go only to Touch.
            return Touch.onTouchEvent(tv, buffer, event);
        }
    }
}
