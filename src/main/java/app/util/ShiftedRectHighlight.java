/*
 * Highlight rectangle that narrows the view's bounds by 6dp on each side, moves the top down 3dp
 * and fixes the height at 64dp.
 */
package app.util;

import android.graphics.RectF;
import android.view.View;

import app.util2.DimensionUtils;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShiftedRectHighlight extends HighlightView {

    final View guideView;

    ShiftedRectHighlight(View guideView, View view, HighLight.Shape shape, int padding, int padBottom) {
        super(view, shape, padding, padBottom);
        this.guideView = guideView;
    }

    @Override
    @NotNull
    public RectF getRectF(@Nullable View parent) {
        RectF rectF = super.getRectF(parent);
        rectF.inset(DimensionUtils.dpToPx(6), 0);
        int offset = DimensionUtils.dpToPx(3);
        rectF.top += offset;
        // At density 1, bounds 0,100,200,140 become 6,103,194,167, whatever the view's own height.
        rectF.bottom = rectF.top + DimensionUtils.dpToPx(64);
        return rectF;
    }
}
