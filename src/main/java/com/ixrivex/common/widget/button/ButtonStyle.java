package com.ixrivex.common.widget.button;

import com.ixrivex.awoo.R;

import android.content.Context;

import app.util2.DimensionUtils;
import e.e.a.d.d.a.a.g_2;

/**
 * All styling is applied once in the constructor, using app resource ids and dp values converted
 * to pixels.
 */
public class ButtonStyle extends g_2 {

    public ButtonStyle(Context context) {
        super(context);
        // f is called twice, once with a float and once with a boolean, so these are distinct
        // overloads.
        J(R.color.white)
                .L(R.color.white_pressed_color)
                .X(R.color.block_color)
                .V(DimensionUtils.dpToPx(10.0F))
                .Z(R.drawable.corner_top_12_white_bg)
                .b0(R.drawable.corner_top_12_white_pressed_bg)
                .q(R.color.text_main_color)
                .A(R.color.text_main_color)
                .j(2)
                .f(18.0F)
                .g(18.0F)
                .u(DimensionUtils.dpToPx(49.0F))
                .o(0)
                .c(true)
                .f(true)
                .a(0);
    }
}
