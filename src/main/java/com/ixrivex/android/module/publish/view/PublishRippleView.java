/*
 * Subclasses ShapeRipple without changing its behaviour. The shorter constructors pass a null
 * AttributeSet and a zero default style to the three-argument one, and stopRipple only calls the
 * parent's version.
 */
package com.ixrivex.android.module.publish.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

public class PublishRippleView extends ShapeRipple {
    public PublishRippleView(Context context) {
        this(context, null);
    }

    public PublishRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishRippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void stopRipple() {
        super.stopRipple();
    }
}
