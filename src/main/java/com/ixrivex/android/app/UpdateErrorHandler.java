/*
 * Receives XUpdate failures, logs the detail message under the "XUpdate" tag and posts an
 * UpdateErrorHolder wrapping the error on the default EventBus, so any registered subscriber can
 * react.
 */
package com.ixrivex.android.app;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

import app.update.ui.UpdateErrorHolder;
import app.util2.Logger;

import org.greenrobot.eventbus.EventBus;

final class UpdateErrorHandler implements OnUpdateFailureListener {
    public static final UpdateErrorHandler INSTANCE = new UpdateErrorHandler();
    
    @java.lang.Override()
    public final void onFailure(UpdateError error) {
        Logger.logError("XUpdate", error.getDetailMsg());
        EventBus.getDefault().post(new UpdateErrorHolder(error));
    }
    
    UpdateErrorHandler() {
        super();
    }
}
