/*
 * Holds one call's bill; CallSummaryDialog reads duration, intimacy and diamond from it.
 */
package com.ixrivex.android.model.http.voicecall.bean;

public class CallBillInfo {
    public String alias;
    public long duration;
    // 钻石值
    public double diamond;
    // 亲密度
    public long intimacy;
}
