/*
 * Holds the options for one audio-recording screen and carries them across an Android Parcel. The
 * fluent setters return this, so a config can be built in one chain. The countdown and lyrics-only
 * setters switch each other off, so when only setters are used the two flags are never both true.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because
 * Parcel reads are positional.
 */
package com.ixrivex.android.module.publish.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioRecordFragConfig implements Parcelable {
    /**
     * These initial values apply when a field is never set; AudioRecordDialog's factory methods
     * override several of them.
     */
    public boolean enableAccompany = true;
    public boolean enableReverb = false;
    public boolean enableEarphoneMonitor = false;
    public int recordMode = 0;
    public int delayMillis = 0;
    public boolean keepScreenOn = false;
    public boolean showWaveform = false;
    public int channelCount = 1;
    /**
     * This is the upper bound on recording length in seconds; createCompact raises it to 180.
     */
    public int maxDurationSeconds = 60;
    public boolean showCountdown = true;
    public boolean lyricsOnly = false;
    public String title;
    public int startOffset = -1;
    public boolean autoPlay = false;

    public AudioRecordFragConfig() {
    }

    public AudioRecordFragConfig setEnableAccompany(boolean enableAccompany) {
        this.enableAccompany = enableAccompany;
        return this;
    }

    public AudioRecordFragConfig setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        return this;
    }

    public AudioRecordFragConfig setShowWaveform(boolean showWaveform) {
        this.showWaveform = showWaveform;
        return this;
    }

    public AudioRecordFragConfig setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    /**
     * Turning the countdown on forces lyricsOnly off, while turning it off leaves lyricsOnly as it
     * is. In a chain the last call wins: setLyricsOnly(true).setShowCountdown(true) ends with
     * showCountdown true and lyricsOnly false.
     */
    public AudioRecordFragConfig setShowCountdown(boolean showCountdown) {
        this.showCountdown = showCountdown;
        if (showCountdown) {
            this.lyricsOnly = false;
        }
        return this;
    }

    public AudioRecordFragConfig setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public AudioRecordFragConfig setEnableReverb(boolean enableReverb) {
        this.enableReverb = enableReverb;
        return this;
    }

    public AudioRecordFragConfig setEnableEarphoneMonitor(boolean enableEarphoneMonitor) {
        this.enableEarphoneMonitor = enableEarphoneMonitor;
        return this;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as single bytes, 1 or 0, and a null title is allowed by writeString. A
     * new field must be written here and read at the matching position in the Parcel constructor;
     * otherwise every later field is read from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.enableAccompany ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableReverb ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableEarphoneMonitor ? (byte) 1 : (byte) 0);
        dest.writeInt(this.recordMode);
        dest.writeInt(this.delayMillis);
        dest.writeString(this.title);
        dest.writeByte(this.keepScreenOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showWaveform ? (byte) 1 : (byte) 0);
        dest.writeInt(this.channelCount);
        dest.writeByte(this.showCountdown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.lyricsOnly ? (byte) 1 : (byte) 0);
        dest.writeInt(this.startOffset);
        dest.writeByte(this.autoPlay ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxDurationSeconds);
    }

    public AudioRecordFragConfig setRecordMode(int recordMode) {
        this.recordMode = recordMode;
        return this;
    }

    public AudioRecordFragConfig setMaxDurationSeconds(int maxDurationSeconds) {
        this.maxDurationSeconds = maxDurationSeconds;
        return this;
    }

    public AudioRecordFragConfig setChannelCount(int channelCount) {
        this.channelCount = channelCount;
        return this;
    }

    /**
     * This mirrors setShowCountdown: enabling lyricsOnly clears showCountdown, and disabling it
     * leaves showCountdown untouched. AudioRecordDialog.create calls setLyricsOnly(false) and then
     * setShowCountdown(false), which leaves both flags false.
     */
    public AudioRecordFragConfig setLyricsOnly(boolean lyricsOnly) {
        this.lyricsOnly = lyricsOnly;
        if (lyricsOnly) {
            this.showCountdown = false;
        }
        return this;
    }

    public AudioRecordFragConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public AudioRecordFragConfig setStartOffset(int startOffset) {
        this.startOffset = startOffset;
        return this;
    }

    /**
     * Reads in the same order writeToParcel writes. The countdown/lyrics exclusion is not
     * re-applied here; the stored values are restored as they are.
     */
    protected AudioRecordFragConfig(Parcel in) {
        this.enableAccompany = in.readByte() != 0;
        this.enableReverb = in.readByte() != 0;
        this.enableEarphoneMonitor = in.readByte() != 0;
        this.recordMode = in.readInt();
        this.delayMillis = in.readInt();
        this.title = in.readString();
        this.keepScreenOn = in.readByte() != 0;
        this.showWaveform = in.readByte() != 0;
        this.channelCount = in.readInt();
        this.showCountdown = in.readByte() != 0;
        this.lyricsOnly = in.readByte() != 0;
        this.startOffset = in.readInt();
        this.autoPlay = in.readByte() != 0;
        this.maxDurationSeconds = in.readInt();
    }

    /**
     * The Parcelable contract requires this creator; it rebuilds a config from a Parcel and
     * allocates typed arrays of configs.
     */
    public static final Creator<AudioRecordFragConfig> CREATOR = new Creator<AudioRecordFragConfig>() {
        @Override
        public AudioRecordFragConfig createFromParcel(Parcel source) {
            return new AudioRecordFragConfig(source);
        }

        @Override
        public AudioRecordFragConfig[] newArray(int size) {
            return new AudioRecordFragConfig[size];
        }
    };
}
