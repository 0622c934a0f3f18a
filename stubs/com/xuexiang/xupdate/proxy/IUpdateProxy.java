// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): what a check, a prompt and a dialog can ask of the run.
package com.xuexiang.xupdate.proxy;

import android.content.Context;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateProxy {
    Context getContext();

    void findNewVersion(String json);

    void startDownload(UpdateEntity updateEntity);
}
