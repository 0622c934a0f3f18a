/*
 * Gives static access to SharedPreferences stores wrapped in SPUtils: one global store, one
 * app-version store, and several stores whose file names start with the current user's id. The
 * per-user stores are opened lazily and cached in static fields, so clearCachedPrefs must be
 * called when the user changes, or the getters keep returning the previous user's files. Two
 * stores are wiped when the app's version code rises. Daily values are saved as an eight-character
 * yyyyMMdd prefix followed by the value, so readers can ignore values written on an earlier day.
 */
package app.session;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.model.bean.MatchHistory;

import app.util2.DateUtils;
import app.util2.GsonUtils2;

import java.util.Date;

public class AppPrefs {
    /**
     * Declared before defaultPrefs so it is already set when that static field is initialized;
     * package name plus "_preferences" is the file name Android uses for default shared
     * preferences.
     */
    private static String packagePrefsName = Utils.getApp().getPackageName() + "_preferences";
    private static SPUtils userPrefs;
    private static SPUtils matchPrefs;
    private static SPUtils chatPrefs;
    private static SPUtils publishPrefs;
    private static SPUtils infoPrefs;
    private static SPUtils versionPrefs;
    private static final String versionPrefName = "app_version_pref";
    private static SPUtils appVersionPrefs;
    /**
     * todayDate caches the yyyyMMdd key, and todayExpiry holds the epoch millis at which that key
     * must be recomputed.
     */
    private static String todayDate;
    private static long todayExpiry;

    /**
     * Global key-value store, not scoped to a user.
     */
    private static SPUtils defaultPrefs = SPUtils.getInstance(packagePrefsName);

    /**
     * Returns the global preference store, shared by all users.
     */
    public static SPUtils getDefaultPrefs() {
        return defaultPrefs;
    }

    /** Keeps the id of the account registered last on this device. */
    public static void saveAlias(String alias) {
        defaultPrefs.put("alias", alias);
    }

    /**
     * Opens the user store under the same id plus "_pref" name that getUserPrefs derives, but for
     * an id given directly.
     */
    public static void setUserPrefix(String id) {
        userPrefs = SPUtils.getInstance(id + "_pref");
    }

    public static MatchHistory getMatchHistory() {
        // A missing or unparsable value leaves history null, and a fresh MatchHistory is used
        // instead.
        MatchHistory history = GsonUtils2.fromJsonSafe(getUserPrefs().getString(PrefKeys.MATCH_HISTORY), MatchHistory.class);
        if (history == null) {
            history = new MatchHistory();
        }
        // Once isend is set, the stored bounds are returned as 0.
        if (history.isend) {
            history.lower = 0;
            history.upper = 0;
        }
        return history;
    }

    private static String getTodayKey() {
        // Recomputes at most once a day: the start of the current day is parsed back from the
        // formatted string and 86400000 ms (24 hours) is added, so the key changes at the next
        // midnight.
        if (todayDate == null || System.currentTimeMillis() >= todayExpiry) {
            todayDate = DateUtils.formatDateWith(new Date(), "yyyyMMdd");
            Date today = DateUtils.parseDate(todayDate, "yyyyMMdd");
            todayExpiry = today.getTime() + 86400000L;
        }
        return todayDate;
    }

    public static SPUtils getChatPrefs() {
        if (chatPrefs == null) {
            // Cached after the first call, so the file stays bound to the user who was current
            // then until clearCachedPrefs runs.
            chatPrefs = getPrefsFor("chat_pref");
        }
        return chatPrefs;
    }

    public static SPUtils getInfoPrefs() {
        if (infoPrefs == null) {
            infoPrefs = getPrefsFor("info_pref");
        }
        return infoPrefs;
    }

    public static SPUtils getMatchPrefs() {
        if (matchPrefs == null) {
            matchPrefs = getPrefsFor("match_pref");
        }
        return matchPrefs;
    }

    public static SPUtils getPublishPrefs() {
        if (publishPrefs == null) {
            publishPrefs = getPrefsFor("publish_pref");
        }
        return publishPrefs;
    }

    public static SPUtils getUserPrefs() {
        if (userPrefs == null) {
            // Falls back to the id of getUserOrEmpty(), so before login the store name is built
            // from that object's id.
            userPrefs = SPUtils.getInstance(UserManager.getUserOrEmpty().getId() + "_pref");
        }
        return userPrefs;
    }

    public static SPUtils getVersionPrefs() {
        if (versionPrefs == null) {
            versionPrefs = getPrefsFor("version_pref");
            // The version check runs only when the store is first opened in this process: a stored
            // 56 with an installed 57 clears the store and records 57, and a later call with 57
            // keeps it.
            int lastVersion = versionPrefs.getInt(PrefKeys.LAST_VERSION);
            int appVersionCode = AppUtils.getAppVersionCode();
            if (appVersionCode > lastVersion) {
                // Cleared before the version is written back, because LAST_VERSION lives inside
                // this same store.
                versionPrefs.clear(true);
                versionPrefs.put(PrefKeys.LAST_VERSION, appVersionCode);
            }
        }
        return versionPrefs;
    }

    /**
     * Returns the preference store that is reset whenever the app is upgraded.
     */
    public static SPUtils getAppVersionPrefs() {
        if (appVersionPrefs == null) {
            appVersionPrefs = SPUtils.getInstance(versionPrefName);
            // Here the last version is read from defaultPrefs, not from the store being cleared,
            // so setLastVersion can run before clear without being erased.
            int lastVersion = getLastVersion();
            int appVersionCode = AppUtils.getAppVersionCode();
            if (appVersionCode > lastVersion) {
                setLastVersion(appVersionCode);
                appVersionPrefs.clear(true);
            }
        }
        return appVersionPrefs;
    }

    /**
     * defaultPrefs and appVersionPrefs are kept, because their file names do not include a user
     * id.
     */
    public static void clearCachedPrefs() {
        userPrefs = null;
        matchPrefs = null;
        chatPrefs = null;
        publishPrefs = null;
        infoPrefs = null;
        versionPrefs = null;
    }

    public static SPUtils getPrefsFor(String name) {
        // For example, user id 42 and name "chat_pref" give the file "42_chat_pref".
        return SPUtils.getInstance(UserManager.getUserOrEmpty().getId() + "_" + name);
    }

    public static int getLastVersion() {
        return defaultPrefs.getInt(PrefKeys.LAST_VERSION);
    }

    public static void setLastVersion(int versionCode) {
        defaultPrefs.put(PrefKeys.LAST_VERSION, versionCode);
    }

    public static int getDailyInt(SPUtils prefs, String key) {
        return getDailyIntOr(prefs, key, 0);
    }

    public static void putDailyInt(SPUtils prefs, @NonNull String key, int value) {
        // Value 3 is stored as today's eight-digit yyyyMMdd string with "3" appended.
        prefs.put(key, String.format("%s%s", getTodayKey(), value));
    }

    public static void saveMatchHistory(MatchHistory history) {
        getUserPrefs().put(PrefKeys.MATCH_HISTORY, GsonUtils2.toJson(history));
    }

    public static int getDailyIntOr(SPUtils prefs, String key, int defaultValue) {
        String stored = prefs.getString(key);
        // Only a value written today matches. substring(8) strips the eight-character date, and a
        // suffix that does not parse prints its stack trace and yields defaultValue.
        if (stored.startsWith(getTodayKey())) {
            String suffix = stored.substring(8);
            try {
                return Integer.parseInt(suffix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static boolean getDailyBool(SPUtils prefs, String key, boolean defaultValue) {
        String stored = prefs.getString(key);
        if (stored.startsWith(getTodayKey())) {
            // Only the suffix "1" reads as true, which matches what putDailyBool writes.
            return "1".equals(stored.substring(8));
        }
        return defaultValue;
    }

    public static void putDailyBool(SPUtils prefs, @NonNull String key, boolean value) {
        prefs.put(key, String.format("%s%s", getTodayKey(), value ? "1" : "0"));
    }

    public static boolean isDailyFlagSet(SPUtils prefs, String key) {
        return getDailyBool(prefs, key, false);
    }

    /**
     * Returns true only when a write happened, so callers can react to an actual change.
     */
    public static boolean setBoolIfChanged(SPUtils prefs, @NonNull String key, boolean value) {
        if (prefs.getBoolean(key) == value) {
            return false;
        }
        prefs.put(key, value);
        return true;
    }

    /**
     * These strings are the actual preference keys, so renaming a value loses access to data
     * already stored under it.
     */
    public interface PrefKeys {
        String OSS_BUCKET_NAME = "ossBucketName";
        String GOLD_NUM = "goldNum";
        String DIAMOND_NUM = "diamondNum";
        String TALK_REMAIN_NUM = "talkRemainNum";
        String TALK_REMAIN_NUM2 = "talkRemainNum2";
        String WRITE_LOCAL_HOST8 = "writeLocalHost8";
        String CLOSE_NTF_SETTING = "closeNtfSetting";
        String CLOSE_INVITATION_LONG_PRESS_TIPS = "closeInvitationLongPressTips";
        String TIPS_ASK_PRICE = "tipsAskPrice";
        String TIPS_JOIN_CALL_MATCH = "tipsJoinCallMatch";
        String REWARD_WALL_LAST_TIME = "rewardWallLastTime";
        String READ_REWARD_WALL_LAST_TIME = "readRewardWallLastTime";
        String LAST_DIALECT = "lastDialect";
        String GUIDE_CLOSE_FAST_MATCH = "guideCloseFastMatch";
        String CLOSE_VOICE_GAMES = "closeVoiceGames";
        String AGREE_PROTOCOL = "agreeProtocol";
        String LANGUAGE_SELECT = "languageSelect";
        String HAS_SHOW_WELCOME = "hasShowWelcome";
        String VIBRATE = "vibrate";
        String VOICE = "voice";
        String MATCH_HISTORY = "matchHistory";
        String LAST_VERSION = "lastVersion";
        String NOTIFY_UN_READ = "NotifyUnRead";
        String TODAY_MATCH_COUNT = "todayMatchCount";
        String FIRST_VOICE_IDENTIFY = "firstVoiceIdentify";
        String AFTER_REGISTER = "afterRegister";
        String SHOW_NEW_USER_REWARD = "showNewUserReward";
        String PHONE_NUMBER = "phoneNumber";
        String LOGIN_LIMIT = "loginLimit";
        String GUIDE_GROUP_CHAT = "guideGroupChat";
        String GUIDE_DRESS = "guideDress";
        String GUIDE_CHAT_TOP_BTN = "guideChatTopBtn";
        String GUIDE_CALL_NO_GOLD = "guideCallNoGold";
        String GUIDE_START_VOICE_CALL = "guideStartVoiceCall";
        String GUIDE_CHAT_GIVE_GIFT = "guideChatGiveGift";
        String GUIDE_ANONYMOUS_ARTICLE = "guideAnonymousArticle";
        String GUIDE_ANONYMOUS = "guideAnonymous";
        String GUIDE_ACCOMPANY = "guideAccompany";
        String GUIDE_FAST_AND_GROUP_MATCH = "guideFastAndGroupMatch";
        String GUIDE_MATCH = "guideMatch";
        String GUIDE_MATCH_AND_PUBLISH = "guideMatchAndPublish";
    }

    public interface ChatKeys {
        String CHAT = "chat";
    }

    public interface DailyLoginKeys {
        String DAILY_LOGIN = "dailyLogin";
    }
}
