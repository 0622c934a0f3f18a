package com.ixrivex.common.widget.span;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Spans set through its instance methods use spanFlags. The static factories always use
 * SPAN_EXCLUSIVE_EXCLUSIVE.
 */
public class SpanBuilder extends SpannableStringBuilder {

    private int spanFlags = SPAN_EXCLUSIVE_EXCLUSIVE;

    public SpanBuilder() {
        super("");
    }

    public SpanBuilder(CharSequence text) {
        super(text);
    }

    public SpanBuilder(CharSequence text, Object... spans) {
        super(text);
        for (Object span : spans) {
            setSpanRange(span, 0, this.length());
        }
    }

    public SpanBuilder(CharSequence text, Object span) {
        super(text);
        setSpanRange(span, 0, text.length());
    }

    public static SpannableString createWithSpans(CharSequence text, Object... spans) {
        SpannableString spannableString = new SpannableString(text);

        for (Object span : spans) {
            spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static SpannableString createWithSpan(CharSequence text, Object span) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpanBuilder appendWithSpans(CharSequence text, Object... spans) {
        this.append(text);
        for (Object span : spans) {
            // The range is computed after appending: builder "ab" plus "cd" gives span 2..4.
            setSpanRange(span, this.length() - text.length(), this.length());
        }
        return this;
    }

    public SpanBuilder appendWithSpan(CharSequence text, Object span) {
        this.append(text);
        setSpanRange(span, this.length() - text.length(), this.length());
        return this;
    }

    /**
     * Overridden to return SpanBuilder so calls can be chained.
     */
    @Override
    public SpanBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    /**
     * @param text      The attached text to an ImageSpan
     * @param imageSpan The image span you would like to append
     * @return The styled string for chaining further styles
     */
    public SpanBuilder appendImage(CharSequence text, ImageSpan imageSpan) {
        // The image covers only the added "." character. With length 3 plus "xy", ".xy" is
        // appended and the span is set on 3..4, even when text is empty.
        text = "." + text; //There needs to be at least one char to put the image on
        this.append(text);
        setSpanRange(imageSpan, this.length() - text.length(), this.length() - text.length() + 1);
        return this;
    }

    /**
     * @param plainText The plain text to be appended
     * @return This builder
     * @deprecated Use {@link #append(CharSequence)}.
     */
    @Deprecated
    public SpanBuilder appendPlain(CharSequence plainText) {
        this.append(plainText);
        return this;
    }

    /**
     * Appends the formatted text and surrounds the inserted substring with a Span object.
     *
     * @param substring The substring to be enhanced.
     * @param span      The object to include in the text segment.
     */
    public SpanBuilder appendFormatted(CharSequence format, @NonNull CharSequence substring, Object span) {
        if (format == null) return this;
        // The first '%' is taken as where the substring begins in the output, so text before it
        // must format unchanged. For "Hi %s!" with "Bob", the span covers "Bob" at offset 3..6 of
        // the appended text. Without '%', the span starts at the appended text's start.
        int index = format.toString().indexOf("%");

        if (index <= -1) {
            index = 0;
        }

        // Locale.US keeps the formatted output independent of the device locale.
        CharSequence formatText = String.format(Locale.US, format.toString(), substring);
        this.append(formatText);

        int startIndex = this.length() - formatText.length() + index;
        int endIndex = startIndex + substring.length();
        setSpanRange(span, startIndex, endIndex);
        return this;
    }

    /**
     * By default, when spans are set via APIs in this class, they will be set
     * with {@link Spanned#SPAN_EXCLUSIVE_EXCLUSIVE}.
     * Use this method to configure these flags.
     *
     * @param spanFlags A integer constant describing the behavior of this span.
     */
    public void setSpanFlags(int spanFlags) {
        // Affects only spans set after this call.
        this.spanFlags = spanFlags;
    }

    private void setSpanRange(Object span, int start, int end) {
        setSpan(span, start, end, spanFlags);
    }

    public SpanBuilder applySpanToMatches(CharSequence pattern, SpanSupplier spanSupplier) {
        int index = 0;
        while (index != -1) {
            index = this.toString().indexOf(pattern.toString(), index);
            if (index != -1) {
                // A fresh span is needed for each match, because setting the same span object
                // again would move it rather than add it.
                setSpanRange(spanSupplier.newSpan(), index, index + pattern.length());
                // Matches do not overlap: "aaaa" with "aa" matches at 0 and 2.
                index += pattern.length();
            } else {
                break;
            }
        }
        return this;
    }

    public interface SpanSupplier {

        Object newSpan();

    }
}
