/*
 * Notification item that uses NotificationMessageProvider's binding under view type 3.
 */
package com.ixrivex.android.module.chat.provider;

public class SystemNotificationMessageProvider extends NotificationMessageProvider {

    @Override
    public int viewType() {
        return 3;
    }
}
