package app.util;

import app.util2.ViewUtils;

import g.a.x0.g_2;

import razerdp.basepopup.BasePopupWindow;

final class PopupDismissTask<T> implements g_2<Long> {

  @Override
  public final void accept(Long tick) {
    // Dismisses only while the popup's activity is alive and y() returns true.
    if (ViewUtils.isActivityAlive(popup.e())) {
      if (popup.y()) {
        popup.b();
      }
    }
  }

  final BasePopupWindow popup;

  PopupDismissTask(BasePopupWindow popup) {
    this.popup = popup;
  }

}
