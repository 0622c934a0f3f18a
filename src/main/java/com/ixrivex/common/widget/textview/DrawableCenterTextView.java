package com.ixrivex.common.widget.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

/**
 * description ：文本内容（包括drawableL/T/R/B）水平居中
 */

public class DrawableCenterTextView extends androidx.appcompat.widget.AppCompatTextView {

    private HashMap<Integer, View> viewCache;

    public DrawableCenterTextView(Context context) {
        this(context, null, 0);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int measureTextWidth(String text) {
        return (int) Math.ceil(getPaint().measureText(text));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureMode = MeasureSpec.getMode(widthMeasureSpec);
        int desireWidth = MeasureSpec.getSize(widthMeasureSpec);
        int gravity = getGravity();
        if (measureMode == MeasureSpec.EXACTLY) {
            // Tests the lowest horizontal gravity bit, which CENTER_HORIZONTAL sets.
            if ((gravity & Gravity.CENTER_HORIZONTAL) != 0) {
                //水平居中
                Drawable[] drawables = getCompoundDrawables();
                // This condition holds when at least one of the left or right drawables is set.
                if (drawables[0] != null && drawables[2] != null || drawables[0] != null || drawables[2] != null) {
                    CharSequence text = getText();
                    int drawableWidth = measureTextWidth(text != null ? text.toString() : null);
                    // Content width is the text width plus compound padding (which already holds
                    // the drawable padding), minus the plain padding. Example: text 100, left drawable
                    // 24, drawablePadding 8, no padding gives 100+32 = 132.
                    drawableWidth += (getCompoundPaddingLeft() + getCompoundPaddingRight()) - getPaddingLeft() - getPaddingRight();
                    int paddingHor = 0;
                    // Content wider than the view leaves the padding at 0. With the example above
                    // and a width of 200, the padding is 34 on each side.
                    if (drawableWidth < desireWidth) {
                        paddingHor = (desireWidth - drawableWidth) / 2;
                    }
                    // Replaces any horizontal padding set earlier; the next pass subtracts this
                    // value again.
                    setPadding(paddingHor, getPaddingTop(), paddingHor, getPaddingBottom());
                }
            }
        }
        // Padding is set before the base measure so the layout built there uses it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Looks up a child view by id and remembers it for later calls.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
