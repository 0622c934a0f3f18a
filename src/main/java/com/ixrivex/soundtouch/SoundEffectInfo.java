/*
 * Holds one voice effect: the tempo and pitch shift in semitones, a rate that defaults to 1, and
 * the rendered file's path and duration once they are known.
 */
package com.ixrivex.soundtouch;

import java.io.Serializable;

/**
 * One voice effect: its SoundTouch settings and, once rendered, the file it produced.
 */
public class SoundEffectInfo implements Serializable, Cloneable {
    public String id;
    public String name;
    public float tempo;
    public float pitchSemiTones;
    public float rate = 1F;
    public String path;
    public long duration;

    public SoundEffectInfo(String id, String name, float tempo, float pitchSemiTones) {
        this.id = id;
        this.name = name;
        this.tempo = tempo;
        this.pitchSemiTones = pitchSemiTones;
    }

    @Override
    public SoundEffectInfo clone() {
        try {
            return (SoundEffectInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
