/*
 * Single callback fired when playback is paused.
 */
package app.player.listener;

public interface PlaybackListener {
  void onPlayPause();
}
