/*
 * Cuts the text to getMaxLines lines on word boundaries and appends "...", and tells listeners
 * when the ellipsized state flips. The untruncated text lives in fullText, which onTextChanged
 * records except while applyEllipsis writes its own result. A text change or setMaxLines only sets
 * needsRecheck; the work happens in the next onDraw, which turns off platform ellipsizing and runs
 * applyEllipsis. applyEllipsis measures candidates with StaticLayout at the content width, using
 * the line spacing captured by setLineSpacing.
 */
package com.ixrivex.common.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizeLinesTextView extends androidx.appcompat.widget.AppCompatTextView {

    private static final String ELLIPSIS = "...";

    public interface EllipsizeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }

    private String fullText;
    private boolean ellipsized;
    /**
     * Set by text changes and setMaxLines and cleared at the end of applyEllipsis, so onDraw
     * recomputes only once per change.
     */
    private boolean needsRecheck;
    /**
     * True only around applyEllipsis's own setText, so the shortened string never replaces
     * fullText.
     */
    private boolean settingText;
    /**
     * Kept here because buildLayout must measure with the same spacing the TextView draws with.
     */
    private float lineSpacingMultiplier = 1.0F;
    private float lineSpacingExtra = 0.0F;
    private final List<EllipsizeListener> listeners = new ArrayList();

    public EllipsizeLinesTextView(Context context) {
        super(context);
    }

    public EllipsizeLinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeLinesTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addListener(EllipsizeListener listener) {
        // Nulls are rejected at registration, so the notify loop never meets one.
        if (listener == null)
            throw new NullPointerException();
        this.listeners.add(listener);
    }

    public void removeListener(EllipsizeListener listener) {
        this.listeners.remove(listener);
    }

    protected void onDraw(Canvas canvas) {
        if (this.needsRecheck) {
            // Calls super directly because this class's setEllipsize ignores its argument.
            super.setEllipsize(null);
            applyEllipsis();
        }
        super.onDraw(canvas);
    }

    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!this.settingText) {
            // toString drops any spans, so the ellipsized text is rebuilt as plain text.
            this.fullText = text.toString();
            this.needsRecheck = true;
        }
    }

    /**
     * Ignores every argument; the only platform ellipsize setting made is super.setEllipsize(null)
     * in onDraw.
     */
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    public void setLineSpacing(float add, float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.needsRecheck = true;
    }

    private void applyEllipsis() {
        int i = getMaxLines();
        String str = fullText;
        boolean ellipsized = false;
        // -1 means no line limit, and the full text is kept.
        if (i != -1) {
            Layout layout = buildLayout(str);
            if (layout.getLineCount() > i) {
                // Cuts at the end of the last allowed line; with maxLines 2 the text up to
                // getLineEnd(1) is kept and trimmed.
                str = fullText.substring(0, layout.getLineEnd(i - 1)).trim();
                // Drops trailing words until text plus "..." fits; if no space is left the loop
                // stops and "..." is appended to what remains.
                while (buildLayout(str + "...").getLineCount() > i) {
                    int j = str.lastIndexOf(' ');
                    if (j == -1)
                        break;
                    str = str.substring(0, j);
                }
                str = str + "...";
                ellipsized = true;
            }
        }
        // setText is skipped when the shown text already equals the result, which avoids a text
        // change on every draw.
        if (!str.equals(getText())) {
            this.settingText = true;
            try {
                setText(str);

            } finally {
                this.settingText = false;
            }
        }

        needsRecheck = false;
        // Listeners fire only when the state changes, not on every recheck.
        if (ellipsized != this.ellipsized) {
            this.ellipsized = ellipsized;
            for (EllipsizeListener listener : this.listeners)
                listener.onEllipsizeChanged(ellipsized);
        }
    }

    public boolean isEllipsized() {
        return this.ellipsized;
    }

    private Layout buildLayout(String text) {
        // The width is the view width minus horizontal padding, and includepad is false.
        StaticLayout sl = new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
        return sl;
    }
}
