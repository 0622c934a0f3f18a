/*
 * Keeps up to 2000 user profiles in memory and refreshes missing or stale ones in batches. Lookups
 * return at once with whatever is available and queue the id in pendingIds. scheduleFlush
 * debounces on the main looper, so ids queued within 200 ms of each other go out in one
 * UserApi.getPersonInfos call. While a request runs, syncing is set and new ids only accumulate. A
 * successful response fills the cache, posts a GroupVoiceEvent and schedules another flush if ids
 * are still pending.
 */
package app.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.im.chat.ChatNavigator;
import app.session.TalkSessionManager;
import app.session.UserManager;
import app.data.core.event.GroupVoiceEvent;
import app.net.api.UserApi;
import app.net.observer.ResultObserver;
import app.common.interfaces.Transformer;
import app.util2.CollectionUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Cache service that accumulates user IDs and asynchronously batch-fetches user details.
 * Requests are merged across 200ms windows to avoid excessive network calls.
 */
public class PersonInfoCache {
    /**
     * Capacity counts entries because sizeOf is not overridden; every put in this class keys the
     * entry by PersonInfo.getAlias().
     */
    public LruCache<String, PersonInfo> cache = new LruCache<>(2000);
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ids waiting for the next batch; the LinkedHashSet drops duplicates and keeps the order of
     * the request.
     */
    private Set<String> pendingIds = new LinkedHashSet<>();
    /**
     * Ids of the batch in flight. They are cleared only on success, so after a failed request the
     * next flush sends the same set again.
     */
    private Set<String> loadingIds = new LinkedHashSet<>();
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flushPending();
        }
    };
    /**
     * True from the start of a flush until the observer's onFinish; while it is set, enqueue does
     * not reschedule and relies on onSuccess to pick up pending ids.
     */
    private boolean syncing;

    private PersonInfoCache() {
    }

    private void enqueue(String id) {
        // An id that is already part of the running batch is not queued again.
        if (syncing && CollectionUtils.isNotEmpty(loadingIds) && loadingIds.contains(id)) {
            return;
        }
        pendingIds.add(id);
        if (!syncing) {
            scheduleFlush();
        }
    }

    public PersonInfo get(String uid) {
        return getOrFetch(uid, true);
    }

    /**
     * 单例持有者 - 线程安全的延迟初始化
     */
    private static class InstanceHolder {
        private static PersonInfoCache instance = new PersonInfoCache();
    }

    public static PersonInfoCache getInstance() {
        return InstanceHolder.instance;
    }
    private void scheduleFlush() {
        // Removing the earlier post first makes this a debounce: enqueues at 0 ms and 150 ms
        // produce a single flush at 350 ms.
        handler.removeCallbacks(flushTask);
        handler.postDelayed(flushTask, 200);
    }
    public PersonInfo getByMessage(Message message) {
        String userId = message.getSenderUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (UserManager.isCurrentUser(userId)) {
            return UserManager.getCurrentUser();
        }
        TalkDetail talk = TalkSessionManager.getInstance().findTalkByTarget(userId);
        if (talk != null && talk.getBuinfo() != null) {
            return talk.getBuinfo();
        }
        if (ChatNavigator.isAntiFraudMessage(userId)) {
            return null;
        }
        // A cached profile is returned as it is, but it is flagged and queued again so it gets
        // refreshed from the server.
        PersonInfo cached = this.cache.get(userId);
        if (cached != null) {
            cached.setNeedUpdate(true);
            enqueue(userId);
            return cached;
        }
        // With no cache entry, the result is a placeholder built from the user info carried in the
        // message, or null if the message has none; either way the id is queued.
        if (message.getContent() != null && message.getContent().getUserInfo() != null) {
            UserInfo userInfo = message.getContent().getUserInfo();
            cached = new PersonInfo(userInfo.getUserId(), userInfo.getName(), true);
        }
        enqueue(userId);
        return cached;
    }

    private void flushPending() {
        if (CollectionUtils.isEmpty(this.pendingIds) && CollectionUtils.isEmpty(this.loadingIds)) {
            return;
        }
        this.syncing = true;
        // New pending ids are taken only when no earlier batch is left over; otherwise the
        // leftover batch is retried first and pending ids wait for the next round.
        if (CollectionUtils.isEmpty(this.loadingIds)) {
            this.loadingIds.addAll(this.pendingIds);
            this.pendingIds.clear();
        }
        UserApi.getPersonInfos(this.loadingIds).subscribe(new ResultObserver<List<PersonInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(List<PersonInfo> list) {
                super.onSuccess(list);
                // Cleared before rescheduling so that the next flush moves pending ids into a
                // fresh batch.
                loadingIds.clear();
                if (CollectionUtils.isNotEmpty(list)) {
                    for (PersonInfo info : list) {
                        cache.put(info.getAlias(), info);
                    }
                    EventBus.getDefault().post(new GroupVoiceEvent(list));
                }
                if (CollectionUtils.isNotEmpty(pendingIds)) {
                    scheduleFlush();
                }
            }

            @Override
            protected void handleError(Throwable e) {
            }

            @Override
            public void onFinish() {
                syncing = false;
            }
        });
    }

    /**
     * Returns only the cached value; with fetchIfMissing a miss queues the id, so a later call can
     * find it once the batch returns.
     */
    public PersonInfo getOrFetch(String userId, boolean fetchIfMissing) {
        PersonInfo info = cache.get(userId);
        if (info == null && fetchIfMissing) {
            enqueue(userId);
        }
        return info;
    }

    public void putAll(Collection<PersonInfo> collection) {
        for (PersonInfo info : collection) {
            cache.put(info.getAlias(), info);
        }
    }

    public <S> void putAllMapped(Collection<S> source, Transformer<S, PersonInfo> transformer) {
        // An empty source returns at once; null results from the transformer are skipped below.
        if (CollectionUtils.isEmpty(source)) {
            return;
        }
        for (S item : source) {
            PersonInfo info = transformer.apply(item);
            if (info != null) {
                cache.put(info.getAlias(), info);
            }
        }
    }
    public PersonInfo peek(String userId) {
        return null;
    }
}
