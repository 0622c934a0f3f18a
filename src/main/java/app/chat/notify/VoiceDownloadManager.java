/*
 * downloadVoice checks the message in order (voice content, no existing local file, a URL present)
 * and only then hands the URL to FileDownloader, while a URL that already names a local file is
 * used at once. The downloading set holds the ids of downloads in flight, and every read or write
 * of it happens inside synchronized (downloading). The listener's success and error callbacks both
 * call finish before posting a MediaDownloadEvent, with 100 on success and -1 on failure.
 */
package app.chat.notify;

import androidx.annotation.NonNull;

import com.ixrivex.android.im.message.replace.MyHQVoiceMessage;

import app.chat.event.MediaDownloadEvent;
import app.util.FileDownloader;
import app.util.VoiceFileHelper;

import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Fetches the file of received high-quality voice messages into the user's voice folder, once per
 * message, and reports the result with a MediaDownloadEvent.
 */
public class VoiceDownloadManager {
    private static final VoiceDownloadManager INSTANCE = new VoiceDownloadManager();

    /**
     * A call for an id already in this set returns without posting any event.
     */
    private final Set<Integer> downloading = new HashSet<>();

    public static VoiceDownloadManager getInstance() {
        return INSTANCE;
    }

    public void downloadVoice(Message message) {
        if (message == null || !(message.getContent() instanceof MyHQVoiceMessage)) {
            return;
        }
        MyHQVoiceMessage voice = (MyHQVoiceMessage) message.getContent();
        // A recorded path whose file was deleted falls through, so the voice is fetched again.
        if (voice.getLocalPath() != null && new File(voice.getLocalPath()).exists()) {
            return;
        }
        if (voice.getFileUrl() == null) {
            return;
        }
        String fileUrl = voice.getFileUrl();
        if (fileUrl.startsWith("file://")) {
            voice.setLocalPath(fileUrl.substring("file://".length()));
            EventBus.getDefault().post(new MediaDownloadEvent(message, 100));
            return;
        }
        synchronized (downloading) {
            if (!downloading.add(message.getMessageId())) {
                return;
            }
        }
        String dir = VoiceFileHelper.getVoiceDirUri().toString();
        // The file is named after the message id, so id 42 is saved as "42.mp3" in the voice
        // folder.
        FileDownloader.getInstance().download(fileUrl, dir, message.getMessageId() + ".mp3", new FileDownloader.DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onSuccess(@NonNull File file) {
                finish(message);
                voice.setLocalPath(file.getAbsolutePath());
                EventBus.getDefault().post(new MediaDownloadEvent(message, 100));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The id leaves the set on error too, so a later call can try this message again.
                finish(message);
                EventBus.getDefault().post(new MediaDownloadEvent(message, -1));
            }
        });
    }

    private void finish(Message message) {
        synchronized (downloading) {
            downloading.remove(message.getMessageId());
        }
    }
}
