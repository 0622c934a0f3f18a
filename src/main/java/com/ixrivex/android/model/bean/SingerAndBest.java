/*
 * Groups one best performance and a list of singers under a shared index. The WithIndex getters
 * stamp that index onto each held VoicePerformInfo before returning it, while the plain getters
 * return the objects untouched.
 */
package com.ixrivex.android.model.bean;

import app.util2.CollectionUtils;

import java.util.List;

public class SingerAndBest {
    private VoicePerformInfo best;
    private int index;
    private List<VoicePerformInfo> singers;

    public VoicePerformInfo getBest() {
        return this.best;
    }

    /**
     * Writes index into the held best object itself, so the change is visible to anyone else
     * holding it. Returns null when best is unset.
     */
    public VoicePerformInfo getBestWithIndex() {
        VoicePerformInfo voicePerformInfo = this.best;
        if (voicePerformInfo != null) {
            voicePerformInfo.setIndex(this.index);
        }
        return this.best;
    }

    public int getIndex() {
        return this.index;
    }

    public List<VoicePerformInfo> getSingers() {
        return this.singers;
    }

    /**
     * Sets index on each item of the stored list in place and returns that same list. A null or
     * empty list is returned unchanged.
     */
    public List<VoicePerformInfo> getSingersWithIndex() {
        if (CollectionUtils.isNotEmpty(this.singers)) {
            for (VoicePerformInfo voicePerformInfo : this.singers) {
                voicePerformInfo.setIndex(this.index);
            }
        }
        return this.singers;
    }

    public void setBest(VoicePerformInfo voicePerformInfo) {
        this.best = voicePerformInfo;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSingers(List<VoicePerformInfo> list) {
        this.singers = list;
    }
}
