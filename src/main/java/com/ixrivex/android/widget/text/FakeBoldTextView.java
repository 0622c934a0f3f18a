/*
 * Every constructor ends in the three-argument one, which thickens the glyphs by stroking their
 * outlines as well as filling them.
 */
package com.ixrivex.android.widget.text;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn with a stroked (fake bold) paint, for fonts with no bold face.
 */
public class FakeBoldTextView extends AppCompatTextView {

    public FakeBoldTextView(Context context) {
        this(context, null);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // Adds 0.8 px of outline that is not scaled by density, so the thickening looks lighter on
        // denser screens.
        getPaint().setStrokeWidth(0.8f);
    }
}
