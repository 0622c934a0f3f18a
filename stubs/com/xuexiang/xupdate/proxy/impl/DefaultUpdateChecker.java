// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): asks the network for the version answer and hands it to the run.
package com.xuexiang.xupdate.proxy.impl;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import java.util.Map;

public class DefaultUpdateChecker implements IUpdateChecker {
    @Override
    public void checkVersion(boolean isGet, String url, Map<String, Object> params, IUpdateProxy updateProxy) {
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                updateProxy.findNewVersion(result);
            }

            @Override
            public void onError(Throwable throwable) {
                // The throwable's message is dropped; XUpdate passes it on with the code.
                _XUpdate.onUpdateError(2000);
            }
        };
        if (isGet) {
            XUpdate.get().httpService().asyncGet(url, params, callback);
        } else {
            XUpdate.get().httpService().asyncPost(url, params, callback);
        }
    }

    /**
     * Empty here; XUpdate reports a no-new-version error.
     */
    @Override
    public void noNewVersion(Throwable throwable) {
    }
}
