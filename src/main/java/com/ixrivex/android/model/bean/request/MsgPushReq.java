/*
 * Push request body with target ids, a notify string and an extra string.
 */
package com.ixrivex.android.model.bean.request;

import java.util.Collection;

public class MsgPushReq {
    public Collection<String> ids;
    public String notify;
    public String extra;
}
