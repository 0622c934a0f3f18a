/*
 * The constructor adds the arrow's intrinsic height to the content view's bottom padding once, and
 * draw takes the same height off the bounds for the rounded box, so the content stays inside the
 * box. setAlpha and setColorFilter change only the box paint, and the arrow is drawn with its own
 * settings.
 */
package app.common.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.DimensionUtils;
import app.util2.ResourceUtils;

/**
 * Tip background: an accent rounded box with the arrow picture under its bottom centre, pointing
 * at what the tip is about. The content view gets bottom padding for the arrow.
 */
public class ArrowBackgroundDrawable extends Drawable {
    private final Drawable arrow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    /**
     * The 8 dp corner radius is converted to pixels once, when the drawable is created.
     */
    private final float radius = DimensionUtils.dpToPx(8f);

    public ArrowBackgroundDrawable(Drawable arrow, View contentView) {
        this.arrow = arrow;
        paint.setColor(ResourceUtils.getAccentColor());
        // A null arrow adds no padding, and draw then fills the whole bounds with the box.
        int arrowHeight = arrow == null ? 0 : arrow.getIntrinsicHeight();
        contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                contentView.getPaddingRight(), contentView.getPaddingBottom() + arrowHeight);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int arrowHeight = arrow == null ? 0 : arrow.getIntrinsicHeight();
        // Bounds of 0,0 to 200,100 with a 12 px arrow give a box of 0,0 to 200,88.
        box.set(bounds.left, bounds.top, bounds.right, bounds.bottom - arrowHeight);
        canvas.drawRoundRect(box, radius, radius, paint);
        if (arrow != null) {
            int arrowWidth = arrow.getIntrinsicWidth();
            // The arrow is centred under the box: with bounds 200 wide and a 20 px arrow, left is
            // 100 - 10 = 90 and right is 110.
            int left = bounds.centerX() - arrowWidth / 2;
            arrow.setBounds(left, bounds.bottom - arrowHeight, left + arrowWidth, bounds.bottom);
            arrow.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners and the strip beside the arrow are
        // left unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
