// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): hears update errors.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
