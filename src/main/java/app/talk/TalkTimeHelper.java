/*
 * Reports and withdraws praise on a talk invitation through the tracking service, then announces
 * each outcome as an InvitationLikeEvent on the default EventBus and to an optional callback. Both
 * entry points map the ApiResp to true after ResponseChecker.checkResp and subscribe an anonymous
 * BaseObserver that calls notifyEvent. Neither observer keeps its disposable, so a request cannot
 * be cancelled from here.
 */
package app.talk;

import com.ixrivex.android.model.bean.ApiResp;

import app.common.interfaces.ICallbackT;
import app.base.core.net.event.InvitationLikeEvent;
import app.net.observer.BaseObserver;
import app.network.ServiceLocator;
import app.util.ResponseChecker;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public class TalkTimeHelper {
  public static void reportDuration(long talkId, long millis, long currentTime) {
    reportDuration(talkId, millis, currentTime, null);
  }
  
  public static void reportDuration(long talkId, long millis, long currentTime, ICallbackT<InvitationLikeEvent> callback) {
    // millis becomes whole seconds by integer division before the cast. For example, 2,999 ms
    // sends 2 and 999 ms sends 0.
    ServiceLocator.getTrackingService().praiseInvitation(talkId, (int)(millis / 1000L)).compose(RxUtils.mainThreadTransformer()).map(new Function<ApiResp<Void>, Boolean>() {
          @Override
          public Boolean apply(ApiResp<Void> apiResp) {
            ResponseChecker.checkResp(apiResp);
            return true;
          }
        }).subscribe(new BaseObserver<Boolean>() {
          @Override
          public void onSubscribe(Disposable d) {}
          
          @Override
          public void onNext(Boolean b) {
            // Here success passes true as the third event argument and failure passes false.
            // finishTalk uses the opposite pairing.
            TalkTimeHelper.notifyEvent(true, talkId, true, callback);
          }
          
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            TalkTimeHelper.notifyEvent(false, talkId, false, callback);
          }
        });
  }
  
  /**
   * The EventBus post happens before the callback, the reverse of RoomEventHelper's order. The
   * callback is held strongly by the anonymous observer until the request ends.
   */
  private static void notifyEvent(boolean success, long talkId, boolean stop, ICallbackT<InvitationLikeEvent> callback) {
    InvitationLikeEvent event = new InvitationLikeEvent(success, talkId, stop);
    EventBus.getDefault().post(event);
    if (callback != null)
      callback.accept(event); 
  }
  
  public static void finishTalk(long talkId) {
    finishTalk(talkId, null);
  }
  
  public static void finishTalk(long talkId, ICallbackT<InvitationLikeEvent> callback) {
    ServiceLocator.getTrackingService().cancelPraise(talkId).compose(RxUtils.mainThreadTransformer()).map(new Function<ApiResp<Void>, Boolean>() {
          @Override
          public Boolean apply(ApiResp<Void> apiResp) {
            ResponseChecker.checkResp(apiResp);
            return true;
          }
        }).subscribe(new BaseObserver<Boolean>() {
          @Override
          public void onSubscribe(Disposable d) {}
          
          @Override
          public void onNext(Boolean b) {
            TalkTimeHelper.notifyEvent(true, talkId, false, callback);
          }
          
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            TalkTimeHelper.notifyEvent(false, talkId, true, callback);
          }
        });
  }
}
