/*
 * Pairs a voice URL with its prompt text.
 */
package com.ixrivex.android.model.bean;

public class MyVoiceInfo {
    public String voiceUrl;
    /**
     * 提示语
     */
    public String content;

}
