// Stand-in for RecyclerView-FlexibleDivider's VerticalDividerItemDecoration (not served by Maven Central): a
// divider right of each column item, inset by top and bottom margins.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {
    private final int mTopMargin;
    private final int mBottomMargin;

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
        mTopMargin = builder.mTopMargin;
        mBottomMargin = builder.mBottomMargin;
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        Rect bounds = new Rect();
        bounds.top = parent.getPaddingTop() + mTopMargin + (int) child.getTranslationY();
        bounds.bottom = parent.getHeight() - parent.getPaddingBottom() - mBottomMargin + (int) child.getTranslationY();
        int right = child.getRight() + params.rightMargin + (int) child.getTranslationX();
        if (mPositionInsideItem) {
            bounds.left = right - mSize;
            bounds.right = right;
        } else {
            bounds.left = right;
            bounds.right = right + mSize;
        }
        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Always reserves mSize on the right, even for dividers drawn inside the item; the
        // library's version reserves nothing when mPositionInsideItem is set and uses the left
        // side in reverse layouts.
        outRect.set(0, 0, mSize, 0);
    }

    @Override
    protected int getIntrinsicSize(Drawable drawable) {
        return drawable.getIntrinsicWidth();
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private int mTopMargin;
        private int mBottomMargin;

        public Builder(Context context) {
            super(context);
        }

        public Builder margin(int topMargin, int bottomMargin) {
            mTopMargin = topMargin;
            mBottomMargin = bottomMargin;
            return this;
        }

        public Builder margin(int verticalMargin) {
            return margin(verticalMargin, verticalMargin);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
