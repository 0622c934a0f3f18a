/*
 * Listener for a guide overlay that cuts a shape out of the overlay and outlines it. The shape's
 * left corners are rounded and its right corners are square. It first fills the highlight shape
 * with the CLEAR transfer mode, which erases the overlay pixels there. It then draws a white
 * stroke along a copy of the rect widened on the right by the stroke width.
 */
package app.widget.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import app.util2.DimensionUtils;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

public class RoundRectCutout implements OnHighlightDrewListener {

    /**
     * The paint and transfer mode are created on the first draw and then reused, so every call
     * must set the style, color and mode it needs again.
     */
    private Paint paint;
    private PorterDuffXfermode xfermode;
    private Path path = new Path();
    private RectF rect = new RectF();

    /**
     * Both sizes are converted to pixels once, when the instance is created.
     */
    private float cornerRadius = DimensionUtils.dpToPx(30.0F);
    private int strokeWidth = DimensionUtils.dpToPx(3.0F);

    // Left corners rounded, right corners square
    float[] radii = {
            cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius
    };

    // Clears the area, then strokes a white outline around it
    @Override
    public void onHighlightDrew(Canvas canvas, RectF rect) {
        // A non-null paint means the transfer mode already exists too, because both are created
        // together.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        }

        paint.setXfermode(xfermode);
        paint.setStyle(Paint.Style.FILL);

        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);

        // The transfer mode is cleared first, or the outline would erase pixels instead of
        // painting them white.
        paint.setXfermode(null);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // The copy goes into the reused field so the caller's rect is not changed; only its right
        // edge moves, by strokeWidth.
        this.rect.set(rect);
        this.rect.right += strokeWidth;
        path.reset();
        path.addRoundRect(this.rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
