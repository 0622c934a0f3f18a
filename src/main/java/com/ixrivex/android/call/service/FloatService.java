/*
 * Keeps a started service in the foreground using a notification that the caller supplies.
 * Companion.start stores the notification in a static field and also sends it as an intent extra.
 * onStartCommand reads that extra and calls startForeground with id 99. Companion.stop asks the
 * system to stop the service, and onDestroy then clears the static notification and removes the
 * foreground notification. Binding is refused, so start and stop are the only way to drive the
 * service.
 */
package com.ixrivex.android.call.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.github.jokar.multilanguages.library.MultiLanguage;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatService extends Service {
    public static final Companion Companion = new Companion(null);
    @NotNull
    public static final String notificationKey = "Notification";
    /**
     * Shared through the static accessors: Companion.start sets it before the service is started,
     * and onDestroy clears it.
     */
    private static Notification pendingNotification;

    public static final Notification getNotification() {
        return pendingNotification;
    }

    public static final void setNotification(Notification notification) {
        pendingNotification = notification;
    }

    @Override
    public void onDestroy() {
        pendingNotification = null;
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    @Nullable
    public IBinder onBind(@Nullable Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // A null intent or a missing extra leaves the service running without a foreground
        // notification.
        Notification notification = intent != null ? intent.getParcelableExtra(notificationKey) : null;
        if (notification != null) {
            startForeground(99, notification);
        }
        // The system does not recreate the service after killing it, so the service only runs
        // again after a new Companion.start call.
        return START_NOT_STICKY;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores the notification before starting the service, so getNotification already returns
         * it before onStartCommand runs.
         */
        public final void start(@NotNull Context context, @NotNull Notification notification) {
            FloatService.setNotification(notification);
            Intent intent = new Intent(context, FloatService.class);
            intent.putExtra(FloatService.notificationKey, notification);
            context.startService(intent);
        }

        public final void stop(@NotNull Context context) {
            context.stopService(new Intent(context, FloatService.class));
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with the locale set through MultiLanguage, so resources resolved
        // by this service follow the app's language setting.
        super.attachBaseContext(MultiLanguage.setLocal(context));
    }
}
