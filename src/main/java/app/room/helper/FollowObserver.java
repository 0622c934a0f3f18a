/*
 * Receives the outcome of a follow request and reports it through RoomEventHelper.notifyResult,
 * using the room id and weak callback given at construction. Success reports like=true, because
 * the room is now followed. An error first runs BaseObserver's error handling and then reports
 * failure with like=false, because the room stays unfollowed.
 */
package app.room.helper;

import app.common.interfaces.ICallbackT;
import app.event.room.RoomFollowEvent;
import app.net.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FollowObserver extends BaseObserver<Boolean> {
  final long roomId;
  
  final WeakReference<ICallbackT<RoomFollowEvent>> reference;
  
  FollowObserver(long roomId, WeakReference<ICallbackT<RoomFollowEvent>> reference) {
    this.roomId = roomId;
    this.reference = reference;
  }
  
  @Override
  public void onSubscribe(@NotNull Disposable d) {
    Intrinsics.checkParameterIsNotNull(d, "d");
  }
  
  @Override
  public void onNext(Boolean result) {
    RoomEventHelper.notifyResult(RoomEventHelper.INSTANCE, true, this.roomId, true, this.reference);
  }
  
  /**
   * Empty override, so any base-class call to showToast displays nothing for follow requests.
   */
  @Override
  protected void showToast(@Nullable String msg) {}
  
  @Override
  public void onError(@NotNull Throwable e) {
    Intrinsics.checkParameterIsNotNull(e, "e");
    super.onError(e);
    RoomEventHelper.notifyResult(RoomEventHelper.INSTANCE, false, this.roomId, false, this.reference);
  }
}
