/*
 * Starts background music downloads into the music directory, skipping files already on disk and
 * URLs already in flight. The in-progress set of URLs is shared with DownloadCallback and holds
 * each URL from the moment its download starts until the callback reports success or error.
 */
package app.player.mixing;

import com.blankj.utilcode.util.FileUtils;

import app.audio.storage.AudioFiles;
import app.util.FileDownloader;


import java.io.File;
import java.util.HashSet;

import org.jetbrains.annotations.Nullable;

public final class MusicDownloadManager {
   public static final MusicDownloadManager INSTANCE = new MusicDownloadManager();
   private static final HashSet<String> downloadingMap = new HashSet<>();

   public final void addDownload(@Nullable String url) {
      if (url != null) {
         // The local name is the URL's last path segment, so two URLs ending in the same name map
         // to one file and the second is skipped once it exists.
         String name = FileUtils.getFileName(url);
         File musicFileDir = AudioFiles.getMusicDir();
         if (!(new File(musicFileDir, name)).exists()) {
            if (downloadingMap.contains(url)) {
               return;
            }

            // Marked before the download starts, so a repeat call while it runs returns above
            // instead of starting a second download.
            downloadingMap.add(url);
            FileDownloader downloader = FileDownloader.getInstance();
            String dirPath = musicFileDir.getAbsolutePath();
            downloader.download(url, dirPath, name, (FileDownloader.DownloadListener)(new DownloadCallback(url)));
         }
      }
   }

   private MusicDownloadManager() {
   }

   // gives DownloadCallback access to the set of running downloads
   public static final HashSet<String> getDownloadingMap(MusicDownloadManager manager) {
      return downloadingMap;
   }
}
