/*
 * Records which invitation cards the logged-in user has viewed and reports them to the tracking
 * service in batches, keeping a history of reported ids in the user cache under HISTORY_KEY. Every
 * state change runs as a message on a Handler bound to the main looper: track, requestFlush and
 * refresh only post messages, and the handler applies them in order. Ids move from pendingIds to
 * uploadingIds when a batch starts, and into persistedIds once the server accepts them. A failed
 * upload keeps the same batch and retries after a delay.
 */
package app.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.InvitationDetail;

import app.callback.Refreshable;
import app.network.ServiceLocator;
import app.util2.CollectionUtils;
import app.util2.MainThreadHandler;
import app.util2.RxUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

@Deprecated
public class InvitationViewTracker implements Refreshable {
    private static final String HISTORY_KEY = "InvitationCardViewHis";
    private LinkedHashSet<Long> persistedIds;
    private LinkedHashSet<Long> pendingIds, uploadingIds;
    private final TrackHandler handler;

    private int maxStoredIds, batchSize, flushDelayMillis, retryDelayMillis;
    /**
     * True from beginUpload until MSG_SAVE; while it is set, new ids only collect in pendingIds.
     */
    private boolean flushing;

    private final int MSG_ADD_ID = 1;
    private final int MSG_UPLOAD = 2;
    private final int MSG_SAVE = 3;
    private final int MSG_RESERVED = 4;
    private final int MSG_FLUSH = 5;
    private final int MSG_RESET = 6;

    private InvitationViewTracker() {
        pendingIds = new LinkedHashSet<>();
        uploadingIds = new LinkedHashSet<>();

        maxStoredIds = 2000;
        batchSize = 10;
        flushDelayMillis = 5 * 1000;
        retryDelayMillis = 5 * 1000;

        Looper looper = MainThreadHandler.getHandler().getLooper();
        handler = new TrackHandler(looper);
    }

    static class InvitationViewTrackerHolder {
        static InvitationViewTracker instance = new InvitationViewTracker();
    }

    public static InvitationViewTracker getInstance() {
        return InvitationViewTrackerHolder.instance;
    }

    private class TrackHandler extends Handler {
        TrackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                //添加数据
                case MSG_ADD_ID:
                    // The cast unboxes the Long that track placed in msg.obj.
                    addId((long) msg.obj);
                    break;

                //准备上传数据
                case MSG_UPLOAD:
                    uploadIds();
                    break;

                //保存上传成功的数据
                case MSG_SAVE:
                    if (!uploadingIds.isEmpty()) {
                        // Only an accepted upload or an empty batch reaches here, so accepted ids
                        // join the history before it is saved.
                        persistedIds.addAll(uploadingIds);
                        uploadingIds.clear();
                        persistIds();
                    }

                    //不管保存是否成功，下一条数据需要在累计时间后进行上传
                    scheduleFlush();
                    flushing = false;
                    break;

                //提交数据
                case MSG_FLUSH:
                    // A flush that arrives during an upload is ignored; those ids wait for the
                    // flush scheduled after MSG_SAVE.
                    if (pendingIds.size() > 0 && !flushing) {
                        beginUpload();
                    }
                    break;

                //移除已存储数据
                case MSG_RESET:
                    reset();
                    break;
            }
        }
    }

    private void scheduleFlush() {
        // Replaces any queued flush, so only one is pending, due flushDelayMillis from now.
        handler.removeMessages(MSG_FLUSH);
        handler.sendEmptyMessageDelayed(MSG_FLUSH, flushDelayMillis);
    }

    private void loadPersisted() {
        // History is loaded once, by the first addId after construction or reset.
        if (persistedIds != null)
            return;

        String content = UserManager.getUserCache().getString(HISTORY_KEY);
        if (content != null) {
            String[] split = content.split(",");
            persistedIds = new LinkedHashSet<>(split.length);
            try {
                // An unparseable entry stops parsing there; ids read before it are kept and the
                // rest are lost from the history.
                for (String item : split) {
                    persistedIds.add(Long.parseLong(item));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (persistedIds == null) {
            persistedIds = new LinkedHashSet<>();
        }

        scheduleFlush();
    }

    private void reset() {
        // The new set objects make any upload still in flight fail the batch identity check in
        // uploadIds, so its result is ignored; the next addId reloads the history.
        persistedIds = null;
        pendingIds = new LinkedHashSet<>();
        uploadingIds = new LinkedHashSet<>();
        flushing = false;
        // Removes every queued message, including delayed flushes, retries and saves already
        // posted.
        handler.removeCallbacksAndMessages(null);
    }

    private void beginUpload() {
        flushing = true;
        uploadingIds.clear();
        // Moving pending ids into uploadingIds lets new views keep collecting in pendingIds during
        // the request.
        uploadingIds.addAll(pendingIds);
        pendingIds.clear();
        uploadIds();
    }

    private void scheduleRetry() {
        // At most one retry is queued, and a retry re-sends the same uploadingIds.
        if (!handler.hasMessages(MSG_UPLOAD)) {
            handler.sendEmptyMessageDelayed(MSG_UPLOAD, retryDelayMillis);
        }
    }

    private void requestPersist() {
        handler.sendEmptyMessage(MSG_SAVE);
    }

    private void persistIds() {
        // LinkedHashSet iterates in insertion order, so the oldest ids are removed first: 2005
        // stored ids lose the first 5.
        int excess = persistedIds.size() - maxStoredIds;

        if (excess > 0) {
            Iterator<Long> iterator = persistedIds.iterator();
            for (int i = 0; i < excess; i++) {
                iterator.next();
                iterator.remove();
            }
        }

        String content = TextUtils.join(",", persistedIds);
        UserManager.getUserCache().putString(HISTORY_KEY, content);
    }

    private void uploadIds() {
        //正在处理net请求的卡片浏览数据集合
        if (uploadingIds.isEmpty()) {
            // An empty batch still goes through MSG_SAVE, so flushing is cleared and the next
            // flush is scheduled.
            requestPersist();
            return;
        }

        //上传卡片浏览数据
        final LinkedHashSet<Long> batch = uploadingIds;
        ServiceLocator.getTrackingService().markInvitationsRead(TextUtils.join(",", uploadingIds))
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new Observer<ApiResp<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (batch != uploadingIds) {
                            return;
                        }
                        scheduleRetry();
                    }

                    @Override
                    public void onNext(ApiResp<Void> response) {
                        if (batch != uploadingIds) {
                            return;
                        }
                        // Only response code 0 counts as accepted; any other code, or an error,
                        // keeps the batch for a retry.
                        if (response.resp.code == 0) {
                            requestPersist();
                        } else {
                            scheduleRetry();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public String getPendingIdsCsv() {
        // Union of waiting and in-flight ids, without the persisted history; null when both are
        // empty.
        Set<Long> set = new HashSet<>();

        //缓存的卡片浏览数据
        if (CollectionUtils.isNotEmpty(pendingIds)) {
            set.addAll(pendingIds);
        }

        //准备网络请求的卡片浏览数据
        if (CollectionUtils.isNotEmpty(uploadingIds)) {
            set.addAll(uploadingIds);
        }

        if (CollectionUtils.isEmpty(set)) {
            return null;
        }

        return TextUtils.join(",", set);
    }

    public void requestFlush() {
        // Drops any delayed flush and posts one to run at once.
        handler.removeMessages(MSG_FLUSH);
        handler.sendEmptyMessage(MSG_FLUSH);
    }

    public void track(InvitationDetail detail) {
        // Views are ignored when no user is logged in or the card has no invitation.
        if (!UserManager.isLoggedIn() || detail == null || detail.getInvitation() == null) {
            return;
        }

        Message message = Message.obtain(handler, MSG_ADD_ID, detail.getInvitation().getId());
        handler.sendMessage(message);
    }

    private void addId(long id) {
        loadPersisted();

        // Ids already reported, waiting or in flight are skipped, so each card is reported once
        // while it stays in the stored history.
        if (persistedIds.contains(id) || pendingIds.contains(id) || uploadingIds.contains(id)) {
            return;
        }

        pendingIds.add(id);

        if (!flushing) {
            // The tenth pending id starts an upload at once. Fewer ids wait for a delayed flush,
            // which is scheduled only if none is queued, so the delay counts from the first id.
            if (pendingIds.size() >= batchSize) {
                beginUpload();
            } else {
                if (!handler.hasMessages(MSG_FLUSH)) {
                    handler.sendEmptyMessageDelayed(MSG_FLUSH, flushDelayMillis);
                }
            }
        }
    }

    @Override
    public void refresh() {
        // Reset runs through the handler, so it is ordered after messages already queued.
        handler.sendEmptyMessage(MSG_RESET);
    }
}
