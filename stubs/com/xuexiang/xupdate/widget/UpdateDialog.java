// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): the prompt as a plain dialog.
package com.xuexiang.xupdate.widget;

import android.app.AlertDialog;
import android.app.Dialog;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

public final class UpdateDialog {
    /**
     * The prompt settings go unused here, though XUpdate's dialog styles itself by them.
     */
    public static Dialog newInstance(UpdateEntity entity, IUpdateProxy proxy, PromptEntity prompt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(proxy.getContext())
                .setTitle("Version " + entity.getVersionName())
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton("Update", (dialog, which) -> proxy.startDownload(entity));
        if (!entity.isForce()) {
            builder.setNegativeButton("Later", null);
        }
        return builder.create();
    }
}
