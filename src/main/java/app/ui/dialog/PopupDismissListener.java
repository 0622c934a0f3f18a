package app.ui.dialog;

/**
 * Notified from a posted task once the overlay has been removed from its parent.
 */
public interface PopupDismissListener {

    /**
     * 忽略
     *
     * @param popupOverlay 对象
     */
    void onDismissed(PopupOverlay popupOverlay);
}
