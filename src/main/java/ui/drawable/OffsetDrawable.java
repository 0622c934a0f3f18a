/*
 * Wraps another drawable at its intrinsic size and draws it shifted vertically relative to the
 * canvas. Example: with a canvas 100 high, a drawable 40 high and an offset of 0, it translates by
 * -50 + 20 = -30. Size, opacity, alpha and color filter are delegated to the wrapped drawable.
 */
package ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OffsetDrawable extends Drawable {
    private final int offset;
    private final Drawable wrapped;

    public OffsetDrawable(Drawable wrapped) {
        this(wrapped, 0);
    }

    public OffsetDrawable(Drawable wrapped, int offset) {
        this.offset = offset;
        this.wrapped = wrapped;
        // The wrapped bounds are fixed once here; this drawable's own bounds never change them.
        wrapped.setBounds(0, 0, wrapped.getIntrinsicWidth(), wrapped.getIntrinsicHeight());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int screenY = canvas.getHeight() / 2;
        int drawableY = wrapped.getIntrinsicHeight() / 2;

        // Saving and restoring keeps the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(0, -screenY + drawableY + offset);
        wrapped.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        wrapped.setColorFilter(cf);
    }
}
