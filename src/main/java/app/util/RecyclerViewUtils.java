/*
 * Notifies a RecyclerView adapter of a full data change without doing so while the RecyclerView is
 * computing a layout, when adapter changes are rejected.
 */
package app.util;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

public final class RecyclerViewUtils {

  private RecyclerViewUtils() {}

  // while the RecyclerView is computing its layout the notification is posted instead
  public final <VH extends RecyclerView.ViewHolder> void notifyDataSetChanged(@Nullable RecyclerView recyclerView,
                                                                @Nullable RecyclerView.Adapter<VH> adapter) {
    // Does nothing when either argument is null.
    if (recyclerView != null && adapter != null) {
      if (recyclerView.isComputingLayout()) {
        // A zero delay still runs the task on a later main-loop turn, after the current layout
        // computation ends.
        recyclerView.postDelayed(new NotifyAdapterRunnable(adapter), 0L);
      } else {
        adapter.notifyDataSetChanged();
      }
    }
  }

  public static final RecyclerViewUtils instance = new RecyclerViewUtils();

}
