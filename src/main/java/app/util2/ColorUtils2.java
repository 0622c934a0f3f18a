/*
 * Color helpers that work on packed ARGB ints. One replaces a color's alpha channel. The other
 * interpolates between two colors channel by channel after raising RGB to the power 2.2, then
 * converts the result back.
 */
package app.util2;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

public class ColorUtils2 {

    /**
     * Alpha byte 0x80 (128 of 255) over zero red, green and blue.
     */
    @ColorInt
    public final static int HALF_ALPHA_BLACK = 0x80_000000;

    @ColorInt
    public static int withAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha, @ColorInt int color) {
        // The alpha fraction is scaled to 0-255 and rounded by adding 0.5 before truncation, so
        // 0.5 gives 128; red, green and blue come from the input color.
        return Color.argb(
                (int) (255 * alpha + 0.5f),
                Color.red(color),
                Color.green(color),
                Color.blue(color));
    }

    /**
     * 在 gamma 2.2 空间中混合两个颜色
     *
     * @param orig 起点
     * @param dest 终点
     * @param t    0-1
     * @return 线性变换颜色
     */
    @ColorInt
    public static int blendColors(float t, @ColorInt int orig, @ColorInt int dest) {

        float origA,
                origR, origG, origB, destA, destR, destG, destB,
                resultA, resultR, resultG, resultB;

        origA = ((orig >> 24) & 0xff) / 255.0f;
        origR = (float) Math.pow(((orig >> 16) & 0xff) / 255.0f, 2.2);
        origG = (float) Math.pow(((orig >> 8) & 0xff) / 255.0f, 2.2);
        origB = (float) Math.pow(((orig >> 0) & 0xff) / 255.0f, 2.2);

        destA = ((dest >> 24) & 0xff) / 255.0f;
        destR = (float) Math.pow(((dest >> 16) & 0xff) / 255.0f, 2.2);
        destG = (float) Math.pow(((dest >> 8) & 0xff) / 255.0f, 2.2);
        destB = (float) Math.pow(((dest >> 0) & 0xff) / 255.0f, 2.2);

        // Alpha is interpolated linearly without the power curve. With t = 0.5, black to white
        // gives 0.5 per channel; raised to 1/2.2 that is about 0.73, and times 255 it rounds to
        // 186, giving 0xFFBABABA.
        resultR = origR + ((destR - origR) * t);
        resultG = origG + ((destG - origG) * t);
        resultB = origB + ((destB - origB) * t);
        resultA = origA + ((destA - origA) * t);

        resultR = (float) Math.pow(resultR, (1 / 2.2)) * 255.0f;
        resultG = (float) Math.pow(resultG, (1 / 2.2)) * 255.0f;
        resultB = (float) Math.pow(resultB, (1 / 2.2)) * 255.0f;
        resultA *= 255.0f;

        return (Math.round(resultA) << 24) |
                (Math.round(resultR) << 16) |
                (Math.round(resultG) << 8) |
                (Math.round(resultB));
    }
}
