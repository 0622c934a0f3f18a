// Stand-in for NewbieGuide's HighlightView (not served by Maven Central): the highlight around a view, in the
// coordinates of the guide layer, grown by the padding.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighlightView implements HighLight {
    private final View mHole;
    private final Shape shape;
    private final int round;
    private final int padding;
    private HighlightOptions options;

    public HighlightView(View mHole, Shape shape, int round, int padding) {
        this.mHole = mHole;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
    }

    public void setOptions(HighlightOptions options) {
        this.options = options;
    }

    /** Attaches a guide layout placed relative to this highlight (the options' relative guide). */
    public HighlightView setRelativeGuide(RelativeGuide relativeGuide) {
        relativeGuide.highLight = this;
        HighlightOptions.Builder builder = new HighlightOptions.Builder().setRelativeGuide(relativeGuide);
        if (options != null) {
            builder.setOnClickListener(options.onClickListener).setOnHighlightDrewListener(options.onHighlightDrewListener);
        }
        options = builder.build();
        return this;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public RectF getRectF(View target) {
        int[] hole = new int[2];
        int[] base = new int[2];
        mHole.getLocationOnScreen(hole);
        if (target != null) target.getLocationOnScreen(base);
        float left = hole[0] - base[0], top = hole[1] - base[1];
        return new RectF(left - padding, top - padding, left + mHole.getWidth() + padding, top + mHole.getHeight() + padding);
    }

    @Override
    public float getRadius() {
        return Math.max(mHole.getWidth() / 2f, mHole.getHeight() / 2f) + padding;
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
