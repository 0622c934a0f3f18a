package app.util;

import android.graphics.RectF;
import android.view.View;

import e.d.a.a.g.b_2;
import e.d.a.a.g.e_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WideRectHighlight extends e_2 {

    final View guideView;

    WideRectHighlight(View guideView, View view, b_2.a shape, int padding, int padBottom) {
        super(view, shape, padding, padBottom);
        this.guideView = guideView;
    }

    @Override
    @NotNull
    public RectF a(@Nullable View parent) {
        RectF rectF = super.a(parent);
        // Shrink the width down to the height so the highlight is square
        float dW = rectF.width() - rectF.height();
        if (dW > 0) {
            rectF.inset(dW / 2, 0);
        }

        return rectF;
    }
}
