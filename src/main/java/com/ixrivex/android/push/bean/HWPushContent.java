/*
 * Holds a push payload as two mutable values, an RcBean and an appData string, each read and
 * written through a plain getter and setter.
 */
package com.ixrivex.android.push.bean;

public class HWPushContent {
    private RcBean rc;
    private String appData;

    public String getAppData() {
        return appData;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public RcBean getRc() {
        return rc;
    }

    public void setRc(RcBean rc) {
        this.rc = rc;
    }
}
