package app.room.helper;

import app.common.interfaces.ICallbackT;
import app.event.room.RoomFollowEvent;
import app.network.ServiceLocator;
import app.util2.RxUtils;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

@Metadata(bv={1, 0, 3}, d1="\u00002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\"\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0010\b\u0002\u0010\u0007\u001a\n\u0012\u0004\u0012\u00020\t\u0018\u00010\bH\u0007J\"\u0010\n\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0010\b\u0002\u0010\u0007\u001a\n\u0012\u0004\u0012\u00020\t\u0018\u00010\bH\u0007J6\u0010\u000b\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u00062\u0006\u0010\u000f\u001a\u00020\r2\u0014\u0010\u0007\u001a\u0010\u0012\n\u0012\b\u0012\u0004\u0012\u00020\t0\b\u0018\u00010\u0010H\u0002\u00a8\u0006\u0011", d2={"Lcom/ixrivex/android/model/http/room/helper/RoomEventHelper;", "", "()V", "cancelFollowRoom", "", "roomId", "", "callback", "Lcom/ixrivex/common/base/interfaces/ICallbackT;", "Lcom/ixrivex/android/model/event/room/RoomFollowEvent;", "followRoom", "roomFollowOperate", "success", "", "id", "like", "Ljava/lang/ref/WeakReference;", "app_productRelease"}, k=1, mv={1, 1, 15})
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
    followRoom$default(this, roomId, null, 2, null);
  }
  
  @JvmOverloads
  public final void followRoom(long roomId, @Nullable ICallbackT<RoomFollowEvent> callback) {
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
    if (callback != null && (consumer = callback.get()) != null)
      consumer.accept(event); 
    EventBus.f().c(event);
  }
}
