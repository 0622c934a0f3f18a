// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): reports an update error to the failure listener.
package com.xuexiang.xupdate;

import com.xuexiang.xupdate.entity.UpdateError;

public final class _XUpdate {
    public static void onUpdateError(int code) {
        onUpdateError(new UpdateError(code, null));
    }

    static void onUpdateError(UpdateError error) {
        if (XUpdate.get().failureListener != null) {
            XUpdate.get().failureListener.onFailure(error);
        }
    }
}
