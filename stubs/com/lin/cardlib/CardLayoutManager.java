// Stand-in for CardLayoutManager's CardLayoutManager (not served by Maven Central): stacks the first cards centred,
// each lower one smaller and shifted down.
package com.lin.cardlib;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.cardlib.utils.ReItemTouchHelper;

public class CardLayoutManager extends RecyclerView.LayoutManager {
    private final ReItemTouchHelper mItemTouchHelper;
    private final CardSetting mConfig;

    public CardLayoutManager(@NonNull ReItemTouchHelper itemTouchHelper, CardSetting cardSetting) {
        mItemTouchHelper = itemTouchHelper;
        mConfig = cardSetting == null ? new CardSetting() : cardSetting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), mConfig.getShowCount() + 1);
        for (int position = count - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view), heightSpace / 2 + getDecoratedMeasuredHeight(view));
            int level = Math.min(position, mConfig.getShowCount());
            float scale = 1 - level * mConfig.getCardScale();
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(level * mConfig.getCardTranslateDistance());
        }
    }

    public ReItemTouchHelper getItemTouchHelper() {
        return mItemTouchHelper;
    }
}
