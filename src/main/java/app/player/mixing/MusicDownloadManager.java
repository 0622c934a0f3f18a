package app.player.mixing;

import com.blankj.utilcode.util.FileUtils;

import app.audio.storage.AudioFiles;
import app.util.FileDownloader;

import kotlin.Metadata;

import java.io.File;
import java.util.HashSet;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\u0005R\u001e\u0010\u0003\u001a\u0012\u0012\u0004\u0012\u00020\u00050\u0004j\b\u0012\u0004\u0012\u00020\u0005`\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\n",
   d2 = {"Lcom/ixrivex/android/module/call/manager/MusicDownloadManager;", "", "()V", "downloadingMap", "Ljava/util/HashSet;", "", "Lkotlin/collections/HashSet;", "addDownload", "", "url", "app_productRelease"},
   k = 1,
   mv = {1, 1, 15}
)
public final class MusicDownloadManager {
   public static final MusicDownloadManager INSTANCE = new MusicDownloadManager();
   private static final HashSet<String> downloadingMap = new HashSet<>();

   public final void addDownload(@Nullable String url) {
      if (url != null) {
         String name = FileUtils.getFileName(url);
         File musicFileDir = AudioFiles.getMusicDir();
         if (!(new File(musicFileDir, name)).exists()) {
            if (downloadingMap.contains(url)) {
               return;
            }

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
