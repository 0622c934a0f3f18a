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
    public boolean a() {
        return true;
    }

    /**
     * Builds a square resize x resize request with a placeholder. Options are built on every call,
     * so no two images share one RequestOptions.
     */
    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView iv, Uri uri) {
        RequestOptions requestOptions = new RequestOptions()
                .c(placeholder)
                .a(resize, resize)
                .b();
        Glide.e(context)
                .b()
                .a(uri)
                .a(requestOptions)
                .a(iv);
    }

    /**
     * This builds the same request as the overload above, so both paths load identically.
     */
    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView iv, Uri uri) {
        RequestOptions requestOptions = new RequestOptions()
                .c(placeholder)
                .a(resize, resize)
                .b();
        Glide.e(context)
                .b()
                .a(uri)
                .a(requestOptions)
                .a(iv);
    }

    /**
     * Width and height are separate here and there is no placeholder. Priority.HIGH lets this load
     * go ahead of lower-priority requests.
     */
    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView iv, Uri uri) {
        RequestOptions requestOptions = new RequestOptions()
                .a(resizeX, resizeY)
                .a(Priority.HIGH);

        Glide.e(context)
                .a(uri)
                .a(requestOptions)
                .a(iv);
    }

    /**
     * This differs from the overload above only in the call that follows Glide.e(context).
     */
    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView iv, Uri uri) {
        RequestOptions requestOptions = new RequestOptions()
                .a(resizeX, resizeY)
                .a(Priority.HIGH);

        Glide.e(context)
                .e()
                .a(uri)
                .a(requestOptions)
                .a(iv);
    }

}
