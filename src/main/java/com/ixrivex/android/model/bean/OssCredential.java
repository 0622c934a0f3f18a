/*
 * Mutable holder for a bucket name, an expiration string, a security token and the tempAk and
 * tempSk values, exposed through plain getters and setters with no validation.
 */
package com.ixrivex.android.model.bean;

public class OssCredential {
    private String bucket;
    /**
     * Kept as an unparsed string, and nothing here compares it with the clock, so callers must
     * check expiry themselves before using the other values.
     */
    private String expiration;
    private String securityToken;
    private String tempAk;
    private String tempSk;

    public String getBucket() {
        return bucket;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getTempAk() {
        return tempAk;
    }

    public String getTempSk() {
        return tempSk;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setTempAk(String tempAk) {
        this.tempAk = tempAk;
    }

    public void setTempSk(String tempSk) {
        this.tempSk = tempSk;
    }
}
