/*
 * Serializable extra with one public flag, isReverseVoice, which is false by default.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;

public class VoiceMessageExtra implements Serializable {
    public boolean isReverseVoice;
}
