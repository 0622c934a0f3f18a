/*
 * Receives the outcome of an unfollow request and reports it through RoomEventHelper.notifyResult,
 * using the room id and weak callback given at construction. Success reports like=false, because
 * the room is now unfollowed. An error first runs BaseObserver's error handling and then reports
 * failure with like=true, because the room stays followed.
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

public final class CancelFollowObserver extends BaseObserver<Boolean> {
  final long roomId;
  
  final WeakReference<ICallbackT<RoomFollowEvent>> reference;
  
  CancelFollowObserver(long roomId, WeakReference<ICallbackT<RoomFollowEvent>> reference) {
    this.roomId = roomId;
    this.reference = reference;
  }
  
  @Override
  public void onSubscribe(@NotNull Disposable d) {
    // The disposable is not stored, so this observer has no way to cancel the request.
    Intrinsics.checkParameterIsNotNull(d, "d");
  }
  
  @Override
  public void onNext(Boolean result) {
    RoomEventHelper.notifyResult(RoomEventHelper.INSTANCE, true, this.roomId, false, this.reference);
  }
  
  @Override
  protected void showToast(@Nullable String msg) {}
  
  @Override
  public void onError(@NotNull Throwable e) {
    Intrinsics.checkParameterIsNotNull(e, "e");
    super.onError(e);
    RoomEventHelper.notifyResult(RoomEventHelper.INSTANCE, false, this.roomId, true, this.reference);
  }
}
