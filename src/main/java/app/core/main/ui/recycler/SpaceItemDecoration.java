package app.core.main.ui.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pads the first and last item of a horizontal list so either can be scrolled to the middle.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int itemWidth = view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : 0;
        int edge = Math.max(0, (parent.getWidth() - itemWidth) / 2);
        outRect.set(position == 0 ? edge : 0, 0, position == count - 1 ? edge : 0, 0);
    }
}
