// Stand-in for CardLayoutManager's CardTouchHelperCallback (not served by Maven Central): a swiped card leaves the
// list; the listener hears each swipe and when the list is empty.
package com.lin.cardlib;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView mRecyclerView;
    private final List<T> mDataList;
    private final CardSetting mConfig;

    public CardTouchHelperCallback(@NonNull RecyclerView recyclerView, @NonNull List<T> dataList, @NonNull CardSetting config) {
        mRecyclerView = recyclerView;
        mDataList = dataList;
        mConfig = config;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!mConfig.isEnableSwipe() || viewHolder.getAdapterPosition() != 0) return 0;
        return makeMovementFlags(0, mConfig.getSwipeDirection());
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= mDataList.size()) return;
        T removed = mDataList.remove(position);
        if (mRecyclerView.getAdapter() != null) mRecyclerView.getAdapter().notifyItemRemoved(position);
        viewHolder.itemView.setTranslationX(0);
        viewHolder.itemView.setTranslationY(0);
        viewHolder.itemView.setRotation(0);
        OnSwipeCardListener<T> listener = mConfig.getListener();
        if (listener != null) {
            listener.onSwipedOut(viewHolder, removed, direction);
            if (mDataList.isEmpty()) listener.onSwipedClear();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        OnSwipeCardListener<T> listener = mConfig.getListener();
        if (listener != null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            int direction = Math.abs(dX) > Math.abs(dY) ? (dX < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT)
                    : (dY < 0 ? ItemTouchHelper.UP : ItemTouchHelper.DOWN);
            listener.onSwiping(viewHolder, dX, dY, direction);
        }
    }
}
