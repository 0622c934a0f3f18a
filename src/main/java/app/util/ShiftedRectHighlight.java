package app.util;

import android.graphics.RectF;
import android.view.View;

import app.util2.DimensionUtils;
import e.d.a.a.g.b_2;
import e.d.a.a.g.e_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShiftedRectHighlight extends e_2 {

    final View guideView;

    ShiftedRectHighlight(View guideView, View view, b_2.a shape, int padding, int padBottom) {
        super(view, shape, padding, padBottom);
        this.guideView = guideView;
    }

    @Override
    @NotNull
    public RectF a(@Nullable View parent) {
        RectF rectF = super.a(parent);
        rectF.inset(DimensionUtils.dpToPx(6), 0);
        int offset = DimensionUtils.dpToPx(3);
        rectF.top += offset;
        rectF.bottom = rectF.top + DimensionUtils.dpToPx(64);
        return rectF;
    }
}
