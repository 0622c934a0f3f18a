/*
 * Carries a call's id and an integer end type as public fields.
 */
package com.ixrivex.android.model.bean;

public class CallInfo {
    public String callId; // 通话Id
    public int endType;

}
