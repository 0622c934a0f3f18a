/*
 * Highlight rectangle that centres a square inside a wide view's bounds. Views that are taller
 * than they are wide keep their bounds unchanged.
 */
package app.util;

import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WideRectHighlight extends HighlightView {

    final View guideView;

    WideRectHighlight(View guideView, View view, HighLight.Shape shape, int padding, int padBottom) {
        super(view, shape, padding, padBottom);
        this.guideView = guideView;
    }

    @Override
    @NotNull
    public RectF getRectF(@Nullable View parent) {
        RectF rectF = super.getRectF(parent);
        // Shrink the width down to the height so the highlight is square
        float dW = rectF.width() - rectF.height();
        if (dW > 0) {
            // A 300x100 rect has dW 200, so 100 comes off each side, leaving a 100x100 square
            // centred on the original.
            rectF.inset(dW / 2, 0);
        }

        return rectF;
    }
}
