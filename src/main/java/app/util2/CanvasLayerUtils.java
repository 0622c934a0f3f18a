package app.util2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * {@link Canvas#saveLayer} 的兼容封装：API 21 及以上调用不带 saveFlags 的重载，
 * 更低版本传入 {@link Canvas#ALL_SAVE_FLAG}。
 *
 * @see Canvas#saveLayer
 */
public class CanvasLayerUtils {

    /**
     * 同 {@link Canvas#saveLayer(RectF, Paint)}，在 API 21 以下传入 {@link Canvas#ALL_SAVE_FLAG}。
     */
    @SuppressWarnings("deprecation")
    public static int saveLayerCompat(@NonNull Canvas canvas, @Nullable RectF bounds, @Nullable Paint paint) {
        // On API 21 and above, the overload without flags saves all state. The return value is the
        // count to pass to restoreToCount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayer(bounds, paint);
        }
        return canvas.saveLayer(bounds, paint, Canvas.ALL_SAVE_FLAG);
    }

    /**
     * 与 {@link #saveLayerCompat(Canvas, RectF, Paint)} 相同策略的 {@link Canvas#saveLayer(float, float, float, float, Paint, int)} 封装。
     */
    @SuppressWarnings("deprecation")
    public static int saveLayerBoundsCompat(@NonNull Canvas canvas, float left, float top, float right, float bottom,
                                            @Nullable Paint paint) {
        // Same version split as saveLayerCompat. The bounds are in the canvas's current
        // coordinates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayer(left, top, right, bottom, paint);
        }
        return canvas.saveLayer(left, top, right, bottom, paint, Canvas.ALL_SAVE_FLAG);
    }
}
