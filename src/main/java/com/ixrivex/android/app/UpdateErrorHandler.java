package com.ixrivex.android.app;

import com.xuexiang.xupdate.entity.UpdateError;

import app.update.ui.UpdateErrorHolder;
import app.util2.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs each update error, then posts it wrapped in UpdateErrorHolder on the default EventBus for
 * subscribers.
 */
final class UpdateErrorHandler implements e.d0.a.f.c_2 {
    public static final UpdateErrorHandler INSTANCE = new UpdateErrorHandler();
    
    @java.lang.Override()
    public final void a(UpdateError error) {
        Logger.error(error.b());
        EventBus.getDefault().post(new UpdateErrorHolder(error));
    }
    
    UpdateErrorHandler() {
        super();
    }
}
