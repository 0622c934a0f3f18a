/*
 * Ticks once a second on the main thread and, on each tick, calls reset on every visible
 * invitation holder in the attached RecyclerView. startRefreshing keeps the Disposable from
 * onSubscribe so that stopRefreshing can cancel the ticking. Without a RecyclerView or a
 * LinearLayoutManager, a tick does nothing.
 */
package app.match.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.android.module.match.adapter.InvitationListAdapter;

import app.util2.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class InvitationRefresher {

    private RecyclerView recyclerView;

    private Disposable disposable;

    // resets every invitation item that is currently visible
    private void refreshVisibleHolders() {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int from = layoutManager.findFirstVisibleItemPosition();
            int to = layoutManager.findLastVisibleItemPosition();

            // Both ends are inclusive, so positions 3 to 5 visit three holders. Holders of other
            // types are skipped.
            for (int i = from; i <= to; ++i) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
                if (viewHolder instanceof InvitationListAdapter.InvitationViewHolder) {
                    InvitationListAdapter.InvitationViewHolder holder = (InvitationListAdapter.InvitationViewHolder) viewHolder;
                    holder.reset();
                }
            }
        }
    }

    public void startRefreshing() {
        // Only one Disposable is stored, so stopping first keeps a second start from leaving the
        // earlier interval running.
        stopRefreshing();
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so stopRefreshing can cancel the interval, which never completes on
                        // its own.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        refreshVisibleHolders();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void stopRefreshing() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Clearing the field makes repeated stops harmless and leaves room for the next start's
        // Disposable.
        disposable = null;
    }
}
