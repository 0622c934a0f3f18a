/*
 * Schedules a popup to close after a delay. An Rx timer emits once on the main thread,
 * PopupDismissTask dismisses the popup, and IgnoreErrorConsumer drops errors.
 */
package app.util;

import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

public final class PopupUtils {

  public static final PopupUtils instance = new PopupUtils();

  private PopupUtils() {}

  @NotNull
  public final Disposable autoDismiss(@NotNull BasePopupWindow popup) {
    // The default delay is 3000 milliseconds.
    return this.autoDismiss(popup, 3000L);
  }

  @NotNull
  public final Disposable autoDismiss(@NotNull BasePopupWindow popup, long delay) {
    // Disposing the returned Disposable before the timer fires cancels the dismissal.
    Disposable disposable = io.reactivex.Observable.timer(delay, TimeUnit.MILLISECONDS)
      .compose(RxUtils.mainThreadTransformer())
      .subscribe(new PopupDismissTask(popup), IgnoreErrorConsumer.INSTANCE);
    return disposable;
  }

}
