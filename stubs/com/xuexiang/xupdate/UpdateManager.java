// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): one update run: check, parse, prompt, download.
package com.xuexiang.xupdate;

import android.content.Context;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import java.io.File;
import java.util.HashMap;

public class UpdateManager implements IUpdateProxy {
    private final Builder builder;

    UpdateManager(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Context getContext() {
        return builder.context;
    }

    @Override
    public void findNewVersion(String json) {
        try {
            UpdateEntity entity = XUpdate.get().parser.parseJson(json);
            if (entity != null && entity.isHasUpdate()) {
                builder.prompter.showPrompt(entity, this, builder.promptEntity);
            } else {
                checker().noNewVersion(null);
            }
        } catch (Exception e) {
            _XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, e.getMessage()));
        }
    }

    @Override
    public void startDownload(UpdateEntity entity) {
        String url = entity.getDownloadUrl();
        XUpdate.get().httpService().download(url, XUpdate.get().apkCacheDir, url.substring(url.lastIndexOf('/') + 1),
                new IUpdateHttpService.DownloadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                    }

                    // Start and progress are not reported, and the saved file is left alone here.
                    // XUpdate by default shows download progress and then installs the downloaded
                    // APK.
                    @Override
                    public void onSuccess(File file) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        _XUpdate.onUpdateError(new UpdateError(UpdateError.DOWNLOAD_FAILED, throwable.getMessage()));
                    }
                });
    }

    private IUpdateChecker checker() {
        return builder.checker != null ? builder.checker : XUpdate.get().checker;
    }

    public void update() {
        checker().checkVersion(XUpdate.get().isGet, builder.url, new HashMap<>(), this);
    }

    public static class Builder {
        final Context context;
        final PromptEntity promptEntity = new PromptEntity();
        String url;
        IUpdateChecker checker;
        IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            url = updateUrl;
            return this;
        }

        public Builder updateChecker(IUpdateChecker updateChecker) {
            checker = updateChecker;
            return this;
        }

        public Builder promptThemeColor(int color) {
            promptEntity.setThemeColor(color);
            return this;
        }

        public Builder promptTopResId(int resId) {
            promptEntity.setTopResId(resId);
            return this;
        }

        public Builder supportBackgroundUpdate(boolean support) {
            promptEntity.setSupportBackgroundUpdate(support);
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter updatePrompter) {
            prompter = updatePrompter;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}
