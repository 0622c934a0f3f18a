// Stand-in for SVGAPlayer's SVGADrawable (not served by Maven Central): sized to the movie's view box and keeps the
// current frame; the movie's sprites are not drawn.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;
    private int currentFrame;
    private boolean cleared = true;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(int currentFrame) {
        if (this.currentFrame == currentFrame) return;
        this.currentFrame = currentFrame;
        invalidateSelf();
    }

    public boolean getCleared() {
        return cleared;
    }

    public void setCleared(boolean cleared) {
        if (this.cleared == cleared) return;
        this.cleared = cleared;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) videoItem.getVideoWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) videoItem.getVideoHeight();
    }

    /**
     * Nothing is painted in this stub, unlike SVGAPlayer, whose drawable renders the current
     * frame's sprites at its scale type unless it is cleared.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
