// Stand-in for RecyclerView-FlexibleDivider's FlexibleDividerDecoration (not served by Maven Central): draws a
// colour or drawable divider of a given size after each item, which a VisibilityProvider may hide.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_SIZE = 2;

    protected final Paint mPaint = new Paint();
    protected Drawable mDrawable;
    protected int mSize;
    protected VisibilityProvider mVisibilityProvider;
    protected boolean mShowLastDivider;
    protected boolean mPositionInsideItem;

    protected FlexibleDividerDecoration(Builder builder) {
        if (builder.mDrawable != null) {
            mDrawable = builder.mDrawable;
        } else {
            mPaint.setColor(builder.mColor);
        }
        mSize = builder.mSize >= 0 ? builder.mSize
                : mDrawable != null && getIntrinsicSize(mDrawable) > 0 ? getIntrinsicSize(mDrawable) : DEFAULT_SIZE;
        mPaint.setStrokeWidth(mSize);
        mVisibilityProvider = builder.mVisibilityProvider;
        mShowLastDivider = builder.mShowLastDivider;
        mPositionInsideItem = builder.mPositionInsideItem;
    }

    protected abstract int getIntrinsicSize(Drawable drawable);

    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    private boolean hasDivider(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) return false;
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only the single last position counts as last here; the library also treats every item in
        // a GridLayoutManager's final row as last.
        if (!mShowLastDivider && position >= itemCount - 1) return false;
        return mVisibilityProvider == null || !mVisibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) continue;
            Rect bounds = getDividerBound(position, parent, child);
            if (mDrawable != null) {
                mDrawable.setBounds(bounds);
                mDrawable.draw(c);
            } else {
                c.drawRect(bounds, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View v, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(v);
        if (mPositionInsideItem || !hasDivider(position, parent)) {
            rect.set(0, 0, 0, 0);
        } else {
            setItemOffsets(rect, position, parent);
        }
    }

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        protected final Context mContext;
        /**
         * With neither colour nor drawable set, this stub paints this light grey, whereas the
         * library falls back to the theme's listDivider drawable.
         */
        private int mColor = 0xffdddddd;
        private Drawable mDrawable;
        private int mSize = -1;
        private VisibilityProvider mVisibilityProvider;
        private boolean mShowLastDivider;
        private boolean mPositionInsideItem;

        public Builder(Context context) {
            mContext = context;
        }

        public T color(int color) {
            mColor = color;
            return (T) this;
        }

        public T colorResId(@ColorRes int colorId) {
            return color(ContextCompat.getColor(mContext, colorId));
        }

        public T drawable(@DrawableRes int id) {
            return drawable(ContextCompat.getDrawable(mContext, id));
        }

        public T drawable(Drawable drawable) {
            mDrawable = drawable;
            return (T) this;
        }

        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        public T sizeResId(@DimenRes int sizeId) {
            return size(mContext.getResources().getDimensionPixelSize(sizeId));
        }

        public T visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return (T) this;
        }

        public T showLastDivider() {
            mShowLastDivider = true;
            return (T) this;
        }

        public T positionInsideItem(boolean positionInsideItem) {
            mPositionInsideItem = positionInsideItem;
            return (T) this;
        }
    }
}
