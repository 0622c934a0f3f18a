package app.decoration.divider.callback;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Picks the rows that get no divider.
 */
public interface ItemFilter {
    boolean filter(int position, RecyclerView parent);
}
