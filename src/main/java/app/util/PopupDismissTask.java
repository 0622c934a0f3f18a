package app.util;

import app.util2.ViewUtils;

import io.reactivex.functions.Consumer;

import razerdp.basepopup.BasePopupWindow;

final class PopupDismissTask<T> implements Consumer<Long> {

  @Override
  public final void accept(Long tick) {
    // Dismisses only while the popup's activity is alive and isShowing() returns true.
    if (ViewUtils.isActivityAlive(popup.getContext())) {
      if (popup.isShowing()) {
        popup.dismiss();
      }
    }
  }

  final BasePopupWindow popup;

  PopupDismissTask(BasePopupWindow popup) {
    this.popup = popup;
  }

}
