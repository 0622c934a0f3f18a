/*
 * Data holder pairing a call session id with its voiceCallGold value.
 */
package com.ixrivex.android.model.http.voicecall.bean;

public class CallSessionInfo {
    public int voiceCallGold;
    public String sessionId;
}
