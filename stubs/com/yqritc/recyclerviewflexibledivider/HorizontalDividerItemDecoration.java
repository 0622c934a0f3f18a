// Stand-in for RecyclerView-FlexibleDivider's HorizontalDividerItemDecoration (not served by Maven Central): a
// divider under each row, inset by left and right margins.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    private final int mLeftMargin;
    private final int mRightMargin;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        mLeftMargin = builder.mLeftMargin;
        mRightMargin = builder.mRightMargin;
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        Rect bounds = new Rect();
        bounds.left = parent.getPaddingLeft() + mLeftMargin + (int) child.getTranslationX();
        bounds.right = parent.getWidth() - parent.getPaddingRight() - mRightMargin + (int) child.getTranslationX();
        int bottom = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
        if (mPositionInsideItem) {
            bounds.top = bottom - mSize;
            bounds.bottom = bottom;
        } else {
            bounds.top = bottom;
            bounds.bottom = bottom + mSize;
        }
        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Always reserves mSize below the row, even when mPositionInsideItem draws the divider
        // over the item and in reverse layouts; the library's version reserves nothing for inside
        // dividers and puts the space above in reverse layouts.
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    protected int getIntrinsicSize(Drawable drawable) {
        return drawable.getIntrinsicHeight();
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private int mLeftMargin;
        private int mRightMargin;

        public Builder(Context context) {
            super(context);
        }

        public Builder margin(int leftMargin, int rightMargin) {
            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
            return this;
        }

        public Builder margin(int horizontalMargin) {
            return margin(horizontalMargin, horizontalMargin);
        }

        public Builder marginResId(@DimenRes int leftMarginId, @DimenRes int rightMarginId) {
            return margin(mContext.getResources().getDimensionPixelSize(leftMarginId),
                    mContext.getResources().getDimensionPixelSize(rightMarginId));
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
