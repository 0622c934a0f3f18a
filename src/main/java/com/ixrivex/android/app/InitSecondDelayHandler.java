/*
 * Idle handler for AppInitializer's second deferred stage, queued by the first; returning false
 * removes it after one run.
 */
package com.ixrivex.android.app;

import android.os.MessageQueue;

final class InitSecondDelayHandler implements MessageQueue.IdleHandler {
    public static final InitSecondDelayHandler INSTANCE = new InitSecondDelayHandler();
    
    @java.lang.Override()
    public final boolean queueIdle() {
        AppInitializer.runInitSecondDelay(AppInitializer.INSTANCE);
        return false;
    }
    
    InitSecondDelayHandler() {
        super();
    }
}
