/*
 * Supplies the voice-changer presets offered to the user. The male and female lists are built
 * fresh on each call from localized strings, and getVoiceEffectsForUser picks one based on the
 * current user's sex. In each list the soundtrack entry is fourth and uses the bare key "m" or
 * "f".
 */
package app.util;

import com.ixrivex.awoo.R;
import com.ixrivex.soundtouch.SoundEffectInfo;

import app.session.UserManager;
import app.util2.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceEffects {

  public static boolean isValidGender(String gender) {
    // Null or any other string, including upper-case forms, gives false, because the literal is
    // the receiver of equals.
    return "m".equals(gender) || "f".equals(gender);
  }

  public static List<SoundEffectInfo> getMaleVoiceEffects() {
    List<SoundEffectInfo> list = new ArrayList<>();
    // Each entry pairs a key with a display name and two numbers passed straight to
    // SoundEffectInfo. Only the minions entries use 1.2 for the first number.
    list.add(new SoundEffectInfo("m1", ResourceUtils.getString2(R.string.change_voice_uncle), 1F, -3));
    list.add(new SoundEffectInfo("m2", ResourceUtils.getString2(R.string.change_voice_young), 1F, 3));
    list.add(new SoundEffectInfo("m3", ResourceUtils.getString2(R.string.change_voice_shota), 1F, 5));
    list.add(new SoundEffectInfo("m", getSoundtrackName(), 1F, 0));
    list.add(new SoundEffectInfo("m4", ResourceUtils.getString2(R.string.change_voice_minions), 1.2F, 8));
    list.add(new SoundEffectInfo("m5", ResourceUtils.getString2(R.string.change_voice_robot), 1F, -9));
    return list;
  }

  /**
   * 用于所有性别情况下，获取伴奏代表的变声器名称
   */
  public static String getSoundtrackName() {
    return ResourceUtils.getString2(R.string.soundtrack);
  }

  public static List<SoundEffectInfo> getVoiceEffectsForUser() {
    // Only a sex value of 1 picks the male list. Any other value, including whatever the empty
    // user reports, picks the female list.
    return UserManager.getUserOrEmpty().getSex() == 1 ? getMaleVoiceEffects()
        : getFemaleVoiceEffects();
  }

  public static List<SoundEffectInfo> getFemaleVoiceEffects() {
    List<SoundEffectInfo> list = new ArrayList<>();
    list.add(new SoundEffectInfo("f1", ResourceUtils.getString2(R.string.change_voice_shota), 1F, 4.3F));
    list.add(new SoundEffectInfo("f2", ResourceUtils.getString2(R.string.change_voice_loli), 1F, 3.5F));
    list.add(new SoundEffectInfo("f3", ResourceUtils.getString2(R.string.change_voice_shota), 1F, 2.5F));
    list.add(new SoundEffectInfo("f", getSoundtrackName(), 1F, 0F));
    list.add(new SoundEffectInfo("f4", ResourceUtils.getString2(R.string.change_voice_girl), 1F, 1F));
    list.add(new SoundEffectInfo("f5", ResourceUtils.getString2(R.string.change_voice_minions), 1.2F, 8));
    list.add(new SoundEffectInfo("f6", ResourceUtils.getString2(R.string.change_voice_robot), 1F, -9));
    return list;
  }

}
