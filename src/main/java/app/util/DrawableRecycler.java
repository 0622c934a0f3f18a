/*
 * Restarts an animated GIF from its first frame. Any other drawable, or null, is left alone.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class DrawableRecycler {

    public static void restartGif(ImageView imageView) {
        restartGifDrawable(imageView.getDrawable());
    }

    public static void restartGifDrawable(Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            // A running GIF is stopped before it is restarted at frame one.
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
            gifDrawable.startFromFirstFrame();
        }
    }
}
