// Stand-in for NewbieGuide's HighlightRectF (not served by Maven Central): a highlight at a fixed rectangle.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighlightRectF implements HighLight {
    private final RectF rectF;
    private final Shape shape;
    private final int round;
    private HighlightOptions options;

    public HighlightRectF(RectF rectF, Shape shape, int round) {
        this.rectF = rectF;
        this.shape = shape;
        this.round = round;
    }

    public void setOptions(HighlightOptions options) {
        this.options = options;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public RectF getRectF(View view) {
        return rectF;
    }

    @Override
    public float getRadius() {
        return Math.min(rectF.width() / 2, rectF.height() / 2);
    }

    @Override
    public int getRound() {
        return round;
    }

    @Override
    public HighlightOptions getOptions() {
        return options;
    }
}
