/*
 * Contract for controlling background music mixing: start by URL, pause, resume and stop, a volume
 * with a separate mute toggle, engine state reports, and state resets on logout and end.
 */
package app.player.mixing;

import org.jetbrains.annotations.Nullable;

public interface PlaylistAudioMixing {

  void startAudioMixing(@Nullable String url);

  void pauseAudioMixing();

  void resumeAudioMixing();

  void stopAudioMixing();

  void audioMixingStateChanged(int state, int errorCode);

  void adjustAudioMixingVolume(int volume);

  /**
   * 切换混音静音
   */
  void toggleMixingVolumeOff();

  /**
   * 混音是否静音
   */
  boolean isMixingVolumeOff();

  /**
   * 返回混音音量大小
   */
  int getMixingVolume();

  /**
   * 是否静音获取相应混音音量
   * */
  int getCurrentMixingVolume();

  /**
   * 应用混音音量
   * */
  void applyCurrentAudioMixingVolume();

  /**
   * 退出时清除状态
   * */
  void logout();


  /**
   * 重置混音音量
   * */
    void end();


}
