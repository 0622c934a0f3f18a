/*
 * Stores received voice messages as AMR files under a per-user folder in app-private storage. The
 * folder name is a hash of the messaging app key, read from manifest metadata, and the current
 * user's alias. resolveVoiceFile decodes a message's Base64 audio into that folder when the file
 * is missing. It then points the message at the file and drops the Base64.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.Utils;

import app.session.UserManager;
import io.rong.common.RLog;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class VoiceFileHelper {
  private static String cachedAppKey;
  private VoiceFileHelper() {}
  public static String getAppKey() {
    // A null result from the metadata lookup is not cached, so the lookup repeats on the next
    // call.
    if (cachedAppKey == null) {
      cachedAppKey = MetaDataUtils.getMetaDataInApp("RONG_CLOUD_APP_KEY");
    }
    return cachedAppKey;
  }
  public static Uri getVoiceDirUri() {
    String userFileName = hashFileName(getAppKey(), UserManager.getUserOrEmpty().getAlias());
    String filePath = Utils.getApp().getFilesDir().getAbsolutePath() + File.separator + userFileName;
    return Uri.parse(filePath);
  }
  private static String hashFileName(String... parts) {
    try {
      StringBuilder sb = new StringBuilder();
      for (String p : parts) {
        sb.append(p);
      }
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(sb.toString().getBytes());
      byte[] messageDigest = digest.digest();
      byte[] encode = Base64.encode(messageDigest, Base64.NO_WRAP);
      String base64Name = new String(encode);
      // MD5 gives 16 bytes, which Base64 turns into 24 characters ending in two '=' padding
      // characters. Stripping them leaves 22, and swapping '+' and '/' keeps the name usable as a
      // path segment.
      return base64Name.replace("=", "").replace("+", "-").replace("/", "_").replace("\n", "");
    } catch (Exception e) {
      return "";
    }
  }
  public static void resolveVoiceFile(Message message, VoiceMessage voiceMessage) {
    Uri rootDir = getVoiceDirUri();
    String fileName = message.getMessageId() + ".amr";
    // Message id 42 gives 42.amr, and an id of 0 falls back to the sent time.
    if (message.getMessageId() == 0) {
      fileName = message.getSentTime() + ".amr";
    }
    File voiceFile = new File(rootDir.toString() + "/voice/" + fileName);
    if (!TextUtils.isEmpty(voiceMessage.getBase64()) && !voiceFile.exists()) {
      try {
        byte[] voices = Base64.decode(voiceMessage.getBase64(), Base64.NO_WRAP);
        voiceFile = writeBytesToFile(voices, rootDir.toString() + "/voice/", fileName);
      } catch (IllegalArgumentException e) {
        RLog.e("VoiceMessageHandler", "afterDecodeMessage Not Base64 Content!");
        RLog.e("VoiceMessageHandler", "IllegalArgumentException ", e);
        // On bad Base64 or a failed write, the message keeps its Base64 and gets no URI.
        return;
      } catch (IOException e) {
        RLog.e("VoiceMessageHandler", "IOException ", e);
        return;
      }
    }
    // The URI is set even when there was no Base64 to write, as long as no error occurred.
    voiceMessage.setUri(Uri.fromFile(voiceFile));
    voiceMessage.setBase64(null);
  }
  /**
   * path must end with a separator, because the file name is appended to it directly.
   */
  private static File writeBytesToFile(byte[] bytes, String path, String fileName) throws IOException {
    File voiceDir = new File(path);
    if (!voiceDir.exists()) {
      voiceDir.mkdirs();
    }
    File file = new File(path + fileName);
    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
    try {
      bos.write(bytes);
      bos.flush();
    } finally {
      bos.close();
    }
    return file;
  }
}
