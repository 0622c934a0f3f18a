/*
 * Serializable voice record with plain accessors for its match, character, pitch, audio URL,
 * duration, similarity, content text and local preview path. Only getVoicenick computes anything:
 * when no nick is stored, it builds one from the character and the pitch. setVoiceLocalPath is the
 * one setter that returns the object.
 */
package com.ixrivex.android.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 声线信息
 */
public class VoiceInfo implements Serializable {

    //声音的匹配度
    private String match;
    //类型 芯作与音程组合
    private CharacterInfo character;
    //音程
    private PitchInfo pitch;

    private String voiceUrl;

    private int voiceDuration;

    private String similarity;

    private String voiceContent;

    private String voiceLocalPath;//本地地址，用于预览声音文件

    //声线名称，默认： 声线名称=芯作名称+音程
    private String voicenick;


    public CharacterInfo getCharacter() {
        return character;
    }

    public String getMatch() {
        return match;
    }

    public PitchInfo getPitch() {
        return pitch;
    }

    public String getSimilarity() {
        return similarity;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public String getVoiceLocalPath() {
        return voiceLocalPath;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * An empty or null voicenick falls back to getXcharacter() followed by getPitchid(), and a
     * null character or pitch adds an empty string. For example, "A" and "3" give "A3", and with
     * both null the result is "". The fallback is never stored back into voicenick.
     */
    public String getVoicenick() {
        if (TextUtils.isEmpty(voicenick)) {
            return String.format("%s%s", character == null ? "" : character.getXcharacter(), pitch == null ? "" : pitch.getPitchid());
        }
        return voicenick;
    }

    public void setCharacter(CharacterInfo character) {
        this.character = character;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setPitch(PitchInfo pitch) {
        this.pitch = pitch;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    /**
     * Returns this so the call can be chained after construction, unlike the void setters.
     */
    public VoiceInfo setVoiceLocalPath(String voiceLocalPath) {
        this.voiceLocalPath = voiceLocalPath;
        return this;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setVoicenick(String voicenick) {
        this.voicenick = voicenick;
    }
}
