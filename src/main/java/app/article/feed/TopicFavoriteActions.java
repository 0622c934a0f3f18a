/*
 * Follows or unfollows a topic on the server and reports the outcome both on the EventBus and to
 * an optional callback. Each call maps the response through ResponseChecker, so a failed response
 * arrives in onError; on success the shared TopicFollowList is updated. Success and failure both
 * post a TopicFavoriteEvent, and the callback receives the same instance that was posted.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.TopicInfo;

import app.common.interfaces.Consumer;
import app.event.TopicFavoriteEvent;
import app.follow.TopicFollowList;
import app.network.ServiceLocator;
import app.net.observer.BaseObserver;
import app.util.ResponseChecker;
import app.util2.RxUtils;

import org.greenrobot.eventbus.EventBus;

public class TopicFavoriteActions {
    public static void subscribeTopic(final TopicInfo topic) {
        subscribeTopicWithCallback(topic, null);
    }
    
    public static void unsubscribeTopic(final TopicInfo topic) {
        unsubscribeTopicWithCallback(topic, null);
    }
    
    public static void subscribeTopicWithCallback(final TopicInfo topic, final Consumer<TopicFavoriteEvent> consumer) {
        // A null topic is ignored silently, and the callback is never invoked.
        if (topic == null) {
            return;
        }
        final long id = topic.getId();

        ServiceLocator.getSessionService().collectTopic(id).compose(RxUtils.mainThreadTransformer()).map(resp -> {
            // checkResp throws on an unsuccessful response, which turns it into an onError call
            // instead of onNext.
            ResponseChecker.checkResp(resp);
            return true;
        }).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onNext(final Boolean b) {
                // The local follow list changes only after the server confirms, and before any
                // listener is told.
                TopicFollowList.getInstance().addItem(topic);
                final TopicFavoriteEvent favoriteEvent = new TopicFavoriteEvent(true, id, false);
                EventBus.getDefault().post(favoriteEvent);
                if (consumer != null) {
                    consumer.accept(favoriteEvent);
                }
            }
            
            @Override
            public void onError(final Throwable t) {
                // The base observer's error handling still runs before the failure event is
                // posted.
                super.onError(t);
                final TopicFavoriteEvent favoriteEvent = new TopicFavoriteEvent(false, id, true);
                EventBus.getDefault().post(favoriteEvent);
                if (consumer != null) {
                    consumer.accept(favoriteEvent);
                }
            }
            
            // Left empty, so the base observer's onSubscribe is skipped and the disposable is not
            // kept; the request cannot be cancelled from here.
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }
        });
    }
    
    public static void unsubscribeTopicWithCallback(final TopicInfo topic, final Consumer<TopicFavoriteEvent> consumer) {
        if (topic == null) {
            return;
        }
        final long id = topic.getId();
        ServiceLocator.getSessionService().cancelTopicCollect(id).compose(RxUtils.mainThreadTransformer()).map(resp -> {
            ResponseChecker.checkResp(resp);
            return true;
        }).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onNext(final Boolean b) {
                // The removal waits for server confirmation, like the add in
                // subscribeTopicWithCallback.
                TopicFollowList.getInstance().removeItem(topic);
                final TopicFavoriteEvent favoriteEvent = new TopicFavoriteEvent(true, id, true);
                EventBus.getDefault().post(favoriteEvent);
                if (consumer != null) {
                    consumer.accept(favoriteEvent);
                }
            }
            
            @Override
            public void onError(final Throwable t) {
                super.onError(t);
                // A failed unfollow posts false as the last flag, while a failed follow posts
                // true; the success events mirror this.
                final TopicFavoriteEvent favoriteEvent = new TopicFavoriteEvent(false, id, false);
                EventBus.getDefault().post(favoriteEvent);
                if (consumer != null) {
                    consumer.accept(favoriteEvent);
                }
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }
        });
    }

}
