/*
 * Result observer for the room heartbeat request whose callbacks all do nothing, so both success
 * and failure of a heartbeat are discarded without any feedback.
 */
package app.room.chat.handlers;

import app.net.observer.ResultObserver;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 心跳结果回调
 */
public final class HeartbeatObserver extends ResultObserver<Void> {

    HeartbeatObserver() {
    }

    @Override
    public void onSubscribe(@NotNull
    Disposable d) {
    }

    @Override
    public void onSuccess(@Nullable
    java.lang.Void data) {
    }

    @Override
    public void onError(@NotNull
    java.lang.Throwable e) {
    }
}
