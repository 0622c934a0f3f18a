// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): the version check.
package com.xuexiang.xupdate.proxy;

import java.util.Map;

public interface IUpdateChecker {
    void checkVersion(boolean isGet, String url, Map<String, Object> params, IUpdateProxy updateProxy);

    void noNewVersion(Throwable throwable);
}
