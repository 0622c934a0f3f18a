package ui.media;

import android.content.Context;

import com.ixrivex.awoo.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import e.f0.a.h.d.d_2;

import java.util.HashSet;
import java.util.Set;

public class GifSizeFilter extends Filter {
    private int maxSize;

    public GifSizeFilter(int size) {
        this.maxSize = size;
    }

    /**
     * This filter is limited to the GIF MIME type.
     */
    @Override
    public Set<MimeType> a() {
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public IncapableCause a(Context context, Item item) {
        if (!b(context, item)) {
            return null;
        }

        long size = item.g;
        // A size equal to maxSize is accepted. Only a strictly larger size is rejected.
        if (size > GifSizeFilter.this.maxSize) {
            // The message shows maxSize, passed through d_2.a, as the limit.
            return new IncapableCause(1, context.getString(R.string.error_gif, String.valueOf(d_2.a(this.maxSize))));
        }
        return null;
    }
}
