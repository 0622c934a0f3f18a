/*
 * Download listener that removes its URL from MusicDownloadManager's in-progress set when the
 * download succeeds or fails, so the same URL can be requested again; progress and start events
 * are ignored.
 */
package app.player.mixing;

import app.util.FileDownloader;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class DownloadCallback implements FileDownloader.DownloadListener {
   final String url;

   @Override
   public void onSuccess(@NotNull File file) {
      MusicDownloadManager.getDownloadingMap(MusicDownloadManager.INSTANCE).remove(this.url);
   }

   @Override
   public void onError(@NotNull Throwable e) {
      MusicDownloadManager.getDownloadingMap(MusicDownloadManager.INSTANCE).remove(this.url);
   }

   @Override
   public void onProgress(float progress, long total) {
   }

   @Override
   public void onStart() {
   }

   DownloadCallback(String url) {
      super();
      this.url = url;
   }
}
