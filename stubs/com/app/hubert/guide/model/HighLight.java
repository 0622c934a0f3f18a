// Stand-in for NewbieGuide's HighLight (not served by Maven Central).
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {
    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    Shape getShape();

    RectF getRectF(View view);

    float getRadius();

    int getRound();

    HighlightOptions getOptions();
}
