/*
 * Serializable voice clip reference holding a url and a duration, plus editing fields marked
 * @Expose with both flags false.
 */
package com.ixrivex.android.model.bean;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class VoiceExtra implements Serializable {
    public int duration;
    @Expose(deserialize = false, serialize = false)
    public String dialect;
    @Expose(deserialize = false, serialize = false)
    public int end;
    @Expose(deserialize = false, serialize = false)
    public boolean reverseVoice;
    @Expose(deserialize = false, serialize = false)
    public int start;
    public String url;

    public VoiceExtra(String url, int duration) {
        this.url = url;
        this.duration = duration;
    }

    /**
     * The no-arg constructor leaves url null and the numbers at zero, so isEmpty stays true until
     * a url is set.
     */
    public VoiceExtra() {}

    /**
     * Treats a null url, an empty url, or the literal "empty" as no voice. A url made only of
     * spaces counts as present, because StringUtils.isEmpty does not trim.
     */
    public boolean isEmpty() {
        return StringUtils.isEmpty(url) || "empty".equals(url);
    }
}
