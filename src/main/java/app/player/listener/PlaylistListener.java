/*
 * Playlist callbacks: item switched at an index, and playback finished.
 */
package app.player.listener;

import com.ixrivex.android.model.http.playlist.bean.PlayItem;

import org.jetbrains.annotations.NotNull;

public interface PlaylistListener {

  void onItemChanged(@NotNull PlayItem item, int index);

  void onFinished();
}
