/*
 * Shortens text that overflows maxLines or the measured height, keeping the last ellipsizeIndex
 * characters visible after an ellipsis, as in head + ellipsizeText + tail. onMeasure puts
 * originalText back, measures it, and calls ellipsizeToFit when the layout is too tall.
 * capturingText decides whether setText records originalText; ellipsizeToFit turns it off while
 * writing the shortened text, so the full text survives for the next measure. findTrimOffset steps
 * back by code points and uses the Range list from collectSpanRanges to drop whole CharacterStyle
 * spans rather than split them.
 */
package com.ixrivex.common.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixrivex.awoo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *description ：自定义省略符TextView
 */

public class EllipsizeTextView extends AppCompatTextView {
    /**
     * Tracked here and 0 until setMaxLines runs; exceedsMaxLines treats 0 or below as no limit.
     */
    private int maxLines;
    private CharSequence originalText;
    /**
     * Number of trailing characters kept after the ellipsis; 0 keeps nothing after it.
     */
    private int ellipsizeIndex;         //省略符位置
    private CharSequence ellipsizeText; //省略符
    private boolean capturingText = true;
    private static final String ELLIPSIS = "...";
    /**
     * True when the last width spec was EXACTLY; setText then calls requestLayout.
     */
    private boolean measuring;

    private void ellipsizeToFit(Layout layout) {
        CharSequence originalText = this.originalText;
        // The tail is cut from the end; with "report.txt" and an index of 4 it is ".txt".
        final CharSequence tail = originalText.subSequence(originalText.length() - this.ellipsizeIndex, originalText.length());
        final int usableWidth = layout.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        // Index of the last visible line, never below 0.
        final int lineToEllipsize = Math.max(1, getVisibleLineCount(layout)) - 1;
        final int rightEdge = (int) layout.getLineWidth(lineToEllipsize);
        final int align = layout.getLineEnd(lineToEllipsize);
        // Width of ellipsis plus tail; the +1 makes up for the fraction lost by the int cast.
        final int tailWidth = (int) (Layout.getDesiredWidth(this.ellipsizeText, this.getPaint()) + Layout.getDesiredWidth(tail, this.getPaint())) + 1;
        this.capturingText = false;
        if (rightEdge + tailWidth > usableWidth) {
            int offset = findTrimOffset(rightEdge + tailWidth - usableWidth, originalText.subSequence(0, align));
            this.setText(originalText.subSequence(0, align - offset));
            this.append(this.ellipsizeText);
            this.append(tail);
        } else {
            // The head fits whole, but carriage returns and newlines at its end are stripped, so
            // the ellipsis stays on that line.
            char checkChar = originalText.charAt(align - 1);
            int checkAt = align;
            while (checkAt > 0 && (checkChar == 0xD || checkChar == '\n')) { //都为回车换行
                checkAt -= 1;
                checkChar = checkAt > 0 ? originalText.charAt(checkAt - 1) : 0;
            }
            this.setText(originalText.subSequence(0, checkAt));
            this.append(this.ellipsizeText);
            this.append(tail);
        }
        this.capturingText = true;
    }

    private int findTrimOffset(int overflow, CharSequence text) {
        if (text == null || TextUtils.isEmpty(text)) {
            return 0;
        } else {
            List<Range<Integer>> skipRanges = collectSpanRanges(text);
            String s = text.toString();
            TextPaint textPaint = this.getPaint();
            int end = text.length();
            // Counts the code points still kept; each loop step removes one.
            int offsetCodePoint = s.codePointCount(0, text.length());

            int sublenght;
            // Repeats until the removed suffix, measured in sublenght, is at least the overflow or
            // no code points remain.
            for(sublenght = 0; offsetCodePoint > 0 && overflow > sublenght; sublenght = (int)Layout.getDesiredWidth(text.subSequence(end, text.length()), textPaint)) {
                --offsetCodePoint;
                end = s.offsetByCodePoints(0, offsetCodePoint);
                // An end that falls inside a span moves to the span's start, so the whole span is
                // removed.
                Range<Integer> r = this.findSpanContaining(skipRanges, end);
                if (r != null) {
                    end = r.getLower();
                    offsetCodePoint = s.codePointCount(0, end);
                }
            }
            // Returns the number of UTF-16 chars removed from the end, not code points.
            return text.length() - s.offsetByCodePoints(0, offsetCodePoint);
        }
    }

    private Range<Integer> findSpanContaining(List<Range<Integer>> skipRanges, int offset) {
        if (skipRanges != null && !skipRanges.isEmpty()) {
            for (Range<Integer> skipRange : skipRanges) {
                // Ranges are half-open, so an offset equal to a span's end does not count as
                // inside it.
                if (skipRange.contains(offset)) {
                    return skipRange;
                }
            }
        }
        return null;
    }


    private List<Range<Integer>> collectSpanRanges(CharSequence text) {
        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);
        CharacterStyle[] spans = ssb.getSpans(0, ssb.length(), CharacterStyle.class);
        if (spans != null && spans.length != 0) {
            List<Range<Integer>> skipRanges = new ArrayList();
            CharacterStyle[] styles = spans;
            int spanCount = spans.length;

            for (int index = 0; index < spanCount; ++index) {
                CharacterStyle span = styles[index];
                skipRanges.add(new Range<>(ssb.getSpanStart(span), ssb.getSpanEnd(span)));
            }
            return skipRanges;

        } else {
            // With no spans the caller gets an empty list and no offset is moved.
            return Collections.emptyList();
        }
    }


    private int getVisibleLineCount(Layout layout) {
        if (exceedsMaxLines(layout)) {
            // When the layout has more lines than maxLines, exactly maxLines lines are visible.
            return maxLines;
        } else {
            // Otherwise counts lines whose bottom fits the content height.
            int availableHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

            for (int i = 0; i < layout.getLineCount(); ++i) {
                // With a height of 100 and line bottoms 40, 80 and 120, this returns 2.
                if (availableHeight < layout.getLineBottom(i)) {
                    return i;
                }
            }
            return layout.getLineCount();
        }
    }



    private boolean exceedsHeight(Layout layout) {
        return layout.getHeight() > this.getMeasuredHeight() - this.getPaddingBottom() - this.getPaddingTop();
    }

    private boolean exceedsMaxLines(Layout layout) {
        return layout.getLineCount() > maxLines && maxLines > 0;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Restores the full text on every measure, so the ellipsis is rebuilt from it at the new
        // width.
        this.setText(this.originalText);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
                int widthSize = MeasureSpec.getMode(widthMeasureSpec);
                // widthSize holds the spec's mode, not a size.
                this.measuring = widthSize == MeasureSpec.EXACTLY;
                Layout layout = getLayout();
                if (layout != null)
                    if (this.exceedsMaxLines(layout) || this.exceedsHeight(layout)) {
                        this.ellipsizeToFit(layout);
                    }
        } catch (Exception e) {
            // Errors while shortening are only printed; the view keeps whatever text was last set.
            e.printStackTrace();
        }
    }

    public void setMaxLines(int maxLines) {
        // The super call and the local copy change only when the value differs.
        if (this.maxLines != maxLines) {
            super.setMaxLines(maxLines);
            this.maxLines = maxLines;
        }
    }

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Records the XML text before any shortening.
        this.originalText = getText();
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.EllipsizeTextView);
        // Defaults to 0 trailing characters when the attribute is absent.
        this.ellipsizeIndex = arr.getInt(R.styleable.EllipsizeTextView_ellipsize_index, 0);
        this.ellipsizeText = arr.getText(R.styleable.EllipsizeTextView_ellipsize_text);
        if (this.ellipsizeText == null) {
            // Without an ellipsize_text attribute the ellipsis is "...".
            this.ellipsizeText = "...";
        }

        arr.recycle();
    }

    public void setText(CharSequence text, BufferType type) {
        // Only outside ellipsizeToFit is the text taken as the new original.
        if (this.capturingText) {
            this.originalText = text;
        }

        super.setText(text, type);
        if (this.measuring) {
            this.requestLayout();
        }

    }

    /**
     * Takes effect on the next measure; it requests no layout itself.
     */
    public void setEllipsizeText(CharSequence ellipsizeText, int ellipsizeIndex) {
        this.ellipsizeText = ellipsizeText;
        this.ellipsizeIndex = ellipsizeIndex;
    }



    public static final class Range<T extends Comparable<? super T>> {

        private final T lower;
        private final T upper;

        public Range(T lower, T upper) {
            this.lower = lower;
            this.upper = upper;
            // A lower bound above the upper one is rejected here.
            if (lower.compareTo(upper) > 0) {
                throw new IllegalArgumentException("lower must be less than or equal to upper");
            }
        }

        public T getLower() {
            return lower;
        }

        public T getUpper() {
            return upper;
        }

        public boolean contains(T value) {
            final boolean afterLower = value.compareTo(lower) >= 0;
            final boolean beforeUpper = value.compareTo(upper) < 0;
            return afterLower && beforeUpper;
        }
    }

}
