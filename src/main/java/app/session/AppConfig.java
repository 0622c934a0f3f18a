/*
 * Holds the process-wide app configuration: a server-sent Config cached in memory and in
 * ConfigStore under "Config", a keyword pattern built from it, dialect colours, the OSS bucket
 * name and a login-limit flag, with the last two mirrored in AppPrefs. Reads go through getConfig,
 * which lazily loads the stored copy and never returns null. loadConfig and setConfig replace the
 * config and drop the cached pattern, so getKeywordPattern rebuilds it from the new keywords.
 * Network results pass through RxUtils.mainThreadTransformer before they update fields and
 * storage.
 */
package app.session;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.Config;
import com.ixrivex.android.model.bean.DialectInfo;
import com.ixrivex.android.model.bean.KeywordTalkInfo;
import com.ixrivex.awoo.R;

import app.net.observer.DelegatingObserver;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.oss.OssUploader;
import app.util.ResponseChecker;
import app.util2.CollectionUtils;
import app.util2.ConfigStore;
import app.util2.GsonUtils2;
import app.util2.MainThreadHandler;
import app.util2.ResourceUtils;
import app.util2.RxUtils;

import com.google.gson.JsonElement;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AppConfig {
    private Config config;
    private Pattern keywordPattern;
    private Map<String, Integer> dialectColours;

    private String ossBucketName;
    private boolean loginLimited;
    private boolean configReady;
    private boolean dialectLoaded;

    /**
     * Holder idiom: the instance is created when the nested class is first initialised by
     * getInstance, and class-initialisation locking makes sure it is created once.
     */
    static class AppConfigHolder {
        private static AppConfig instance = new AppConfig();
    }

    public static AppConfig getInstance() {
        return AppConfigHolder.instance;
    }

    private AppConfig() {
        dialectColours = new HashMap<>();
        // Restores persisted values; login limiting defaults to true when nothing has been stored.
        loginLimited = AppPrefs.getDefaultPrefs().getBoolean("loginLimit", true);
        ossBucketName = AppPrefs.getDefaultPrefs().getString("ossBucketName");
    }

    @NonNull
    public Pattern getKeywordPattern() {
        if (keywordPattern == null) {
            List<KeywordTalkInfo> talkInfos = getConfig().keyword_talk;
            // TextUtils.join uses each KeywordTalkInfo's toString as one alternative; with no
            // keywords, the default pattern string resource is used instead.
            String suffix = CollectionUtils.isNotEmpty(talkInfos) ? TextUtils.join("|", talkInfos) : ResourceUtils.getString2(R.string.default_fraud_pattern);
            // The leading and trailing [\s\S]* let Matcher.matches() accept the whole text,
            // newlines included, when one of the grouped alternatives occurs anywhere in it.
            keywordPattern = Pattern.compile(String.format("[\\s\\S]*(?:%s)[\\s\\S]*", suffix));
        }

        return keywordPattern;
    }

    @NonNull
    public Config getConfig() {
        // The first fallback is the stored copy. If that is absent, an empty Config is kept in
        // memory but not written to ConfigStore, so later calls skip the storage read.
        if (config == null) {
            config = ConfigStore.readConfig("Config", Config.class);
        }

        if (config == null) {
            config = new Config();
        }

        return config;
    }

    public int getInvitationActivePersonNum() {
        return getConfig().talk_invitation_active_num_person;
    }

    public long getInvitationCloseTimeoutMillis() {
        // Server values are in seconds; multiplying by the long 1000L keeps the product in long
        // arithmetic, so 30 becomes 30000 ms.
        return getConfig().talk_invitation_close_timeout * 1000L;
    }

    public int getInvitationMatchPersonNum() {
        return getConfig().talk_invitation_match_num_person;
    }

    public String getOssBucketName() {
        return ossBucketName;
    }

    public long getSessionCloseTimeoutMillis() {
        return getConfig().talk_session_close_timeout * 1000L;
    }

    public boolean isLoginLimited() {
        return loginLimited;
    }

    public void loadConfig() {
        // Both the success and error paths refresh the talk-remain count, so it runs whether or
        // not a new config arrived.
        ServiceLocator.getSessionService().getConfig()
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Config>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Config result) {
                        setConfig(result);
                        UserManager.refreshTalkRemain();
                    }

                    @Override
                    protected void handleError(Throwable t) {
                        UserManager.refreshTalkRemain();
                    }
                });
    }

    public void setConfig(Config config) {
        this.config = config;
        // Clearing the cached pattern makes getKeywordPattern recompile from the new keyword list
        // on its next call.
        keywordPattern = null;
        ConfigStore.getStore().putObject("Config", config);
    }

    private void setOssBucketName(String ossBucketName) {
        this.ossBucketName = ossBucketName;
        // Pushes the bucket to the uploader at once and persists it, so the constructor restores
        // it on the next launch.
        OssUploader.getInstance().setBucket(ossBucketName);

        AppPrefs.getDefaultPrefs().put("ossBucketName", ossBucketName);
    }

    @Deprecated
    public void enableLoginLimit(Observer<Boolean> observer) {
        // The observer receives true and completion on the main thread before the flag is set and
        // persisted.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                observer.onNext(true);
                observer.onComplete();

                AppConfig.this.setLoginLimited(true);
            }
        });
    }

    public void fetchOssBucketName(Observer<String> observer) {
        ServiceLocator.getSessionService().getOssBucket().map((ApiResp response) -> {
            // A failed response throws from ResponseChecker and reaches the observer as an error;
            // otherwise the "data" string is read from the response's JSON data.
            ResponseChecker.checkResp(response);
            return GsonUtils2.getString((JsonElement) response.data, "data");
        }).compose(RxUtils.mainThreadTransformer()).subscribe(new DelegatingObserver<String>(observer) {
            @Override
            public void onNext(String t) {
                // Forwards the value to the caller's observer first, then stores the bucket name.
                super.onNext(t);
                AppConfig.this.setOssBucketName(t);
            }
        });
    }

    private void setLoginLimited(boolean loginLimited) {
        this.loginLimited = loginLimited;
        AppPrefs.getDefaultPrefs().put("loginLimit", loginLimited);
    }

    public void ensureDialectsLoaded() {
        if (!dialectLoaded) {
            onConfigReady();
        }
    }

    public void loadDialects(List<DialectInfo> dialectInfoList) {
        if (CollectionUtils.isEmpty(dialectInfoList)) {
            return;
        }

        try {
            // A colour that Integer.parseInt rejects ends the loop at that entry; entries put
            // before it stay, and dialectLoaded is still set below.
            for (DialectInfo info : dialectInfoList) {
                dialectColours.put(info.name, Integer.parseInt(info.colour));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialectLoaded = true;
    }

    public int getDialectColour(String dialect) {
        // Returns 0 for an empty or unmapped dialect name; otherwise it returns the parsed colour
        // integer, which getDialectColorValue passes to TagStyler.
        if (TextUtils.isEmpty(dialect)) {
            return 0;
        }

        ensureDialectsLoaded();

        Integer colour = dialectColours.get(dialect);
        return colour != null ? colour : 0;
    }

    public int getDialectColorValue(String dialect) {
        return TagStyler.getDialectColor(getDialectColour(dialect));
    }

    public int getRequestTimeout() {
        // 120000 ms, two minutes.
        return 60 * 2 * 1000;
    }

    @Deprecated
    public void onConfigReady() {

    }
}
