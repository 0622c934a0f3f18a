/*
 * An abstract ClickableSpan that draws its text in one of two colours, chosen by a pressed flag
 * the touch handlers set, over a fixed background and with no underline. Subclasses provide
 * onClick, and the tag holds any caller data.
 */
package com.ixrivex.common.widget.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可更改字体颜色的点击span
 *
 */
public abstract class ColorClickSpan extends ClickableSpan {

    protected int normalColor, pressedColor, backgroundColor;

    protected boolean pressed;
    private Object tag;

    /**
     * 黑色字体
     */
    public ColorClickSpan() {
        // Black in both states over a transparent background, so pressing shows no visible change.
        this(Color.BLACK, Color.BLACK, Color.TRANSPARENT);
    }

    public ColorClickSpan(int normalColor, int pressedColor, int backgroundColor) {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.backgroundColor = backgroundColor;
    }


    public void setPressed(boolean pressed) {
        // Only stores the flag; the caller must redraw the view for it to show.
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(pressed ? pressedColor : normalColor);
        // Every span draws its own background colour, pressed or not.
        ds.bgColor = backgroundColor;
        // Removes the underline that ClickableSpan's default drawing adds.
        ds.setUnderlineText(false);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

}
