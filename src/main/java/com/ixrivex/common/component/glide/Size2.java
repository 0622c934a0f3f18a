package com.ixrivex.common.component.glide;

/**
 * A picture's width and height, in pixels (-1 when unknown).
 */
public final class Size2 {
    public final int width;
    public final int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
