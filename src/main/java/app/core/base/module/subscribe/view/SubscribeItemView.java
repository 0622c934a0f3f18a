/*
 * RelativeLayout that inflates view_subscribe into itself and shows one SubscribeItem's image,
 * title and description. Child views are found through a lazily built id-to-view cache, and
 * bindItem fills them from the item's resource ids. The shorter constructors reach the
 * three-argument one through a mask constructor that supplies the defaults.
 */
package app.core.base.module.subscribe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrivex.android.widget.text.FakeBoldTextView;
import com.ixrivex.awoo.R;

import app.core.base.module.subscribe.bean.SubscribeItem;

import java.util.HashMap;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubscribeItemView extends RelativeLayout {
    private HashMap _$_findViewCache;

    /**
     * The map is created on the first lookup. A null result is stored too, but a null read from
     * the map also triggers a new search, so a missing id is searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Needed after children are replaced, or the cache would keep returning the old views.
     */
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @JvmOverloads
    public SubscribeItemView(@NotNull Context context) {
        // Mask 6 sets bits 2 and 4, giving a null AttributeSet and style 0.
        this(context, null, 0, 6, null);
    }

    public void bindItem(@Nullable SubscribeItem subscribeItem) {
        // A null item leaves the current content in place.
        if (subscribeItem == null) {
            return;
        }
        ((RoundedImageView) _$_findCachedViewById(R.id.iv_img)).setImageResource(subscribeItem.getImgRes());
        ((TextView) _$_findCachedViewById(R.id.tv_title)).setText(subscribeItem.getTitleRes());
        ((FakeBoldTextView) _$_findCachedViewById(R.id.tv_desc)).setText(subscribeItem.getDescRes());
    }

    @JvmOverloads
    public SubscribeItemView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        // Mask 4 keeps the given AttributeSet and uses style 0.
        this(context, attributeSet, 0, 4, null);
    }

    @JvmOverloads
    public SubscribeItemView(@NotNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The layout is attached to this view, so iv_img, tv_title and tv_desc must exist in
        // view_subscribe for bindItem to find them.
        RelativeLayout.inflate(context, R.layout.view_subscribe, this);
    }

    public SubscribeItemView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 replaces the AttributeSet with null and bit 4 replaces the style with 0; the
        // marker is ignored.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }
}
