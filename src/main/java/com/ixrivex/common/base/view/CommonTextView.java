/*
 * AppCompat text view subclass whose measuring defers entirely to the parent class, so it behaves
 * like AppCompatTextView. The action bar uses it for its right text button.
 */
package com.ixrivex.common.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CommonTextView extends AppCompatTextView {

    public CommonTextView(Context context) {
        super(context);

    }

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
