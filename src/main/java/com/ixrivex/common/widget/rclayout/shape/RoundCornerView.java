/*
 * Contract for views with rounded-corner shapes: setters and getters for per-corner radii, circle
 * mode, background clipping, and stroke width and colour. RoundCornerDelegate.updateStrokeColor
 * casts its view to this type to apply the resolved stroke colour.
 */
package com.ixrivex.common.widget.rclayout.shape;

public interface RoundCornerView {

    void setRadius(int mRadius);

    void setRoundAsCircle(boolean roundAsCircle);


    void  setClipBackground(boolean clipBackground);


    void setTopLeftRadius(int topLeftRadius);

    void setTopRightRadius(int topRightRadius);

    void setBottomLeftRadius(int bottomLeftRadius);

    void setBottomRightRadius(int bottomRightRadius);


    void setStrokeWidth(int strokeWidth);

    void setStrokeColor(int strokeColor);

    boolean isRoundAsCircle();


    float getTopLeftRadius();

    float getTopRightRadius();

    float getBottomLeftRadius();

    float getBottomRightRadius();

    int getStrokeColor();

    int getStrokeWidth();

    boolean isClipBackground();
}
