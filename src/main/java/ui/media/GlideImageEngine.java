/*
 * Implements the picker library's ImageEngine with Glide, so the picker can draw grid thumbnails
 * and full previews. Both thumbnail methods decode to a bitmap, so a GIF shows one still frame,
 * cropped to a resize × resize square behind the given placeholder. The preview methods load at
 * the requested width and height with high priority, and loadGifImage forces GIF decoding so the
 * animation plays.
 */
package ui.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageEngine implements ImageEngine {

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView iv, Uri uri) {
        // An override with equal sides plus centerCrop fills the square cell and trims the longer
        // side of the image.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop();
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(requestOptions)
                .into(iv);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView iv, Uri uri) {
        // This is the same request as loadThumbnail, and asBitmap yields a still image even when
        // the source is a GIF.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop();
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(requestOptions)
                .into(iv);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView iv, Uri uri) {
        // There is no placeholder here, and without asBitmap or asGif Glide picks the decoded type
        // itself.
        RequestOptions requestOptions = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(iv);
    }

    /**
     * This differs from the overload above only in the call that follows Glide.with(context).
     */
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView iv, Uri uri) {
        RequestOptions requestOptions = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);

        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(requestOptions)
                .into(iv);
    }

}
