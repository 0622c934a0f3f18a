/*
 * Response carrying a url and a name, both strings.
 */
package com.ixrivex.android.model.bean.response;

public class AccompanyResp {
    public String url;
    public String name;
}
