/*
 * Follows or unfollows a room over the room API and reports the outcome both to an optional
 * callback and on the default EventBus. Each public call builds a request, moves delivery to the
 * main thread and maps the ApiResp to true through FollowCheck or CancelFollowCheck. It then
 * subscribes a FollowObserver or CancelFollowObserver, which later reaches roomFollowOperate via
 * notifyResult. The like flag of the resulting RoomFollowEvent is the follow state after the
 * attempt: true after a successful follow or a failed unfollow, false otherwise.
 */
package app.room.helper;

import app.common.interfaces.ICallbackT;
import app.event.room.RoomFollowEvent;
import app.network.ServiceLocator;
import app.util2.RxUtils;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public final class RoomEventHelper {
  public static final RoomEventHelper INSTANCE = new RoomEventHelper();
  
  private RoomEventHelper() {}
  
  // Gives the observers access to the private roomFollowOperate.
  public static final void notifyResult(RoomEventHelper helper, boolean success, long id, boolean like, WeakReference<ICallbackT<RoomFollowEvent>> callback) {
    helper.roomFollowOperate(success, id, like, callback);
  }
  
  // Bit 2 of the mask marks the callback as left out.
  public static void followRoom$default(RoomEventHelper helper, long roomId, ICallbackT<RoomFollowEvent> callback, int mask, Object marker) {
    helper.followRoom(roomId, (mask & 2) != 0 ? null : callback);
  }
  
  // Bit 2 of the mask marks the callback as left out.
  public static void cancelFollowRoom$default(RoomEventHelper helper, long roomId, ICallbackT<RoomFollowEvent> callback, int mask, Object marker) {
    helper.cancelFollowRoom(roomId, (mask & 2) != 0 ? null : callback);
  }
  
  @JvmOverloads
  public final void followRoom(long roomId) {
    // Mask 2 makes (2 & 2) != 0 true, so this overload passes a null callback and only the
    // EventBus post happens.
    followRoom$default(this, roomId, null, 2, null);
  }
  
  @JvmOverloads
  public final void followRoom(long roomId, @Nullable ICallbackT<RoomFollowEvent> callback) {
    // The callback is held weakly so that a pending request does not keep its owner alive. With no
    // callback, the reference stays null.
    WeakReference<ICallbackT<RoomFollowEvent>> reference = null;
    if (callback != null)
      reference = new WeakReference<ICallbackT<RoomFollowEvent>>(callback); 
    ServiceLocator.getRoomApi().followRoom(Long.valueOf(roomId)).compose(RxUtils.mainThreadTransformer()).map(FollowCheck.INSTANCE).subscribe(new FollowObserver(roomId, reference));
  }
  
  @JvmOverloads
  public final void cancelFollowRoom(long roomId) {
    cancelFollowRoom$default(this, roomId, null, 2, null);
  }
  
  @JvmOverloads
  public final void cancelFollowRoom(long roomId, @Nullable ICallbackT<RoomFollowEvent> callback) {
    WeakReference<ICallbackT<RoomFollowEvent>> reference = null;
    if (callback != null)
      reference = new WeakReference<ICallbackT<RoomFollowEvent>>(callback); 
    ServiceLocator.getRoomApi().unfollowRoom(roomId).compose(RxUtils.mainThreadTransformer()).map(CancelFollowCheck.INSTANCE).subscribe(new CancelFollowObserver(roomId, reference));
  }
  
  private final void roomFollowOperate(boolean success, long id, boolean like, WeakReference<ICallbackT<RoomFollowEvent>> callback) {
    ICallbackT<RoomFollowEvent> consumer;
    RoomFollowEvent event = new RoomFollowEvent(success, id, like);
    // The callback runs before the EventBus post. If its referent has already been collected, the
    // callback is skipped but the event is still posted.
    if (callback != null && (consumer = callback.get()) != null)
      consumer.accept(event); 
    EventBus.getDefault().post(event);
  }
}
