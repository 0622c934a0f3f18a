/*
 * Rejects GIFs larger than the size given to the constructor for the Matisse picker, returning a
 * cause whose message quotes the limit; other items, and GIFs within the limit, get null and pass.
 */
package ui.media;

import android.content.Context;

import com.ixrivex.awoo.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.HashSet;
import java.util.Set;

public class GifSizeFilter extends Filter {
    private int maxSize;

    public GifSizeFilter(int size) {
        this.maxSize = size;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        // Double-brace initialisation builds a fresh anonymous HashSet subclass holding only GIF
        // on every call.
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items that needFiltering turns down are accepted with no size check.
        if (!needFiltering(context, item)) {
            return null;
        }

        long size = item.size;
        // The test is strictly greater, so a GIF of exactly maxSize passes; item.size is a long
        // compared against the int limit.
        if (size > GifSizeFilter.this.maxSize) {
            // The message shows maxSize, converted by PhotoMetadataUtils.getSizeInMB, as the limit.
            return new IncapableCause(1, context.getString(R.string.error_gif, String.valueOf(PhotoMetadataUtils.getSizeInMB(this.maxSize))));
        }
        return null;
    }
}
