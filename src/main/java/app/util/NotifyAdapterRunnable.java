/*
 * Posted task that calls notifyDataSetChanged on the held adapter once RecyclerViewUtils defers
 * notification.
 */
package app.util;

import androidx.recyclerview.widget.RecyclerView;

final class NotifyAdapterRunnable implements Runnable {
  final RecyclerView.Adapter adapter;

  @Override
  public final void run() {
    adapter.notifyDataSetChanged();
  }

  NotifyAdapterRunnable(RecyclerView.Adapter adapter) {
    this.adapter = adapter;
  }
}
