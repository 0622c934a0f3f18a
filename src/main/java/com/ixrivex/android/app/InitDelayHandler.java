/*
 * Idle handler that runs AppInitializer's first deferred stage; returning false removes it from
 * the queue, so it fires only once.
 */
package com.ixrivex.android.app;

import android.os.MessageQueue;

final class InitDelayHandler implements MessageQueue.IdleHandler {
    public static final InitDelayHandler INSTANCE = new InitDelayHandler();
    
    @java.lang.Override()
    public final boolean queueIdle() {
        AppInitializer.runInitDelay(AppInitializer.INSTANCE);
        return false;
    }
    
    InitDelayHandler() {
        super();
    }
}
