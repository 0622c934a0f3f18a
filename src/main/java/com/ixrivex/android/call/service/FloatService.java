package com.ixrivex.android.call.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.github.jokar.multilanguages.library.MultiLanguage;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\b\0\u0018\0 \r2\u00020\u0001:\u0001\rB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0014\u0010\u0003\u001a\u0004\u0018\u00010\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0016J\b\u0010\u0007\u001a\u00020\bH\u0016J\"\u0010\t\u001a\u00020\n2\b\u0010\u0005\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u000b\u001a\u00020\n2\u0006\u0010\f\u001a\u00020\nH\u0016\u00a8\u0006\u000e", d2 = {"Lcom/ixrivex/android/call/service/FloatService;", "Landroid/app/Service;", "()V", "onBind", "Landroid/os/IBinder;", "intent", "Landroid/content/Intent;", "onDestroy", "", "onStartCommand", "", "flags", "startId", "Companion", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class FloatService extends Service {
    public static final Companion Companion = new Companion(null);
    @NotNull
    public static final String notificationKey = "Notification";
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
        Notification notification = intent != null ? (Notification) intent.getParcelableExtra("Notification") : null;
        if (notification != null) {
            startForeground(99, notification);
        }
        return 2;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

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
        super.attachBaseContext(MultiLanguage.setLocal(context));
    }
}
