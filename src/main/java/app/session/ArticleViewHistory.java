/*
 * Records which articles a logged-in user views, uploads them to the session service in batches,
 * and keeps a capped, comma-joined list of the uploaded article ids in the user cache so the same
 * article is not reported twice. All state is changed on one HandlerThread: recordView, refresh
 * and the network callbacks only post messages, and ViewHistoryHandler runs addView, startUpload,
 * uploadViews and the save step. A view moves from pendingViews to uploadingViews when a batch
 * starts. It moves into articleIds once the server answers with code 0, while a failed batch is
 * kept and resent. A timer started by loadStored sends batches smaller than batchSize.
 */
package app.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.ViewHisInfo;

import app.callback.Refreshable;
import app.network.ServiceLocator;
import app.util2.RxUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

@Deprecated
public class ArticleViewHistory implements Refreshable {
    /**
     * Holder idiom: the instance, and with it the background thread, is created on the first
     * getInstance call, and class initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static ArticleViewHistory instance = new ArticleViewHistory();
    }

    private static final String TAG = "ArticleViewHis";
    /**
     * Message codes read by ViewHistoryHandler; each one selects the step the handler thread runs.
     */
    private final int MSG_RECORD = 1;
    private final int MSG_UPLOAD = 2;
    private final int MSG_SAVE = 3;
    private final int MSG_CHECK_PENDING = 4;
    private final int MSG_SCHEDULE = 5;
    private final int MSG_RESET = 6;
    /**
     * Article ids already accepted by the server, oldest first; null until loadStored runs and
     * again after reset, which makes the next recorded view reload them from the user cache.
     */
    private LinkedHashSet<Long> articleIds; //保存在本地的浏览历史记录
    private LinkedHashSet<ViewHisInfo> pendingViews = new LinkedHashSet<>();
    /**
     * The batch being sent; it survives retries and is cleared only when MSG_SAVE moves its ids
     * into articleIds.
     */
    private LinkedHashSet<ViewHisInfo> uploadingViews = new LinkedHashSet<>();
    private int maxStored = 2000; //最大浏览记录
    /**
     * Set by startUpload and cleared by MSG_SAVE; while it is set no new batch starts, and views
     * recorded meanwhile wait in pendingViews.
     */
    private boolean uploading;
    private int batchSize = 40;////批量上传文章历史记录
    /**
     * Milliseconds between flush checks (60 s); uploadDelay below is the wait before resending a
     * failed batch (10 s).
     */
    private int flushDelay = 60000;
    private int uploadDelay = 10000; ///上传浏览历史记录
    private final ViewHistoryHandler handler;


    public static ArticleViewHistory getInstance() {
        return InstanceHolder.instance;
    }

    private ArticleViewHistory() {
        HandlerThread thread = new HandlerThread("ArticleViewHisThread");
        thread.start();
        handler = new ViewHistoryHandler(thread.getLooper());
    }

    /**
     * Only the ids are copied here and the set work runs on the handler thread, so this may be
     * called from any thread; views made while logged out are dropped.
     */
    public void recordView(ArticleInfo article) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        android.os.Message message = android.os.Message.obtain(handler, MSG_RECORD, new ViewHisInfo(article.getId(),article.getTopicid()))
;        handler.sendMessage(message);
    }

    private void loadStored() {
        if (articleIds != null) {
            return;
        }
        String articleIdsStr = UserManager.getUserCache().getString(TAG);
        // Ids are stored comma-joined; a token that fails to parse ends the loop, keeping the ids
        // read before it.
        if (articleIdsStr != null) {
            String[] ids = articleIdsStr.split(",");
            articleIds = new LinkedHashSet<>(ids.length);
            try {
                for (String id : ids) {
                    articleIds.add(Long.parseLong(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (articleIds == null) {
            articleIds = new LinkedHashSet<>();
        }
        // Loading starts the flush timer, so the timer runs only after a view has been recorded
        // since startup or the last reset.
        scheduleFlush();
    }

    private void addView(ViewHisInfo viewHisInfo) {
        loadStored();
        // A view is dropped when its article is already stored or when an equal entry is queued or
        // being sent.
        if (articleIds.contains(viewHisInfo.articleid) || pendingViews.contains(viewHisInfo) || uploadingViews.contains(viewHisInfo)) {
            return;
        }
        pendingViews.add(viewHisInfo);
        // Example: with batchSize 40 the 40th distinct pending view starts an upload at once
        // instead of waiting up to 60 s for the timer, unless a batch is still in flight.
        if (pendingViews.size() >= batchSize && !uploading) {
            startUpload();
        }
    }

    private void reset() {
        articleIds = null;
        pendingViews = new LinkedHashSet<>();
        uploadingViews = new LinkedHashSet<>();
        uploading = false;
        // Also drops queued retries and the flush timer; the next recorded view restarts the timer
        // through loadStored.
        handler.removeCallbacksAndMessages(null);
    }

    private void startUpload() {
        uploading = true;
        // The pending set becomes the new batch and pendingViews starts empty for views recorded
        // during the upload.
        uploadingViews.clear();
        uploadingViews.addAll(pendingViews);
        pendingViews.clear();
        uploadViews();
    }

    private void scheduleUpload() {
        // The guard keeps a single retry queued even when several failures arrive.
        if (!handler.hasMessages(MSG_UPLOAD)) {
            handler.sendEmptyMessageDelayed(MSG_UPLOAD, uploadDelay);
        }
    }

    private void scheduleSave() {
        handler.sendEmptyMessage(MSG_SAVE);
    }

    private void saveStored() {
        // Trims oldest entries first, since LinkedHashSet iterates in insertion order: 2003 ids
        // with maxStored 2000 removes the first 3.
        int removeCount = articleIds.size() - maxStored;
        if (removeCount > 0) {
            Iterator<Long> iterator = articleIds.iterator();
            for (int i = 0; i < removeCount; i++) {
                iterator.next();
                iterator.remove();
            }
        }
        String newValue = TextUtils.join(",", articleIds);
        UserManager.getUserCache().put(TAG, newValue);
    }

    private void uploadViews() {
        // An empty batch skips the request and goes straight to MSG_SAVE, which clears uploading
        // and restarts the flush timer.
        if (uploadingViews.isEmpty()) {
            scheduleSave();
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("data", uploadingViews);
        ServiceLocator
                .getSessionService()
                .recordViewHistory(args)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new Observer<ApiResp<Void>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResp<Void> voidApiResp) {
                        // Code 0 commits the batch; any other code keeps it in uploadingViews and
                        // resends it after uploadDelay. The callbacks only post messages, so the
                        // sets stay handler-thread owned.
                        if (voidApiResp.resp.code == 0) {
                            scheduleSave();
                        } else {
                            scheduleUpload();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        scheduleUpload();
                    }
                });
    }

    private void scheduleCheck() {
        handler.removeMessages(MSG_CHECK_PENDING);
        handler.sendEmptyMessageDelayed(MSG_CHECK_PENDING, flushDelay);
    }

    /**
     * Removing first keeps one flush timer queued.
     */
    private void scheduleFlush() {
        handler.removeMessages(MSG_SCHEDULE);
        handler.sendEmptyMessageDelayed(MSG_SCHEDULE, flushDelay);
    }

    @Override
    public void refresh() {
        // Queued behind earlier messages, so the reset never interleaves with a handler step that
        // is already running.
        handler.sendEmptyMessage(MSG_RESET);
    }

    private class ViewHistoryHandler extends Handler {

        ViewHistoryHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECORD:
                    addView((ViewHisInfo) msg.obj);
                    break;
                case MSG_CHECK_PENDING:
                    if (pendingViews.size() > 0) {
                        if (!uploading) {
                            startUpload();
                        } else {
                            scheduleCheck();
                        }
                    }
                    break;
                case MSG_UPLOAD:
                    uploadViews();
                    break;
                case MSG_SCHEDULE:
                    // With views pending but a batch in flight no timer is set here; MSG_SAVE
                    // restarts it when the batch finishes.
                    if (pendingViews.size() > 0) {
                        if (!uploading) {
                            startUpload();
                        }
                    } else {
                        scheduleFlush();
                    }
                    break;
                case MSG_SAVE:
                    // Ids of the accepted batch join articleIds, then the whole set is trimmed and
                    // written to the cache.
                    if (!uploadingViews.isEmpty()) {
                        for (ViewHisInfo viewRec : uploadingViews) {
                            articleIds.add(viewRec.articleid);
                        }
                        uploadingViews.clear();
                        saveStored();
                    }
                    scheduleFlush();
                    // Cleared last so the empty-batch path from uploadViews also ends the upload.
                    uploading = false;
                    break;
                case MSG_RESET:
                    reset();
                    break;
            }
        }
    }
}
