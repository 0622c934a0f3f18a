/*
 * Sends analytics events to both MobclickAgent and TCAgent, using the application context from
 * Utils. Most helpers build a parameter map and fill it through addUserAttributes with the user's
 * sex and new-or-returning status when someone is logged in. They then add their own fields and
 * hand the map to logEventWithParams.
 */
package app.util;

import com.blankj.utilcode.util.Utils;
import com.tendcloud.tenddata.TCAgent;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.umeng.analytics.MobclickAgent;

import app.session.AppPrefs;
import app.session.UserManager;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

  /**
   * Sends the event id alone, with no user attributes.
   */
  public static void logEvent(String eventId) {
    MobclickAgent.onEvent(Utils.getApp(), eventId);
    TCAgent.onEvent(Utils.getApp(), eventId);
  }

  // 记录变声类型，每次变声新记录一次
  public static void logVoiceChangeEvent(String type) {
    Map<String, String> params = new HashMap<>();
    addUserAttributes(params);
    params.put("type", type);
    logEventWithParams("change_voice", params);
  }

  public static void logFacebookEvent(String event) {
    Map<String, String> params = new HashMap<>();
    addUserAttributes(params);
    params.put("type", "facebook");
    logEventWithParams(event, params);
  }

  public static void logEventWithUser(String eventId) {
    if (UserManager.isLoggedIn()) {
      HashMap<String, String> params = new HashMap<>();
      addUserAttributes(params);
      logEventWithParams(eventId, params);
    } else {
      logEvent(eventId);
    }
  }
  public static void logPublishAudioEvent(String mode) {
    Map<String, String> params = new HashMap<>();
    addUserAttributes(params);
    params.put("accompany", mode);
    logEventWithParams("publish_audio", params);
  }

  /**
   * The daily flag in the user prefs, keyed by event id, is checked first and is set only after
   * both SDKs were called. While it stays set, later calls send nothing.
   */
  public static void logEventOncePerDay(String eventId) {
    if (!AppPrefs.isDailyFlagSet(AppPrefs.getUserPrefs(), eventId)) {
      HashMap<String, String> params = new HashMap<>();
      addUserAttributes(params);
      MobclickAgent.onEvent(Utils.getApp(), eventId, params);
      TCAgent.onEvent(Utils.getApp(), eventId, "", params);
      AppPrefs.putDailyBool(AppPrefs.getUserPrefs(), eventId, true);
    }
  }

  public static void logEventWithParams(String eventId, Map<String, String> user) {
    MobclickAgent.onEvent(Utils.getApp(), eventId, user);
    TCAgent.onEvent(Utils.getApp(), eventId, "", user);
  }

  public static void addUserAttributes(Map<String, String> params) {
    // When no one is logged in the map is left untouched, so the event carries only the caller's
    // own fields.
    if (UserManager.isLoggedIn()) {
      PersonInfo userInfo = UserManager.getCurrentUser();
      params.put("sex", userInfo.isMale() ? "男" : "女");
      params.put("userType", userInfo.isNewUser() ? "新用户" : "老用户");
    }
  }

  public static Map<String, String> getUserInfoMap() {
    if (UserManager.isLoggedIn()) {
      HashMap<String, String> params = new HashMap<>();
      addUserAttributes(params);
      return params;
    } else {
      return null;
    }
  }

  public static void logEventValue(String eventId, int value) {
    // Goes to MobclickAgent only, and the map is null for logged-out users.
    MobclickAgent.onEventValue(Utils.getApp(), eventId, getUserInfoMap(), value);
  }
}
