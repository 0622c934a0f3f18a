/*
 * Data holder for a call session's deduction count and gold amount; goldNum is boxed and may be
 * null.
 */
package com.ixrivex.android.model.http.voicecall.bean;

public class CallDeductionInfo {
    public int deductionNum;
    public String sessionId;
    public Long goldNum;
}
