/*
 * Notification item that reuses NotificationMessageProvider's binding under view type 9.
 */
package com.ixrivex.android.module.chat.provider;

public class DarkNotificationMessageProvider extends NotificationMessageProvider {
    @Override
    public int viewType() {
        return 9;
    }
}
