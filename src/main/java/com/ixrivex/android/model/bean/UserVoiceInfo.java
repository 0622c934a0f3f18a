/*
 * Serializable bundle that ties a PersonInfo to a PitchInfo and a CharacterInfo stored under the
 * xinzuoCharacter name. It only holds references and has no logic of its own.
 */
package com.ixrivex.android.model.bean;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

import java.io.Serializable;

public class UserVoiceInfo implements Serializable {
    private PersonInfo user;
    private PitchInfo voicePitch;
    /**
     * The getters return the stored references themselves, so changes made through them are seen
     * by every holder of this object.
     */
    private CharacterInfo xinzuoCharacter;

    public PersonInfo getUser() {
        return user;
    }

    public PitchInfo getVoicePitch() {
        return voicePitch;
    }

    public CharacterInfo getXinzuoCharacter() {
        return xinzuoCharacter;
    }

    public void setUser(PersonInfo personInfo) {
        this.user = personInfo;
    }

    public void setVoicePitch(PitchInfo pitchInfo) {
        this.voicePitch = pitchInfo;
    }

    public void setXinzuoCharacter(CharacterInfo characterInfo) {
        this.xinzuoCharacter = characterInfo;
    }
}
