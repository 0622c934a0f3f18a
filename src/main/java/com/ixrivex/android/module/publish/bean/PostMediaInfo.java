/*
 * Wraps one publishable media item together with a picture path. The item is either a recorded
 * clip or an original voice described by a VoiceExtra and a local path. The getters prefer the
 * recorded clip when one is present and otherwise fall back to the original audio fields.
 */
package com.ixrivex.android.module.publish.bean;

import com.ixrivex.android.model.bean.VoiceExtra;

import app.util.AudioFiles;
import app.util2.StringUtils2;

import java.io.Serializable;

public class PostMediaInfo implements Serializable {
    public AudioRecordInfo audioRecordInfo;
    public VoiceExtra originalAudio;
    public String originalLocalPath;
    public String picturePath;

    public String getAudioPath() {
        return audioRecordInfo == null ? null : audioRecordInfo.getPlaybackPath();
    }

    /**
     * Returns the raw recorded duration field. getAudioDurationText instead uses
     * AudioRecordInfo.getDuration, which may reflect an effect or an accompaniment mix.
     */
    public int getAudioDuration() {
        return audioRecordInfo == null ? 0 : audioRecordInfo.duration;
    }

    public String getLocalPath() {
        return audioRecordInfo == null ? originalLocalPath : audioRecordInfo.localPath;
    }

    /**
     * Tries the stored VoiceExtra duration first, then reads the file length through AudioFiles.
     * It returns 0 when neither gives a positive value.
     */
    public int getOriginalDuration() {
        if (originalAudio != null && originalAudio.duration > 0) {
            return originalAudio.duration;
        }
        if (originalLocalPath != null) {
            int duration = AudioFiles.getDurationMs(originalLocalPath);
            if (duration > 0) {
                return duration;
            }
        }
        return 0;
    }

    /**
     * Formats whole seconds followed by the ″ mark, so 12500 ms becomes "12″".
     */
    public String getAudioDurationText() {
        int seconds = audioRecordInfo == null
                ? (originalAudio == null ? 0 : originalAudio.duration / 1000)
                : audioRecordInfo.getDuration() / 1000;
        return StringUtils2.format("%s″", new Object[]{seconds});
    }
}
