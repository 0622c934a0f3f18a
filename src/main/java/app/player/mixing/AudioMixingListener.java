/*
 * Callbacks reporting mixing progress, completion, state codes with error codes, and a per-sid
 * flag change.
 */
package app.player.mixing;

public interface AudioMixingListener {

  /**
   * 混音进度
   */
  void onMixingProgress(int mixPosition, int mixTotal);

  /**
   * 混音播放完成
   */
  void onMixingEnd();

  /**
   * 混音播放状态改变
   *
   * @param state     混音状态码
   */
  void onMixingStateChanged(int state, int errorCode);

  void onMixingFlagChanged(int sid, boolean type);
}
