/*
 * Describes one recorded voice clip and its derived versions: the raw file, an optional voice
 * effect, an optional accompaniment mix and an optional reversed copy. getPlaybackPath and
 * getDuration choose the current version in a fixed priority, so callers play and time the same
 * file. getReversePath fills reversePath on its first call. isReversed is true only once that path
 * exists and reverseVoice is set.
 */
package com.ixrivex.android.module.publish.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.ixrivex.awoo.R;

import app.audio.storage.AudioFiles;
import app.util.VoiceEffects;
import app.util2.ResourceUtils;

import com.ixrivex.soundtouch.SoundEffectInfo;

import java.io.Serializable;

public class AudioRecordInfo implements Serializable {
    public String localPath;
    public String url;
    public int duration;
    public SoundEffectInfo soundInfo;
    public AccompanyInfo accompanyInfo;
    public String rawLocalPath;
    public String reversePath;
    public boolean reverseVoice;

    public AudioRecordInfo() {
    }

    /**
     * localPath and rawLocalPath start out equal. rawLocalPath names the unprocessed file that
     * playback falls back on and that the reversed file name is built from.
     */
    public AudioRecordInfo(String localPath) {
        this.localPath = localPath;
        this.rawLocalPath = localPath;
    }

    public AudioRecordInfo(String localPath, String url, int duration) {
        this.localPath = localPath;
        this.rawLocalPath = localPath;
        this.url = url;
        this.duration = duration;
    }

    public String getAccompanyName() {
        return accompanyInfo == null ? ResourceUtils.getString2(R.string.without_accompaniment) : accompanyInfo.name;
    }

    public String getAccompanyUrl() {
        return accompanyInfo == null ? null : accompanyInfo.url;
    }

    /**
     * Priority is a finished accompaniment mix first, then a voice effect that has a file, then
     * the raw duration. For example, with duration 8000 and an effect whose duration is 8200 and
     * whose path is set, the result is 8200. Once accompanyInfo.resultPath is set, resultDuration
     * is returned instead. Unlike getPlaybackPath, this method ignores reversal.
     */
    public int getDuration() {
        if (accompanyInfo != null && accompanyInfo.resultPath != null) {
            return accompanyInfo.resultDuration;
        }
        return soundInfo == null || soundInfo.path == null ? duration : (int) soundInfo.duration;
    }

    /**
     * Uses the same order as getDuration, but puts the reversed file ahead of all the others. With
     * no processing at all it returns rawLocalPath, not localPath.
     */
    public String getPlaybackPath() {
        if (isReversed()) {
            return reversePath;
        }
        if (accompanyInfo != null && accompanyInfo.resultPath != null) {
            return accompanyInfo.resultPath;
        }
        return soundInfo == null || soundInfo.path == null ? rawLocalPath : soundInfo.path;
    }

    /**
     * Integer division truncates, so 59999 ms gives 59.
     */
    public int getDurationSeconds() {
        return getDuration() / 1000;
    }

    /**
     * Derives the reversed file path from the raw file name once and caches it. For example, a
     * rawLocalPath ending in voice.m4a gives the AudioFiles.getWavPath location for voice_rv.wav.
     */
    public String getReversePath() {
        if (TextUtils.isEmpty(reversePath)) {
            reversePath = AudioFiles.getWavPath(String.format("%s_rv.wav", FileUtils.getFileNameNoExtension(rawLocalPath)));
        }
        return reversePath;
    }

    public int getRawDurationSeconds() {
        return duration / 1000;
    }

    /**
     * A null or empty url, as in AccompanyInfo.createDefault, counts as no accompaniment.
     */
    public boolean hasAccompany() {
        return accompanyInfo != null && !TextUtils.isEmpty(accompanyInfo.url);
    }

    public boolean isReversed() {
        return reverseVoice && reversePath != null;
    }

    public boolean hasSound() {
        return soundInfo != null && !VoiceEffects.isValidGender(soundInfo.id);
    }
}
