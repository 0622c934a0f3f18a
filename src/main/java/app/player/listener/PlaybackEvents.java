/*
 * Callbacks for the start and stop of playback, with no arguments.
 */
package app.player.listener;

public interface PlaybackEvents {

  void onPlayStart();

  void onPlayStop();
}
